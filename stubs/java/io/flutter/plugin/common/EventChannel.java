package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's event stream channel (io.flutter.plugin.common.EventChannel): when the
 * Flutter side sends "listen", the handler gets a sink whose events go back over the messenger;
 * "cancel" ends the stream. Like the standard codec, the sink takes only values Dart can receive
 * (null, booleans, numbers, strings, primitive arrays, lists and maps of these).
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
                            messenger.send(name, encodable(event));
                        }
                    });
                } else if (CANCEL.equals(message)) {
                    handler.onCancel(null);
                }
            }
        });
    }

    private static Object encodable(Object value) {
        if (value instanceof java.util.List) {
            for (Object item : (java.util.List<?>) value) {
                encodable(item);
            }
        } else if (value instanceof java.util.Map) {
            for (java.util.Map.Entry<?, ?> entry : ((java.util.Map<?, ?>) value).entrySet()) {
                encodable(entry.getKey());
                encodable(entry.getValue());
            }
        } else if (!(value == null || value instanceof Boolean || value instanceof Number || value instanceof CharSequence
                || value instanceof byte[] || value instanceof int[] || value instanceof long[] || value instanceof double[])) {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
        return value;
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
