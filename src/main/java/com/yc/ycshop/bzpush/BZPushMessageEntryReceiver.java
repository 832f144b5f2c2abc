/*
 * When JPush reports an alias operation result, the alias is stored as s_user_id in the
 * "user_info" preferences. The base receiver then handles the result.
 */
package com.yc.ycshop.bzpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkpush.jpush.BZPushMessageReceiver;

/**
 * 极光推送服务02
 */

public class BZPushMessageEntryReceiver extends BZPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        String aliasStr = jPushMessage.getAlias();
        BZPreferenceHelper.putValues("user_info"
                , new String[]{"s_user_id"}
                , new Object[]{aliasStr});
        // The alias is saved first, and the BZPushMessageReceiver base still runs its own handling
        // after that.
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
