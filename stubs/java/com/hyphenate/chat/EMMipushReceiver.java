package com.hyphenate.chat;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Stand-in for the chat SDK's Mi push receiver (com.hyphenate.chat.EMMipushReceiver): the SDK's
 * Mi push hook; with no Mi push service here it adds nothing to the Mi receiver stand-in.
 */
public class EMMipushReceiver extends PushMessageReceiver {
}
