/*
 * An interface that declares no methods.
 */
package com.yc.ycshop.common;

public interface ItemClickListener {
}
