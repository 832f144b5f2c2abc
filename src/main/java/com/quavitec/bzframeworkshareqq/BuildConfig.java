package com.quavitec.bzframeworkshareqq;

public final class BuildConfig {


}
