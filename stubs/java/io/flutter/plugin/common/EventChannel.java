package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's event stream channel (io.flutter.plugin.common.EventChannel): when the
 * Flutter side sends "listen", the handler gets a sink whose events go back over the messenger;
 * "cancel" ends the stream.
 */
public final class EventChannel {
    public static final String LISTEN = "listen";
    public static final String CANCEL = "cancel";

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message) {
                if (LISTEN.equals(message)) {
                    handler.onListen(null, new EventSink() {
                        @Override
                        public void success(Object event) {
                            messenger.send(name, event);
                        }
                    });
                } else if (CANCEL.equals(message)) {
                    handler.onCancel(null);
                }
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
