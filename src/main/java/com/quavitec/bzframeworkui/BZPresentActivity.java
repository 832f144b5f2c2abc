/*
 * Activity that forces the present theme style and plays that theme's activity open animations on
 * entry and its close animations on finish. The layout id is 0 and the view and data setup hooks
 * are empty.
 */
package com.quavitec.bzframeworkui;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;

public class BZPresentActivity extends BZActivity {
    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        // The style is forced on before the attributes are read, so the animations come from the
        // present theme.
        theme.applyStyle(R.style.BZThemePresent_Light_NoActionBar, true);
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.activityOpenEnterAnimation, android.R.attr.activityOpenExitAnimation});
        // getResourceId falls back to 0 when an attribute is unset, and overridePendingTransition
        // treats 0 as no animation.
        int open_enter = a.getResourceId(0, 0);
        int open_exit = a.getResourceId(1, 0);
        overridePendingTransition(open_enter, open_exit);
        a.recycle();
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void finish() {
        super.finish();
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        int open_enter = a.getResourceId(0, 0);
        int open_exit = a.getResourceId(1, 0);
        // Called after super.finish(), so the theme's close animations replace the default exit
        // transition.
        overridePendingTransition(open_enter, open_exit);
        a.recycle();
    }
}
