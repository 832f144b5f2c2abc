/*
 * Routes callbacks onto the main thread through one shared Handler bound to the main Looper.
 * Callers wrap a listener and payload in a MessageInfo via obtain, then send it at once or after a
 * delay under a message code. handleMessage unpacks it and calls the listener with both the info's
 * own what and the message's code. remove cancels pending messages by code and MessageInfo
 * instance, while postDelayed and cancel do the same for plain Runnables.
 */
package com.quavitec.bzframeworkfoundation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.view.View;

public class MessageHandler extends Handler {
    /**
     * Created when the class loads; because it uses the main Looper, listeners run on the main
     * thread whichever thread calls send.
     */
    private static final MessageHandler mainHandler = new MessageHandler(Looper.getMainLooper());

    private MessageHandler(Looper looper) {
        super(looper);
    }

    public static void send(MessageInfo messageInfo, int what) {
        // obtainMessage takes a pooled Message already targeted at mainHandler.
        Message message = mainHandler.obtainMessage();
        message.what = what;
        message.obj = messageInfo;
        mainHandler.sendMessage(message);

    }

    public static void sendDelayed(MessageInfo messageInfo, int what, long delayMillis) {
        Message message = mainHandler.obtainMessage();
        message.what = what;
        message.obj = messageInfo;
        mainHandler.sendMessageDelayed(message, delayMillis);

    }

    /**
     * Only messages whose code equals what and whose obj is this same MessageInfo instance are
     * dropped.
     */
    public static void remove(MessageInfo messageInfo, int what) {
        mainHandler.removeMessages(what, messageInfo);
    }


    public static void postDelayed(Runnable runnable, int millisecond) {
        if (runnable != null) {
            // The long overload is Handler's own postDelayed.
            mainHandler.postDelayed(runnable, (long) millisecond);
        }
    }

    public static void cancel(Runnable runnable) {
        if (runnable != null) {
            // Removes every pending post of this Runnable, not only the latest.
            mainHandler.removeCallbacks(runnable);
        }
    }

    @CallSuper
    @Override
    public void handleMessage(Message receiveMessage) {
        // Messages carrying any other obj are ignored.
        if (receiveMessage.obj instanceof MessageInfo) {
            MessageInfo messageInfo = (MessageInfo) receiveMessage.obj;
            dispatch(receiveMessage, messageInfo);
        }
    }

    private void dispatch(Message receiveMessage, MessageInfo messageInfo) {
        MessageInfo.OnMessageListener listener = getListener(messageInfo);
        if (listener != null) {
            // The listener gets two codes, the what stored in the MessageInfo and the what the
            // message was sent with; e.g. obtain(..., 3) sent with send(info, 7) yields 3 and 7.
            listener.onMessage(messageInfo, getWhat(messageInfo), receiveMessage.what);
        }
    }

    private int getWhat(MessageInfo messageInfo) {
        return messageInfo.getWhat();
    }

    private MessageInfo.OnMessageListener getListener(MessageInfo messageInfo) {
        return messageInfo.getListener();
    }

    public static class MessageInfo {
        private final View view;
        private final Object[] args;
        private final Object data;
        private final Object extra;
        private final OnMessageListener listener;
        private final int what;

        private MessageInfo(View view, Object data, Object extra,
                            OnMessageListener listener, int what, Object... args) {

            this.view = view;
            this.data = data;
            this.extra = extra;
            this.listener = listener;
            this.what = what;
            this.args = args;
        }


        public int getWhat() {
            return what;
        }

        public OnMessageListener getListener() {
            return listener;
        }

        public static MessageInfo obtain(View view, Object data, Object extra,
                                         OnMessageListener listener) {
            // Uses what 0 and an empty args array.
            return obtain(view, data, extra, listener, 0);
        }

        public static MessageInfo obtain(View view, Object data, Object extra,
                                         OnMessageListener listener, int what, Object... args) {
            // Builds a new instance on each call; nothing is pooled.
            return new MessageInfo(view, data, extra, listener, what, args);
        }

        public interface OnMessageListener {
            void onMessage(MessageInfo messageInfo, int what, int sendWhat);
        }
    }
}
