package com.quavitec.bzframeworkpermission;

public final class BuildConfig {
}
