/*
 * Shows a white, round-cornered delivery-selection dialog that can be closed only with its close
 * button, not by tapping outside it. The close button dismisses the dialog directly. The submit
 * button only forwards to a listener set through setListener and leaves the dialog open, so
 * closing it after submit is up to that listener.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;

import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.badgeview.DensityUtils;

import java.util.List;

public class DeliverDialog extends BZDialog implements View.OnClickListener {

    private DeliverListener listener;

    public DeliverDialog(Context context) {
        super(context);
    }

    @Override
    protected void builder() {
        setContentView(R.layout.lay_dialog_select_deliver);
        // Both views route their clicks to onClick below, and a view whose id is missing from this
        // array would not respond.
        setOnClick(this, new int[]{R.id.tv_submit, R.id.iv_close});
        //空白处不可点击
        setCanceledOnTouchOutside(false);
        UltimateViewHelper.setBackground(getContentView().findViewById(R.id.content), Color.WHITE, DensityUtils.dp2px(getContext(),12));
        // A ColorDrawable with no color is transparent, so it replaces the window's default
        // rectangular background and only the 12dp rounded white content shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
    }


    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View view) {
        // The isShowing check keeps a tap on close from dismissing a dialog that is no longer
        // shown.
        if (view.getId() == R.id.iv_close && isShowing()) {
            dismiss();
            return;
        }
        if (view.getId() == R.id.tv_submit) {
            // With no listener set, tapping submit does nothing.
            if(listener != null) {
                listener.submit();
            }
        }
    }



    public void setListener(DeliverListener listener){
        this.listener = listener;
    }
    public interface DeliverListener{
        void submit();
    }
}
