package com.quavitec.bzframeworkcomponent.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of tab views of ViewPagerSwitcher1.
 */
public class SwitcherNavigationView extends LinearLayout {

    private boolean colorLinkage;

    public SwitcherNavigationView(Context context) {
        this(context, null);
    }

    public SwitcherNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Whether the tab colours follow the pager while it scrolls.
     */
    public void setColorLinkage(boolean colorLinkage) {
        this.colorLinkage = colorLinkage;
        invalidate();
    }
}
