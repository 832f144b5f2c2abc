/*
 * Declares an empty class with no fields or methods.
 */
package com.yc.ycshop.utils;

public class Utils {
}
