package com.tencent.bugly.beta;

/**
 * Stand-in for Bugly's upgrade and hot-patch part (com.tencent.bugly.beta.Beta): there is no
 * upgrade server and no patch to load, so installing Tinker (the patch loader) has nothing to do.
 */
public class Beta {
    public static void installTinker() {
    }
}
