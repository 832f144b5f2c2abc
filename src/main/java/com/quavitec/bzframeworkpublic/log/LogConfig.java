/*
 * Lazily created singleton holding logging settings read through package-private getters, with
 * defaults of VERBOSE level, disabled, FULL mode and a count of 0.
 */
package com.quavitec.bzframeworkpublic.log;

import android.util.Log;

/**
 * 记录器配置类
 */

class LogConfig {

    private static LogConfig instance;

    /**
     * 等级
     */
    private int level = Log.VERBOSE;

    /**
     * 启用
     */
    private boolean enabled = false;

    private int count = 0;

    /**
     * 输出模式
     */
    private LogMode mode = LogMode.FULL;

    private LogConfig() {
    }

    /**
     * The instance is created and returned under the class lock, so concurrent first calls share
     * one instance.
     */
    static LogConfig getInstance() {
        // 同步锁
        synchronized (LogConfig.class) {
            if (null == instance) {
                instance = new LogConfig();
            }
            return instance;
        }
    }

    int getLevel() {
        return level;
    }

    boolean isEnabled() {
        return enabled;
    }

    LogMode getMode() {
        return mode;
    }

    int getCount() {
        return count;
    }
}
