/*
 * Marker Throwable that BaseObserver turns into onComplete instead of an error.
 */
package com.yc.ycshop.server;

public class NoFetchNetException extends Throwable {
}
