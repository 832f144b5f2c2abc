/*
 * Empty class with no members; it declares nothing for other code.
 */
package com.yc.ycshop.mvp;

public class Constarct {
}
