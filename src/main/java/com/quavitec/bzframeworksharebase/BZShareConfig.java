/*
 * One-time share setup: turns off Umeng's queued-work thread pool, obtains the UMShareAPI for the
 * application, then registers QQ and WeChat credentials read through BZService meta-data lookups.
 */
package com.quavitec.bzframeworksharebase;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZApplication;
import com.quavitec.bzframeworkpublic.BZService;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

public class BZShareConfig extends PlatformConfig {

    /**
     * The QQ app id is read as an int meta-data value and converted to a string; the other three
     * values are read as strings.
     */
    public static void init() {
        // 不使用线程池
        QueuedWork.isUseThreadPool = false;
        BZApplication application = BZApplication.getAppInstance();

        UMShareAPI.get(application);

        /*QQ*/
        PlatformConfig.setQQZone(
                BZValue.intToString(BZService.getMetaDataInt(application, "BZ_SHARE_QQ_APP_ID")),
                BZService.getMetaDataString(application, "BZ_SHARE_QQ_APP_KEY")
        );

        /*微信*/
        PlatformConfig.setWeixin(BZService.getMetaDataString(application, "BZ_SHARE_WECHAT_APP_ID"),
                BZService.getMetaDataString(application, "BZ_SHARE_WECHAT_APP_SECRET"));
    }

}
