package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for a button of Umeng's share board (com.umeng.socialize.shareboard.SnsPlatform). */
public class SnsPlatform {
    /** The word shown on the button. */
    public String mShowWord;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        mShowWord = platform.name().toLowerCase();
    }
}
