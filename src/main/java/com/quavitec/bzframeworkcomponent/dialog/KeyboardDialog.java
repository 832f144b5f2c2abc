/*
 * A numeric keypad dialog, pinned to the bottom edge, that types into a row of TextViews supplied
 * by the caller. A digit or point press fills the first empty view; a delete press clears the last
 * filled one. When the last view gets filled, the joined text goes to onTextComplete. Every key
 * press, delete included, is then reported to onKeyClick, after the views are updated.
 * setTextViews must be called before any key is pressed.
 */
package com.quavitec.bzframeworkcomponent.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;

/** 数字键盘Dialog，依赖TextViews进行填充 */
public class KeyboardDialog extends BZDialog implements View.OnClickListener {

    /**
     * Used as fixed slots. A slot counts as empty when its text is empty.
     */
    private TextView textViews[];
    private OnKeyboardClickListener keyboardClickListener;

    public KeyboardDialog(Context context) {
        super(context, R.style.DialogTransBottomStyle);
    }

    @Override
    protected void builder() {
        setContentView(R.layout.lay_dialog_keyboard);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setGravity(Gravity.BOTTOM | Gravity.CENTER);
        setOffset(0, 0);
        setWidth(ScreenInfo.getWidth());
        // All twelve keys reach onClick, which casts the clicked view to TextView, so each key
        // view must be a TextView.
        setOnClick(this, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine, R.id.tv_zero, R.id.tv_ic_del, R.id.tv_point);
        int res[] = new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine, R.id.tv_zero, R.id.tv_ic_del, R.id.tv_point};
        for (int re : res) {
            // Digit keys get white first and c_d1d5db second; the point and delete keys get the
            // same pair the other way round.
            if (re != R.id.tv_point && re != R.id.tv_ic_del) {
                UltimateViewHelper.setBackground(findViewById(re),
                        new ColorDrawable(Color.WHITE),
                        new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.c_d1d5db, getContext().getTheme())),
                        null,
                        null);
            } else {
                UltimateViewHelper.setBackground(findViewById(re),
                        new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.c_d1d5db, getContext().getTheme())),
                        new ColorDrawable(Color.WHITE),
                        null,
                        null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        if (v.getId() == R.id.tv_ic_del) {
            deleteLast();
        } else {
            // The key's own label is what gets typed, so the point key inserts whatever its label
            // reads.
            appendText(textView.getText());
        }
        // The listener runs after the slots change, so it sees the updated text.
        if (keyboardClickListener != null) keyboardClickListener.onKeyClick(this, textView);
    }

    public void setPointEnabled(boolean enable) {
        // Under Android rules a disabled view gets no clicks, so turning this off limits input to
        // digits.
        findViewById(R.id.tv_point).setEnabled(enable);
    }

    /** 设置展示的TextView对象 */
    public KeyboardDialog setTextViews(TextView... textViews) {
        this.textViews = textViews;
        return this;
    }

    /** 倒序删除已填内容 */
    private KeyboardDialog deleteLast() {
        // Scans from the end and clears only the first filled slot it meets. If all slots are
        // empty, nothing changes.
        for (int i = textViews.length - 1; i >= 0; i--)
            if (!TextUtils.isEmpty(textViews[i].getText())) {
                textViews[i].setText("");
                break;
            }
        return this;
    }

    /** 添加内容 */
    private void appendText(CharSequence str) {
        // If every slot is already full, no empty slot is found, and the press neither types nor
        // completes again.
        for (int i = 0; i < textViews.length; i++) {
            if (TextUtils.isEmpty(textViews[i].getText())) {
                textViews[i].setText(str);
                // Completion is checked only when the final slot is the one just filled. For
                // example, with four slots, presses 1, 2, 3, 4 fill slots 0 to 3, and the fourth
                // press sends "1234".
                if (i == textViews.length - 1 && keyboardClickListener != null) { // 完成输入
                    StringBuffer buffer = new StringBuffer();
                    for (TextView textView : textViews)
                        buffer.append(textView.getText());
                    // Fires only when the joined length equals the slot count, which means each
                    // slot holds exactly one character.
                    if (!TextUtils.isEmpty(buffer) && buffer.length() == textViews.length)
                        keyboardClickListener.onTextComplete(this, buffer.toString());
                }
                break;
            }
        }
    }

    public void setKeyboardClickListener(OnKeyboardClickListener keyboardClickListener) {
        this.keyboardClickListener = keyboardClickListener;
    }

    public void insertView(View view) {
        insertView(view, 0);
    }

    /** Same as insertView(View): the view goes above the keys. */
    public void addView3(View view) {
        insertView(view);
    }

    /**
     * The cast requires the content view to be a ViewGroup. Index 0 puts the added view above the
     * keys.
     */
    public void insertView(View view, int index) {
        ((ViewGroup) getContentView()).addView(view, index);
    }

    public interface OnKeyboardClickListener {
        /** 按钮点击触发 */
        void onKeyClick(KeyboardDialog dialog, TextView button);

        /** 输入内容填充完成触发 */
        void onTextComplete(KeyboardDialog dialog, String text);
    }
}
