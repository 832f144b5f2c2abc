/*
 * Immutable message that addresses a receiver by simple class name and carries an int flag plus
 * extra values; the factories build it, and matches accepts an object only when its
 * getClass().getSimpleName() equals that name, so passing null to matches throws
 * NullPointerException.
 */
package com.quavitec.bzframeworkpublic.event;

import java.util.Arrays;

/**
 * 事件消息
 */

public class BZEventMessage {

    private final String name;
    private final int flag;
    private final Object[] extras;

    /**
     * The third parameter is ignored, and the extras array is kept as given rather than copied, so
     * getExtras returns that same array.
     */
    private BZEventMessage(String name, int flag, Object notUse, Object... extras) {
        this.name = name;
        this.flag = flag;
        this.extras = extras;
    }

    /**
     * 获取标准信息名字
     */
    public String getName2() {
        return this.name;
    }

    /**
     * 获取标志(复用标志)
     */
    public int getFlag() {
        return this.flag;
    }

    /**
     * 获取额外信息
     */
    public Object[] getExtras() {
        return this.extras;
    }

    /**
     * 创建一个消息
     *
     * @param name   接收对象的类名
     * @param flag   消息标志
     * @param extras 额外信息
     */
    public static BZEventMessage create(String name, int flag, Object... extras) {
        return new BZEventMessage(name, flag, null, extras);
    }

    /**
     * 创建一个只带一个数据的消息: extras is {data}, also when data is null
     */
    public static BZEventMessage createWithData(String name, int flag, Object data) {
        return new BZEventMessage(name, flag, null, new Object[]{data});
    }

    /**
     * 检查当前消息是否与注册对象匹配
     */
    public boolean matches(Object onlyOneArg) {
        // 只有注册的对象与发送事件时提供的名字相符 才认为匹配 进行接收
        return this.name.equals(onlyOneArg.getClass().getSimpleName());
    }

    @Override
    public String toString() {
        // The text includes the current thread's name, so it shows the thread that calls toString,
        // not the thread that created the message.
        return "BZEventMessage:"
                + Thread.currentThread().getName()
                + "\tReceivedName:" + name
                + "\tFlag:" + flag
                + "\tExtraData:" + Arrays.toString(extras);
    }
}
