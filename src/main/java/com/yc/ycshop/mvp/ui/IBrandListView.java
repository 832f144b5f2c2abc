/*
 * Empty interface; it declares no methods or constants for implementers.
 */
package com.yc.ycshop.mvp.ui;

public interface IBrandListView {
}
