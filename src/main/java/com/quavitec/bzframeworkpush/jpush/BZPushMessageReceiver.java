package com.quavitec.bzframeworkpush.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.quavitec.bzframeworkpublic.log.BZLogger;

/**
 * JPush message receiver of the framework: reports the result of BZPush.setAlias. The app
 * subclasses it and registers the subclass in the manifest.
 */
public class BZPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        BZLogger.log("JPush alias result:" + jPushMessage.getAlias());
    }
}
