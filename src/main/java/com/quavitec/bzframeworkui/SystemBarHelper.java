package com.quavitec.bzframeworkui;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Colours the status bar for a BZFragment page: the page's getSystemStatusBarColor() (or
 * getSystemStatusBarResource()) goes to the window's status bar and to the page's v_status_bar
 * view. Pages whose canSetSystemBar() is false keep the bar as it is.
 */
public class SystemBarHelper {
    private final FragmentActivity activity;

    public SystemBarHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void apply(BZFragment fragment) {
        if (!fragment.canSetSystemBar()) return;
        int color = fragment.getSystemStatusBarColor();
        int resource = fragment.getSystemStatusBarResource();
        if (color == -1 && resource != -1) {
            color = fragment.getColor(resource);
        }
        if (color == -1) return;
        View statusBar = fragment.findViewById(R.id.v_status_bar);
        if (statusBar != null) statusBar.setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
