package com.quavitec.bzframeworkpublic;

public final class BuildConfig {
}
