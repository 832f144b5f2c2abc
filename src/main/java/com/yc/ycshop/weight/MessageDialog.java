/*
 * Builds its whole view in the BZDialog builder hook: one padded, centred TextView on a white
 * rounded background, used as the dialog content. A tap on the text or outside it dismisses the
 * dialog. Subclasses supply the text through setMessage.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZDialog;

/**
 * Small centred message dialog that closes when touched (base of the coupon and pay notices).
 */
public class MessageDialog extends BZDialog {

    private TextView textView;

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected void builder() {
        textView = new TextView(getContext());
        // 24dp in pixels; the corner radius below is half of it, i.e. 12dp.
        int padding = (int) (getContext().getResources().getDisplayMetrics().density * 24);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(padding / 2f);
        textView.setBackground(bg);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(textView);
        setCanceledOnTouchOutside(true);
    }

    /**
     * textView exists only after builder() has run; before that it is null.
     */
    protected void setMessage(String message) {
        textView.setText(message);
    }
}
