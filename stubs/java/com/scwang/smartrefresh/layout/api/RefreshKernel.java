/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the 1.x kernel handed to a header
 * when it is set up.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
