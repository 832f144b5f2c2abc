/*
 * Declares an empty public class with no fields or methods.
 */
package com.yc.ycshop.utils;

public class ColorUtils {

}
