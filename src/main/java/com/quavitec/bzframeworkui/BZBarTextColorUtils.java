package com.quavitec.bzframeworkui;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status-bar text colour: switches the activity to dark status-bar text (light bar mode).
 */
public class BZBarTextColorUtils {
    /**
     * Returns 3 when dark text was set (Android 6+), 0 when the system has no such mode.
     */
    public static int getStatusBarMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return 3;
        }
        return 0;
    }
}
