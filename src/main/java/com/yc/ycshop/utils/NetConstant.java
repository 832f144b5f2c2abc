/*
 * Holds the base URLs for three server environments, dev, beta and formal, each a map under the
 * same eight keys. applyEnvironment copies one environment's values into the static URL fields of
 * API. The maps are filled in instance initializers of anonymous HashMap subclasses, so their
 * entries exist as soon as this class loads. The API fields keep their earlier values until
 * applyEnvironment is called.
 */
package com.yc.ycshop.utils;

import com.yc.ycshop.common.API;

import java.util.HashMap;
import java.util.Map;

public class NetConstant {
    /**
     * Each environment map needs every key that applyEnvironment reads, because a missing key
     * returns null and sets that API field to null.
     */
    public static HashMap<String,String> devUrls =new HashMap<String,String>(){

        {
            put("root_url1", "http://devnewcloud.store-net.example/v1");
            put("cloud", "http://devnewmall.store.example/v2");
            put("cloud1", "http://devnewmall.store.example/v1");
            put("cloud_base", "http://devnewcloud.store-net.example/v2");
            put("mobile", "http://devmobile.store.example");
            put("erp", "http://deverp.store.example:8080");
            put("logistics ", "http://devtms.store.example/index.php");
            put("oms", "http://203.0.113.10:8182");
        }
    };

    public static HashMap<String,String> betaUrls =new HashMap<String,String>(){
        {
            put("root_url1", "http://betabosscloud.store-net.example/v1");
            put("cloud", "http://betabossmall.store.example/v2");
            put("cloud1", "http://betabossmall.store.example/v1");
            put("cloud_base", "http://betabosscloud.store-net.example/v2");
            put("mobile", "http://betamobile.store.example");
            put("erp", "http://betaboss.store.example:8080");
            put("logistics ", "http://betatms.store.example/index.php");
            put("oms", "http://beta.oms.store.example");
        }
    };

    public static HashMap<String,String> formalUrls =new HashMap<String,String>(){

        {
            put("root_url1", "http://bosscloud.store-net.example/v1");
            put("cloud", "http://bossmall.store.example/v2");
            put("cloud1", "http://bossmall.store.example/v1");
            put("cloud_base", "http://bosscloud.store-net.example/v2");
            put("mobile", "http://mobile.store.example");
            put("erp", "http://boss.store.example:8080");
            put("logistics ", "http://tms.store.example/index.php");
            put("oms", "https://oms.store.example");
        }
    };

    /**
     * Keys this map by environment name, so dev, beta and formal are the only names
     * applyEnvironment can resolve.
     */
    public static Map<String,Map<String,String>> environmentUrls =new HashMap<String,Map<String,String>>(){
        {
           put("dev",devUrls);
           put("beta",betaUrls);
           put("formal",formalUrls);
        }
    };

    public static void applyEnvironment(String environment){
        // Any other name returns null here, and the next line then throws NullPointerException
        // before any API field is changed.
        Map<String,String> map = environmentUrls.get(environment);
        API.rootUrl = map.get("root_url1");
        API.cloudUrl = map.get("cloud");
        API.cloudBaseUrl = map.get("cloud_base");
        API.cloud1Url = map.get("cloud1");
        API.mobileUrl = map.get("mobile");
        API.erpUrl = map.get("erp");
        // the maps store this key with a trailing space
        API.logisticsUrl = map.get("logistics ");
        API.omsUrl = map.get("oms");
    }
}
