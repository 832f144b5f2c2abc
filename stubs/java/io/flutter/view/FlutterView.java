package io.flutter.view;

import android.content.Context;
import android.widget.TextView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the view that shows a Flutter page (io.flutter.view.FlutterView): there is no
 * Dart engine, so it plays the Flutter side itself. It shows the route and parameters it was
 * asked to open, listens at once on every channel the native side offers, and shows each event
 * that arrives.
 */
public class FlutterView extends TextView implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new LinkedHashMap<>();
    private String page = "";
    private final StringBuilder received = new StringBuilder();

    public FlutterView(Context context) {
        super(context);
        setPadding(24, 24, 24, 24);
    }

    /** Shows which route this page was opened with, and its parameters. */
    public void showPage(String route, Map params) {
        page = "Flutter page: " + route + "\nparams: " + params;
        render();
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        BinaryMessageHandler old = handler == null ? handlers.remove(channel) : handlers.put(channel, handler);
        if (old != null) {
            old.onMessage(EventChannel.CANCEL);
        }
        if (handler != null) {
            handler.onMessage(EventChannel.LISTEN);
        }
    }

    @Override
    public void send(String channel, Object message) {
        received.append('\n').append(channel).append(": ").append(message);
        render();
    }

    private void render() {
        setText(page + received);
    }
}
