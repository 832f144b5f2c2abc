package com.quavitec.bzframeworkcomponent;

public final class BuildConfig {
}
