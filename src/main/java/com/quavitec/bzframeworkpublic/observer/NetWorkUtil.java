/*
 * Reports the active network's type from ConnectivityManager as a small code, and whether any
 * connection is up.
 */
package com.quavitec.bzframeworkpublic.observer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from ConnectivityManager. getNetType gives 0 with no connection, otherwise the
 * ConnectivityManager type plus 1 (1 = mobile, 2 = wifi, ...).
 */
public class NetWorkUtil {

    private NetWorkUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static int getNetType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that is connecting but not yet connected gives 0. Otherwise wifi (TYPE_WIFI 1)
        // gives 2 and mobile (TYPE_MOBILE 0) gives 1, so 0 stays free for no connection.
        return info != null && info.isConnected() ? info.getType() + 1 : 0;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetType(context) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }
}
