/*
 * Generic material recycler fragment base that stubs initView and onStart2 and supplies a
 * one-button alert dialog. Its title is the dialog tag when non-empty, or a fixed default text
 * otherwise. onPrepareDialog stores the current tag on the dialog each time it is shown.
 */
package com.yc.ycshop.common;

import android.app.Dialog;
import android.os.Bundle;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;

public abstract class BaseMaterialFragmentT<Adapter extends BZRecycleAdapter<Data>, Data> extends BZMaterialRecyclerFrag<Adapter, Data> {
    @Override
    protected void initView() {
    }

    @Override
    public void onStart2() {
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object dialogTag) {
        // The tag is cast to String, so a non-empty tag of any other type throws
        // ClassCastException.
        String title = !BZUtils.anyEmpty(new Object[]{dialogTag}) ? (String) dialogTag : "操作成功!";
        BZAlertDialog alertDialog = new BZAlertDialog(getContext());
        return ((BZAlertDialog) alertDialog.setTitle(title)).setSingleOk(true);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object dialogTag) {
        ((BZDialog) dialog).setTag(dialogTag);
    }
}
