/*
 * Restyles the base alert dialog's two buttons once the base builder has created its views. It
 * also skips empty messages instead of passing them to the base class.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.yc.ycshop.R;

public class BZAlertDialogN extends BZAlertDialog {

    private Button  nBtnNegative;
    private Button  nBtnPositive;

    public BZAlertDialogN(Context context) {
        super(context);
    }

    public BZAlertDialogN(Context context, int i) {
        super(context, i);
    }

    @Override
    protected void builder() {
        super.builder();
        // This runs after super.builder(), because the buttons only exist once the base layout is
        // built. The positive button gets a red fill, white text and one rounded corner.
        nBtnPositive = (Button) findViewById(R.id.btn_positive);
        new DrawableBuilder()
                .radii(0, 0, 12, 0)
                .color(ColorUtil.getColor(R.color.color_ff4724))
                .builder(nBtnPositive);
        nBtnPositive.setTextColor(ColorUtil.getColor(R.color.color_ffffff));

        nBtnNegative = (Button) findViewById(R.id.btn_negative);
        // The negative button gets a white fill and grey text, and a different corner is rounded.
        new DrawableBuilder()
                .radii(0, 0, 0, 12)
                .color(ColorUtil.getColor(R.color.color_ffffff))
                .builder(nBtnNegative);
        nBtnNegative.setTextColor(ColorUtil.getColor(R.color.color_9c9c9c));


    }

    @Override
    public BZAlertDialog setMessage(String message) {
        // A null or empty message returns this dialog unchanged, so the earlier message text stays
        // as it was.
        return TextUtils.isEmpty(message) ? this : super.setMessage(message);
    }
    public void setBtnPositive(){

    }
}
