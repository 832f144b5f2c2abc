/*
 * Network fragment base with an empty initView that creates a one-button alert dialog. The dialog
 * is titled with the dialog tag, which is cast to String when non-empty, or with a fixed default
 * text otherwise. The tag is stored on the dialog whenever it is prepared.
 */
package com.yc.ycshop.common;

import android.app.Dialog;
import android.os.Bundle;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZNetFrag;

public abstract class BaseNetFragment extends BZNetFrag {
    @Override
    protected void initView() {
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object dialogTag) {
        String title = !BZUtils.anyEmpty(new Object[]{dialogTag}) ? (String) dialogTag : "操作成功!";
        BZAlertDialog alertDialog = new BZAlertDialog(getContext());
        return ((BZAlertDialog) alertDialog.setTitle(title)).setSingleOk(true);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object dialogTag) {
        ((BZDialog) dialog).setTag(dialogTag);
    }
}
