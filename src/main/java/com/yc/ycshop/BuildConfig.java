package com.yc.ycshop;

public final class BuildConfig {
}
