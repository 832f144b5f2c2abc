package com.umeng.socialize.media;

/** Stand-in for Umeng's shared web page (com.umeng.socialize.media.UMWeb). */
public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
