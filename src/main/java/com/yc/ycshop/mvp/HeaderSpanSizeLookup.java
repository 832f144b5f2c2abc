package com.yc.ycshop.mvp;

import android.support.v7.widget.GridLayoutManager;

/**
 * Gives header and footer rows spanSize columns and every other row one column; owner and spanSize
 * must be set before layout.
 */
class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    BaseRecyclerFrag owner;
    int spanSize;

    @Override
    public int getSpanSize(int position) {
        return owner.adapter.isHeaderOfFooter(position) ? spanSize : 1;
    }
}
