/*
 * Printing contract used by BZLogger; the Throwable overload receives null for debug-only logs.
 */
package com.quavitec.bzframeworkpublic.log;

/**
 * 记录器接口
 */

interface LogPrinter {

    void print(String message, Object... args);

    void print(Throwable t, String message, Object... args);

    void debug(String message, Object... args);

    void info(String message, Object... args);
}
