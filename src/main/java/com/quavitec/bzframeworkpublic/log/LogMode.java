package com.quavitec.bzframeworkpublic.log;

/**
 * 日志模式
 */

enum LogMode {
    /**
     * 全功能模式
     */
    FULL,

    /**
     * 关闭模式
     */
    NONE
}
