/*
 * Holds mutable static base addresses and joins each with a relative path through String.format,
 * so every builder result depends on the base assigned before the call. A base that is still null
 * formats as the text null. For example, with shopUrl set to B, buildShopUrl("goods/list") returns
 * B/shopapp/goods/list. The short-named helpers at the end add no logic of their own. Each simply
 * forwards to the shop, baseinfo or root builder.
 */
package com.yc.ycshop.common;

public final class API {
    public static String rootUrl;

    public static String shopUrl;

    public static String baseInfoUrl;

    public static String mainUrl;

    public static String pathUrl;

    public static String platformUrl;

    public static String staticUrl;

    public static String hostUrl;

    /** Bases read from the manifest meta-data (Application / NetConstant). */
    public static String cloudUrl, cloudBaseUrl, cloud1Url, mobileUrl, erpUrl, logisticsUrl, omsUrl;

    /** Mall base (cloud); the shop API sits under it at "/shopapp". */
    public static String serviceUrl;

    public static String buildHostUrl(String url) {
        return String.format("%s/%s", new Object[]{hostUrl, url});
    }

    public static String buildMainUrl(String url) {
        return String.format("%s/%s", new Object[]{mainUrl, url});
    }

    public static String buildRootUrl(String url) {
        return String.format("%s/%s", new Object[]{rootUrl, url});
    }

    /**
     * Puts the fixed segment shopapp between base and path with no trimming, so a url that starts
     * with a slash yields a double slash.
     */
    public static String buildShopUrl(String url) {
        return String.format("%s/shopapp/%s", new Object[]{shopUrl, url});
    }

    public static String buildPlatformUrl(String url) {
        return String.format("%s/platform/%s", new Object[]{shopUrl, url});
    }

    public static String buildBaseInfoUrl(String url) {
        return String.format("%s/baseinfo/%s", new Object[]{baseInfoUrl, url});
    }

    public static String buildStaticUrl(String url) {
        return String.format("%s/%s", new Object[]{staticUrl, url});
    }

    public static String buildPathUrl(String url) {
        return String.format("%s/%s", new Object[]{pathUrl, url});
    }

    /**
     * buildUrl, url and storeUrl all return exactly what buildShopUrl returns for the same
     * argument.
     */
    public static String buildUrl(String url) {
        return buildShopUrl(url);
    }

    public static String url(String url) {
        return buildShopUrl(url);
    }

    public static String storeUrl(String url) {
        return buildShopUrl(url);
    }

    public static String commonUrl(String url) {
        return buildBaseInfoUrl(url);
    }

    public static String uploadUrl(String url) {
        return buildRootUrl(url);
    }
}
