package io.flutter.plugin.common;

import android.app.Activity;

/**
 * Stand-in for Flutter's plugin registry (io.flutter.plugin.common.PluginRegistry): a plugin is
 * registered under a key, and its registrar hands it the page's messenger and activity.
 */
public interface PluginRegistry {

    boolean hasPlugin(String key);

    Registrar registrarFor(String pluginKey);

    interface Registrar {
        Activity activity();

        BinaryMessenger messenger();
    }
}
