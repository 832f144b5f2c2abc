package io.flutter.view;

import android.content.Context;

/**
 * Stand-in for the Flutter engine's start-up (io.flutter.view.FlutterMain): there is no Dart
 * engine here, so starting it only notes that the app asked for it.
 */
public class FlutterMain {
    private static boolean initialized;

    public static void startInitialization(Context applicationContext) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
