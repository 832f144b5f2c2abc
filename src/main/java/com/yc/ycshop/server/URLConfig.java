/*
 * Declares an empty class with no fields or methods.
 */
package com.yc.ycshop.server;

public class URLConfig {
}
