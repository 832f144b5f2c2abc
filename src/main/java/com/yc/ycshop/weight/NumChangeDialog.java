/*
 * Dialog for typing or stepping a purchase quantity and writing it back to an AmountView.
 * setAmountView must be called before show, since show reads the current number from that view.
 * The minus and plus buttons change the text by mAddDimensionality and clamp it at mMinNum. The
 * confirm button and the keyboard's Done action both copy the value back to the AmountView and
 * call notifyChange.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.yc.ycshop.R;

public class NumChangeDialog extends BZDialog implements View.OnClickListener {

    private TextView mEtNum;
    private AmountView mAmountView;
    /**
     * Minimum quantity and step size are both fixed at 1 in this class.
     */
    private int mMinNum = 1;
    private int mAddDimensionality = 1;
    private int mOldNum = 1;
    private AmountView.OnAmountChangeListener mOnAmountChangeListener;

    public NumChangeDialog(Context context) {
        super(context, R.style.DialogScalePopupStyle);
    }

    @Override
    protected void builder() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.lay_num_change, null));
        mEtNum = (TextView) findViewById(R.id.et);
        // Routes the confirm, minus and plus views to onClick.
        setOnClick(this, new int[]{R.id.tv, R.id.tv_minus, R.id.tv_plus});
        UltimateViewHelper.setTextColor((TextView) findViewById(R.id.tv_minus),
                ResourcesCompat.getColor(getResources(), R.color.color_theme, getContext().getTheme()), 1, 1,
                ResourcesCompat.getColor(getResources(), R.color.color_e6e6e6, getContext().getTheme()));
        UltimateViewHelper.setBackground(findViewById(R.id.tv), ResourcesCompat.getColor(getResources(), R.color.color_theme, getContext().getTheme()), 10.0F);
        UltimateViewHelper.setStrokeBackground(mEtNum, 0, 2.0F, ResourcesCompat.getColor(getResources(), R.color.color_c3c3c3, getContext().getTheme()), 1);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // A value of zero or below, including unparseable text that toInt maps low, is
                    // reset to "1" with a toast saying at least 1 must be bought, and is then
                    // confirmed.
                    if (BZValue.toInt(v.getText()) <= 0) {
                        v.setText("1");
                        BZToast.showString("购买数量至少为1");
                    }
                    // Reuses the confirm branch so Done behaves like tapping tv; returning true
                    // consumes the action.
                    onClick(findViewById(R.id.tv));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Holds the quantity last shown or stepped. Minus and plus re-read it from the text whenever
     * the field is not empty.
     */
    private int num = 0;
    @Override
    public void show() {
        super.show();
        num = mAmountView.getNum();
        // Example: the AmountView holds 1 and the minimum is 1, so minus starts disabled.
        findViewById(R.id.tv_minus).setEnabled(num > mMinNum);
        mEtNum.setText(String.valueOf(num));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv:
                // The tv button applies the parsed text, raised to the minimum if below it.
                mAmountView.setNum(Math.max(mMinNum, BZValue.toInt(mEtNum.getText())));
                mAmountView.notifyChange();
                dismiss();
                break;
            case R.id.tv_minus:
            case R.id.tv_plus:
                // With the field empty, the seeds are chosen so one step of 1 gives 1: minus goes
                // from 2 to 1, and plus goes from 0 to 1.
                if (BZUtils.anyEmpty(new Object[]{mEtNum.getText()})) {
                    if (v.getId() == R.id.tv_minus) {
                        num = 2;
                    } else if (v.getId() == R.id.tv_plus) {
                        num = 0;
                    }
                } else {
                    num = BZValue.toInt(mEtNum.getText());
                }
                if (v.getId() == R.id.tv_minus) {
                    num = num - mAddDimensionality;
                    // Example: 3 minus 1 is 2, and minus stays enabled; 2 minus 1 is 1, which
                    // disables it.
                    v.setEnabled(num > mMinNum);
                } else if (v.getId() == R.id.tv_plus) {
                    num = num + mAddDimensionality;
                    // Plus re-enables minus regardless of the new value.
                    findViewById(R.id.tv_minus).setEnabled(true);
                } else {
                    findViewById(R.id.tv_minus).setEnabled(num > mMinNum);
                }
                // The clamp catches typed values below the minimum. For example, "-5" then minus
                // gives -6, which is raised to 1.
                if (num < mMinNum) {
                    num = mMinNum;
                }
                // Only the dialog text changes here; the AmountView is updated only on confirm.
                mEtNum.setText(String.valueOf(num));
                mOldNum = num;
                break;
        }
    }

    public void setAmountView(AmountView amountView) {
        this.mAmountView = amountView;
    }
}
