package com.umeng.socialize;

/**
 * Stand-in for Umeng's platform key registry (com.umeng.socialize.PlatformConfig): keeps the app
 * ids and keys the app registers.
 */
public class PlatformConfig {
    static String qqId, qqKey, weixinId, weixinSecret;

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
