/*
 * Umeng share callback that turns share outcomes into toasts. A success shows a platform-named
 * message unless the platform is in a fixed exclusion list. A failure does the same and also logs
 * the throwable's message. A cancel always shows a toast. Platform names come from
 * getPlatformName, which shows anything other than WeChat friends, WeChat moments, QQ and Qzone as
 * "未知".
 */
package com.quavitec.bzframeworksharebase;

import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
    /**
     * 分享开始的回调
     *
     * @param aecPlatform 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA aecPlatform) {

    }

    /**
     * 分享成功的回调
     *
     * @param aecPlatform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA aecPlatform) {
        // Matched by the enum's name string; getPlatformName has no case for it, so the toast
        // reads "未知 收藏成功啦!".
        if (aecPlatform.name().equals("WEIXIN_FAVORITE")) {
            BZToast.showString(getPlatformName(aecPlatform) + " 收藏成功啦!");
        } else {
            // Platforms in this list get no success toast; for example, a WEIXIN result shows
            // "微信好友 分享成功啦!".
            if (aecPlatform != SHARE_MEDIA.MORE
                        && aecPlatform != SHARE_MEDIA.SMS
                        && aecPlatform != SHARE_MEDIA.EMAIL
                        && aecPlatform != SHARE_MEDIA.FLICKR
                        && aecPlatform != SHARE_MEDIA.FOURSQUARE
                        && aecPlatform != SHARE_MEDIA.TUMBLR
                        && aecPlatform != SHARE_MEDIA.POCKET
                        && aecPlatform != SHARE_MEDIA.PINTEREST
                        && aecPlatform != SHARE_MEDIA.INSTAGRAM
                        && aecPlatform != SHARE_MEDIA.GOOGLEPLUS
                        && aecPlatform != SHARE_MEDIA.YNOTE
                        && aecPlatform != SHARE_MEDIA.EVERNOTE) {
                BZToast.showString(getPlatformName(aecPlatform) + " 分享成功啦!");
            }
        }
    }

    /**
     * 分享失败的回调
     *
     * @param aecPlatform 平台类型
     */
    @Override
    public void onError(SHARE_MEDIA aecPlatform, Throwable throwable) {
        // Uses the same exclusion list as onResult; excluded platforms get neither a toast nor a
        // log entry.
        if (aecPlatform != SHARE_MEDIA.MORE && aecPlatform != SHARE_MEDIA.SMS
                    && aecPlatform != SHARE_MEDIA.EMAIL && aecPlatform != SHARE_MEDIA.FLICKR
                    && aecPlatform != SHARE_MEDIA.FOURSQUARE && aecPlatform != SHARE_MEDIA.TUMBLR
                    && aecPlatform != SHARE_MEDIA.POCKET && aecPlatform != SHARE_MEDIA.PINTEREST
                    && aecPlatform != SHARE_MEDIA.INSTAGRAM && aecPlatform != SHARE_MEDIA.GOOGLEPLUS
                    && aecPlatform != SHARE_MEDIA.YNOTE && aecPlatform != SHARE_MEDIA.EVERNOTE) {
            BZToast.showString(getPlatformName(aecPlatform) + " 分享失败啦!");
            // Only the message is logged, through BZLogger.log, which prints regardless of debug
            // mode.
            if (throwable != null) {
                BZLogger.log(throwable.getMessage());
            }
        }
    }

    /**
     * 分享取消的回调
     *
     * @param aecPlatform 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA aecPlatform) {
        // There is no exclusion list here, so every cancel shows a toast; for example, SMS shows
        // "未知 已取消分享!".
        BZToast.showString(getPlatformName(aecPlatform) + " 已取消分享!");
    }

    /**
     * 获取分享平台的名字
     *
     * @param sharePlatform 平台类型
     *
     * @return 返回名字
     */
    private String getPlatformName(SHARE_MEDIA sharePlatform) {
        String name;
        // Mini-program shares are made with WEIXIN, so they are named "微信好友".
        switch (sharePlatform) {
            case WEIXIN:
                name = "微信好友";
                break;
            case WEIXIN_CIRCLE:
                name = "微信朋友圈";
                break;
            case QQ:
                name = "QQ";
                break;
            case QZONE:
                name = "QQ空间";
                break;
            default:
                name = "未知";
        }
        return name;
    }
}
