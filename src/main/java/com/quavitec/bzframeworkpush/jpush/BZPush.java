/*
 * Static wrappers that pass the BZApplication instance to JPushInterface, both to start push and
 * to set an alias under a caller-chosen sequence number.
 */
package com.quavitec.bzframeworkpush.jpush;

import cn.jpush.android.api.JPushInterface;

import com.quavitec.bzframeworkpublic.BZApplication;

/**
 * 推送工具类
 *
 */

public class BZPush {

    /**
     * 初始化推送
     */
    public static void init() {
        JPushInterface.init(BZApplication.getAppInstance());
    }

    /**
     * 设置用户的别名
     */
    public static void setAlias(int sequence, String alias) {
        JPushInterface.setAlias(BZApplication.getAppInstance(), sequence, alias);
    }
}
