/*
 * Expandable list that measures itself at the full height of all its rows instead of a scrolling
 * window.
 */
package com.quavitec.bzframeworkcomponent.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class UnSlipExpandListView extends ExpandableListView {

    public UnSlipExpandListView(Context context) {
        super(context);
    }

    public UnSlipExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnSlipExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits the 30-bit size field of a MeasureSpec
        // whose top two bits hold the mode; with AT_MOST the list measures every row up to that
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
