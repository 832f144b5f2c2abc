/*
 * Plain FrameLayout subtype with no behaviour of its own; UltimateItemDecoration recognises views
 * of this type and reserves no divider space below them in vertical lists.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UltimateRecyclerFooter extends FrameLayout {
    public UltimateRecyclerFooter(Context context) {
        super(context);
    }

    public UltimateRecyclerFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UltimateRecyclerFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
