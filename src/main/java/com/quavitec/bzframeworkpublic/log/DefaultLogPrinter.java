/*
 * Formats a message with optional arguments, appends a stack trace when one is given, and prints
 * the result under one tag unless LogConfig's mode or level filters it out.
 */
package com.quavitec.bzframeworkpublic.log;

import android.util.Log;

/**
 * LogPrinter over android.util.Log with tag "BZLogger". Args fill the message with String.format;
 * nothing is printed in LogMode.NONE or below the configured level.
 */
class DefaultLogPrinter implements LogPrinter {

    private static final String TAG = "BZLogger";

    private static String format(String message, Object... args) {
        // Without args the message is not formatted, so a literal % prints as it is, and a null
        // message prints "null".
        if (args == null || args.length == 0) return String.valueOf(message);
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            // A bad pattern or mismatched args prints the raw message instead of throwing.
            return message;
        }
    }

    private void println(int priority, Throwable t, String message, Object... args) {
        LogConfig config = LogConfig.getInstance();
        // Log priorities rise from VERBOSE to ERROR, so the configured level works as a minimum.
        if (config.getMode() == LogMode.NONE || priority < config.getLevel()) return;
        String text = format(message, args);
        if (t != null) text += '\n' + Log.getStackTraceString(t);
        Log.println(priority, TAG, text);
    }

    @Override
    public void print(String message, Object... args) {
        println(Log.VERBOSE, null, message, args);
    }

    @Override
    public void print(Throwable t, String message, Object... args) {
        // A throwable raises the entry to ERROR.
        println(t != null ? Log.ERROR : Log.VERBOSE, t, message, args);
    }

    @Override
    public void debug(String message, Object... args) {
        println(Log.DEBUG, null, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }
}
