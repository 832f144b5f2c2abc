package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the platforms
 * that the app names.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SMS, EMAIL, MORE,
    FLICKR, FOURSQUARE, TUMBLR, POCKET, PINTEREST, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
