package com.umeng.socialize.common;

/**
 * Stand-in for Umeng's work queue switch (com.umeng.socialize.common.QueuedWork): the stand-in
 * runs every callback at once, so the switch is only kept.
 */
public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
