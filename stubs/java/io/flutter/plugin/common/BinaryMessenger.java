package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's message link (io.flutter.plugin.common.BinaryMessenger):
 * messages pass in-process as plain objects between the native side and the page stand-in
 * (io.flutter.view.FlutterView) that plays the Flutter side.
 */
public interface BinaryMessenger {

    /** Sets the native handler of a channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Sends a message from the native side to the Flutter side of a channel. */
    void send(String channel, Object message);

    /** Receives the messages that the Flutter side sends to the native side of a channel. */
    interface BinaryMessageHandler {
        void onMessage(Object message);
    }
}
