/*
 * Spaces horizontal list items apart while keeping the list flush at both ends: the first item
 * gets no left offset and the last item no right offset.
 */
package com.yc.ycshop.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

//横向布局两边去除空白和过长
public class HoriCenterDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public HoriCenterDecoration(int spacing) {
        space = AutoUtils.getPercentWidthSize(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0)
            outRect.left = space;
        // Example: three items with space 10 have gaps of 20 between them and 0 at the outer
        // edges.
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1)
            outRect.right = space;

    }
}
