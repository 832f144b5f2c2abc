package com.quavitec.bzframeworksharebase;

public final class BuildConfig {


}
