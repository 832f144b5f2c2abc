/*
 * Holds no members.
 */
package com.yc.ycshop;

public class BR {
}
