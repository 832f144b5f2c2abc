package com.quavitec.bzframeworkpublic.event;

/**
 * 事件行为接口
 */

public interface BZEventAction {
}
