/*
 * Shows a number field with minus, plus and confirm controls from lay_num_change, stretched to
 * full width. show() fills the field from the attached IAmountView, so setAmountView must be
 * called first. All three buttons and the keyboard's done action go through onClick, which parses
 * the field each time. Only confirm writes back, calling setNum and then notifyChange before
 * dismissing.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZToast;
import com.yc.ycshop.R;

/**
 * Typed quantity input for any IAmountView (AmountView, XAmountView): opens on the view's count;
 * confirming sets the number on the view and notifies its listener. Minus/plus step by one, never
 * below 1.
 */
public class NumberInputDialog extends BZDialog implements View.OnClickListener {

    private TextView mEtNum;
    private IAmountView mAmountView;

    public NumberInputDialog(Context context) {
        super(context, R.style.DialogScalePopupStyle);
    }

    @Override
    protected void builder() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.lay_num_change, null));
        mEtNum = (TextView) findViewById(R.id.et);
        setOnClick(this, R.id.tv, R.id.tv_minus, R.id.tv_plus);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done acts as a confirm tap by passing the confirm view to onClick.
                    onClick(findViewById(R.id.tv));
                    return true;
                }
                return false;
            }
        });
    }

    public void setAmountView(IAmountView amountView) {
        this.mAmountView = amountView;
    }

    @Override
    public void show() {
        super.show();
        int num = mAmountView.getNum();
        mEtNum.setText(String.valueOf(num));
        // Minus starts disabled at 1, so stepping cannot go lower.
        findViewById(R.id.tv_minus).setEnabled(num > 1);
    }

    @Override
    public void onClick(View v) {
        // The field is read on every click, so typed edits and stepping combine.
        int num = BZValue.intValue(mEtNum.getText());
        switch (v.getId()) {
            case R.id.tv:
                // Zero or negative input is refused: the field resets to 1 and the dialog stays
                // open.
                if (num <= 0) {
                    BZToast.showString("购买数量至少为1");
                    mEtNum.setText("1");
                    return;
                }
                mAmountView.setNum(num);
                mAmountView.notifyChange();
                dismiss();
                break;
            case R.id.tv_minus:
                // Example: 2 becomes 1 and disables minus, while 1 stays 1.
                num = Math.max(1, num - 1);
                mEtNum.setText(String.valueOf(num));
                v.setEnabled(num > 1);
                break;
            case R.id.tv_plus:
                num = num + 1;
                mEtNum.setText(String.valueOf(num));
                // Any increase leaves room to step down again.
                findViewById(R.id.tv_minus).setEnabled(true);
                break;
        }
    }
}
