package com.quavitec.bzframeworkpush;

public final class BuildConfig {


}
