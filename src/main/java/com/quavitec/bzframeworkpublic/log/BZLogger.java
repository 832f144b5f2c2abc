/*
 * Static facade over one DefaultLogPrinter. log and d always print, while the IfDebug variants
 * print only when BZApplication.isDebug() returns true.
 */
package com.quavitec.bzframeworkpublic.log;

import com.quavitec.bzframeworkpublic.BZApplication;

/**
 * Logger
 */

public final class BZLogger {

    /**
     * 日志输出器
     */
    private static final LogPrinter printer = new DefaultLogPrinter();

    /**
     * 非实例化
     */
    private BZLogger() {}

    /**
     * 输出日志
     * <p>
     * 不管是否是调试版本都输出日志
     */
    public static void log(String message, Object... args) {
        printer.print(message, args);
    }

    /**
     * 输出日志
     * <p>
     * 只在调试版本输出日志
     */
    public static void logIfDebug(String message, Object... args) {
        if (BZApplication.isDebug()) {
            // Passing null selects the print(Throwable, String, Object...) overload, so debug-only
            // plain logs go through the throwable variant with no throwable.
            printer.print(null, message, args);
        }
    }

    /**
     * 输出日志(debug)
     * <p>
     * 不管是否是调试版本都输出日志
     */
    public static void d(String message) {
        // Unlike the other methods, d takes no format arguments.
        printer.debug(message);
    }

    /**
     * 输出日志(info)
     * <p>
     * 只在调试版本输出日志
     */
    public static void infoIfDebug(String message, Object... args) {
        if (BZApplication.isDebug()) {
            printer.info(message, args);
        }
    }

    /**
     * 输出日志(debug)
     * <p>
     * 只在调试版本输出日志
     */
    public static void debugIfDebug(String message, Object... args) {
        if (BZApplication.isDebug()) {
            printer.debug(message, args);
        }
    }
}
