package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng's share and social log-in entry (com.umeng.socialize.UMShareAPI): no
 * platform app (QQ, WeChat) is installed here, so isInstall answers false and a log-in request
 * fails with "app not installed".
 */
public class UMShareAPI {
    /** Action code of a request for the user's profile (log-in). */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, notInstalled(platform));
    }

    /** No platform app ever answers here, so there is no pending result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException(platform + " app not installed");
    }
}
