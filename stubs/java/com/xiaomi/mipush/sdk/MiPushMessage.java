package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** Stand-in for a Mi push message (com.xiaomi.mipush.sdk.MiPushMessage): its text. */
public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
