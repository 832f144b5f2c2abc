/*
 * Hosts a Flutter page through Flutter Boost: it registers the generated plugins, opens the
 * container URL "flutterPage" and returns null for the URL parameters.
 */
package com.yc.ycshop.shopping;

import com.taobao.idlefish.flutterboost.containers.BoostFlutterActivity;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Map;

public class NativeActivity extends BoostFlutterActivity {
    @Override
    public void onRegisterPlugins(PluginRegistry pluginRegistry) {
        GeneratedPluginRegistrant.registerWith(pluginRegistry);
    }
    @Override
    public String getContainerUrl() {
        return "flutterPage";
    }
    @Override
    public Map getContainerUrlParams() {
        return null;
    }
}
