/*
 * Callback for scroll position changes, receiving the new and previous offsets.
 */
package com.yc.ycshop.goods;

public interface ScrollViewListener {
    void onScrollChanged(int x, int y, int oldx, int oldy);
}
