package com.quavitec.bzframeworkui;

public final class BuildConfig {
}
