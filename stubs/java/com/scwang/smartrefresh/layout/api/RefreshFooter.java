/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a footer. The footers here
 * (footer.ClassicsFooter) are served 2.x footers, which the layout takes as they are.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    boolean setNoMoreData(boolean noMoreData);
}
