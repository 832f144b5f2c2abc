/*
 * Text and media are stored here but never read, and share() uses only the platform and the
 * callback, while Umeng sends both with the share.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Stand-in for Umeng's share request (com.umeng.socialize.ShareAction): open() shows a plain
 * share board (a list dialog of the platforms) that hands the chosen one to the board callback;
 * share() fails with "app not installed", since no platform app is installed here.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        media = min;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the share board. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = new SnsPlatform(displayList[i]).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no board callback a choice does nothing here, while Umeng's board
                        // then shares to the chosen platform itself.
                        if (boardListener != null) {
                            boardListener.onclick(new SnsPlatform(displayList[which]), displayList[which]);
                        }
                    }
                })
                .show();
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, UMShareAPI.notInstalled(platform));
        }
    }
}
