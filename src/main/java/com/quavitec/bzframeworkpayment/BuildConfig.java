package com.quavitec.bzframeworkpayment;

public final class BuildConfig {
}
