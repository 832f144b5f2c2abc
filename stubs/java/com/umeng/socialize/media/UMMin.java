package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's shared WeChat mini program (com.umeng.socialize.media.UMMin): a web page
 * url plus the mini program's user name and page path.
 */
public class UMMin extends BaseMediaObject {
    private String userName;
    private String path;

    public UMMin(String url) {
        super(url);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
