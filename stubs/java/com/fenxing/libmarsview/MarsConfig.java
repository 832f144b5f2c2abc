package com.fenxing.libmarsview;

import com.fenxing.libmarsview.callback.IPayCallBack;

/**
 * Stand-in for the third-party web page host's settings (com.fenxing.libmarsview.MarsConfig): the
 * signed-in user the pages are opened for, and the app's payment callback. clear forgets both.
 */
public class MarsConfig {
    private static final MarsConfig instance = new MarsConfig();
    private static String userId, mobile, sign, userToken;
    private IPayCallBack callBack;

    public static MarsConfig getInstance() {
        return instance;
    }

    public static void setUserInfo(String projectUserId, String mobile, String sign, String projectUserToken) {
        MarsConfig.userId = projectUserId;
        MarsConfig.mobile = mobile;
        MarsConfig.sign = sign;
        MarsConfig.userToken = projectUserToken;
    }

    public static void clear() {
        setUserInfo(null, null, null, null);
        instance.callBack = null;
    }

    public void setCallBack(IPayCallBack callBack) {
        this.callBack = callBack;
    }

    public IPayCallBack getCallBack() {
        return callBack;
    }
}
