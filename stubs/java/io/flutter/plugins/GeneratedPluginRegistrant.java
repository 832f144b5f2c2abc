package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Stand-in for the registrant that the Flutter tool generates per app
 * (io.flutter.plugins.GeneratedPluginRegistrant): it registers the Dart packages' own plugins;
 * the page stand-in runs no Dart packages, so there are none to register.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}
