/*
 * Opens Umeng's share board for a set of per-platform share entries and performs the share the
 * user picks. share2 builds the board's display list from the entries. Its click callback then
 * either shows a toast for the copy buttons, shares fixed text for SMS, or builds a UMMin or UMWeb
 * from every entry mapped to the clicked platform and shares each one with a new ShareListener.
 * The calling Activity has to forward its onActivityResult to onActivityResult2 so that UMShareAPI
 * receives share results.
 */
package com.quavitec.bzframeworksharebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavitec.bzframeworkpublic.BZToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class BZShare {

    /**
     * Opens the share board. Clicking a platform shares each entry in mediaInfos that is for that
     * platform, one ShareAction per entry, in array order.
     */
    public static void share2(final Activity activity, BZShareMediaInfo... mediaInfos) {
        // One display entry is added per info and duplicates are kept: [WECHAT, WECHAT_MINI, QQ]
        // gives [WEIXIN, WEIXIN, QQ], because both WeChat kinds map to WEIXIN.
        List<SHARE_MEDIA> umengMediaList = new ArrayList<>();
        for (BZShareMediaInfo medium : mediaInfos) {
            umengMediaList.add(medium.media.toShareMedia());
        }
        new ShareAction(activity)
                .setDisplayList(umengMediaList.toArray(new SHARE_MEDIA[0])) // 设置展示内容的条目或顺序
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // 点击复制按钮只做提示 否则才是分享
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            BZToast.showString("复制文本按钮");
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            BZToast.showString("复制链接按钮");
                        } else if (share_media == SHARE_MEDIA.SMS) {
                            // 短信只分享文本
                            ShareAction smsAction = new ShareAction(activity);
                            smsAction.withText("来自分享面板标题")
                                    .setPlatform(share_media)
                                    .setCallback(new ShareListener())
                                    .share();
                        } else {
                            // Every entry whose platform equals the clicked one is shared
                            // separately, so with both WECHAT and WECHAT_MINI present, clicking
                            // WeChat starts two shares in array order.
                            for (BZShareMediaInfo medium : mediaInfos) {
                                if (medium.media.toShareMedia() != share_media) {
                                    continue;
                                }
                                BaseMediaObject umWeb;
                                // Mini-program entries use url both as the UMMin constructor
                                // argument and as the page path, and take userName from
                                // withUserName.
                                if (medium.media == BZShareMedia.WECHAT_MINI) {
                                    umWeb = new UMMin(medium.url);
                                    // 小程序原始id
                                    ((UMMin) umWeb).setUserName(medium.userName);
                                    // 小程序页面路径
                                    ((UMMin) umWeb).setPath(medium.url);
                                } else {
                                    umWeb = new UMWeb(medium.url);
                                }
                                umWeb.setTitle(medium.title);
                                umWeb.setDescription(medium.description);
                                // -1 means there is no resource id, so the thumbnail is loaded
                                // from thumbUrl; any other value is used as a drawable resource
                                // id.
                                if (medium.thumbResId == -1) {
                                    umWeb.setThumb(new UMImage(activity, medium.thumbUrl));
                                } else {
                                    umWeb.setThumb(new UMImage(activity, medium.thumbResId));
                                }
                                ShareAction webAction = new ShareAction(activity);
                                // The cast selects the withMedia overload for the concrete media
                                // type built above.
                                if (medium.media == BZShareMedia.WECHAT_MINI) {
                                    webAction.withMedia((UMMin) umWeb);
                                } else {
                                    webAction.withMedia((UMWeb) umWeb);
                                }
                                webAction.setPlatform(share_media)
                                        .setCallback(new ShareListener())
                                        .share();
                            }
                        }
                    }
                })
                .open();
    }

    /**
     * Share entry for one platform; share2 reads its private fields directly, which the enclosing
     * class is allowed to do.
     */
    public static class BZShareMediaInfo {

        private BZShareMedia media;
        private String url;
        private String title;
        private String description;
        private String thumbUrl;
        /**
         * -1 marks "no drawable resource", which makes share2 use thumbUrl for the thumbnail.
         */
        private int thumbResId = -1;
        private String userName;

        /**
         * Leaves userName null and thumbResId at -1.
         */
        public BZShareMediaInfo(BZShareMedia media, String url, String title,
                                String description, String thumbUrl) {
            this.media = media;
            this.url = url;
            this.title = title;
            this.description = description;
            this.thumbUrl = thumbUrl;
        }

        /**
         * 微信小程序的必填项
         */
        public BZShareMediaInfo withUserName(String userName) {
            // Returns this so the call can be chained after the constructor.
            this.userName = userName;
            return this;
        }

    }

    public enum BZShareMedia {
        QQ, QZONE, WECHAT, WECHAT_MOMENTS, WECHAT_MINI;

        /**
         * Private, yet share2 can call it because it sits in the same top-level class. WECHAT and
         * WECHAT_MINI both return WEIXIN, and a constant missing from the switch would return
         * null.
         */
        private SHARE_MEDIA toShareMedia() {
            SHARE_MEDIA umengMedia = null;
            switch (this) {
                case QQ:
                    umengMedia = SHARE_MEDIA.QQ;
                    break;
                case QZONE:
                    umengMedia = SHARE_MEDIA.QZONE;
                    break;
                case WECHAT:
                    umengMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case WECHAT_MOMENTS:
                    umengMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case WECHAT_MINI:
                    umengMedia = SHARE_MEDIA.WEIXIN;
                    break;
            }
            return umengMedia;
        }

    }

    /**
     * 在调用了分享 或者授权的Activity里，重写onActivityResult方法。
     * 当然在fragment里也可以重写，当然如果是自定义的Activity不可避免，
     * 需要自己把onActivityResult方法暴露出来。
     * <p>
     * 需要配合{@link #share2(Activity, BZShareMediaInfo...)}调用
     */
    public static void onActivityResult2(Context context, int requestCode, int resultCode, Intent data) {
        // Forwards the result unchanged to the UMShareAPI for this context.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }


}
