package com.quavitec.bzframeworkphoto;

public final class BuildConfig {
}
