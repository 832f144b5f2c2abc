/*
 * Declares an empty class with no members.
 */
package com.yc.ycshop.utils;

public class MapUtil {
}
