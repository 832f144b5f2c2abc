/*
 * Builds an alert dialog with a title (text or image), a message or custom content, and positive
 * and negative buttons. Text and view setters write straight into views found by builder();
 * colours and the single-button flag are only stored and applied in show(). Every setter returns
 * the dialog for chaining. Both buttons share one click handler, which reports the clicked view
 * with the dialog's tag and flag to the listener, then dismisses when auto-dismiss is on.
 */
package com.quavitec.bzframeworkcomponent.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.imageview.BZImageView;
import com.quavitec.bzframeworkpublic.BZUtils;

public class BZAlertDialog extends BZDialog implements
        View.OnClickListener {

    /**
     * These view fields have no initializers because builder() assigns them from the superclass
     * constructor; an initializer would run afterwards and reset them to null.
     */
    private TextView titleView;
    private BZImageView imageView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;

    private View divider;
    private boolean singleOk;

    /**
     * -1 marks a colour as unset; show() applies only colours that differ from it.
     */
    private int titleColor = -1;
    private int messageColor = -1;
    private int positiveTextColor = -1;
    private int negativeTextColor = -1;

    private ViewGroup contentLayout;

    private OnIOSAlertClickListener itemClickListener;

    public BZAlertDialog(Context context, int style) {
        super(context, style);
    }

    public BZAlertDialog(Context context) {
        this(context, R.style.DialogScalePopupStyle);
    }

    /**
     * Called from the BZDialog constructor before this class's field initializers run, so it must
     * only touch fields that have no initializers.
     */
    @Override
    protected void builder() {
        setContentView(R.layout.lay_alert_dialog);

        titleView = (TextView) findViewById(R.id.tv_title);
        imageView = (BZImageView) findViewById(R.id.iv_img);
        messageView = (TextView) findViewById(R.id.tv_message);
        positiveButton = (Button) findViewById(R.id.btn_positive);
        negativeButton = (Button) findViewById(R.id.btn_negative);
        divider = findViewById(R.id.v_divide);
        contentLayout = (ViewGroup) findViewById(R.id.lin_content);

        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // Both buttons get this dialog as listener, so onClick and the listener tell them apart
        // only by the view passed on.
        setOnClick(this, positiveButton, negativeButton);
    }

    public BZAlertDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public BZAlertDialog setMessage(String msg) {
        messageView.setText(msg);
        return this;
    }

    public BZAlertDialog setImageTitle(@DrawableRes int imgRes) {
        // The default size of 108 by 108 goes to the layout params as pixels.
        return setImageTitle(imgRes, 108, 108);
    }
    public BZAlertDialog setImageTitle(@DrawableRes int imgRes, int width, int height) {
        // The image replaces the text title, and nothing here makes the title visible again, even
        // after a later setTitle.
        titleView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(imgRes);
        return this;
    }

    public BZAlertDialog setNegativeText(String text) {
        // When BZUtils.anyEmpty reports the text empty, the button keeps the label it already has.
        if (BZUtils.anyEmpty(text)) {
        } else
            negativeButton.setText(text);
        return this;
    }

    public BZAlertDialog setPositiveText(String text) {
        if (BZUtils.anyEmpty(text)) {
        } else
            positiveButton.setText(text);
        return this;
    }

    public BZAlertDialog setSingleOk(boolean singleOk) {
        this.singleOk = singleOk;
        return this;
    }

    public BZAlertDialog setCustomContentView(@LayoutRes int layout) {
        // Inflating with a null parent drops the layout params declared on the layout's root.
        setCustomContentView(LayoutInflater.from(getContext()).inflate(layout, null));
        return this;
    }

    public BZAlertDialog setCustomContentView(View layout) {
        // Every child of the content area is removed first, so each call leaves exactly one custom
        // view there.
        contentLayout.removeAllViews();
        contentLayout.addView(layout);
        return this;
    }

    public BZAlertDialog setTitleTextSize(int titleTextSize) {
        // The size is taken in pixels, not sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        return this;
    }

    @Override
    public void show() {
        // Visibility is decided here at show time, so a title or message left empty stays hidden;
        // text set after showing does not re-run this check until the next show.
        if (TextUtils.isEmpty(messageView.getText())) {
            messageView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setVisibility(View.GONE);
        }
        // Single-button mode hides the negative button and divider and gives the positive button
        // the bottom-corner background.
        if (singleOk) {
            positiveButton
                    .setBackgroundResource(R.drawable.bg_selector_bottom_corner);
            divider.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        }
        if (titleColor != -1)
            titleView.setTextColor(titleColor);
        if (messageColor != -1)
            messageView.setTextColor(messageColor);
        if (positiveTextColor != -1)
            positiveButton.setTextColor(positiveTextColor);
        if (negativeTextColor != -1)
            negativeButton.setTextColor(negativeTextColor);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The listener runs before the dismiss; with auto-dismiss off the dialog stays open and
        // closing it is left to the caller.
        if (itemClickListener != null)
            itemClickListener.onButtonClick(v, getTag(), getFlag());
        if (isAutoDismiss()) {
            super.dismiss();
        }
    }

    @Override
    public BZAlertDialog setTag(Object tag) {
        super.setTag(tag);
        return this;
    }

    public BZAlertDialog setOnIOSAlertClickListener(
            OnIOSAlertClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public BZAlertDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public BZAlertDialog setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public BZAlertDialog setPositiveTextColor(int positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        return this;
    }

    public BZAlertDialog setNegativeTextColor(int negativeTextColor) {
        this.negativeTextColor = negativeTextColor;
        return this;
    }

    /**
     * v is the clicked button, t the dialog's tag and flag the dialog's flag from BZDialog.
     */
    public interface OnIOSAlertClickListener {
        void onButtonClick(View v, Object t, int flag);
    }

}
