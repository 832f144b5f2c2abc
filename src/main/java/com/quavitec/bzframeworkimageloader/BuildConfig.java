package com.quavitec.bzframeworkimageloader;

public final class BuildConfig {
}
