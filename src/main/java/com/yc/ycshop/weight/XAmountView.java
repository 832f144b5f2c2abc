/*
 * Stepper widget that shows a number between a minus button and a plus button. A button click
 * reads the shown number, steps it by mAddDimensionality, clamps it at mMinNum, writes it through
 * setNum and notifies the change listener. setNum keeps the text, the minus button's enabled
 * state, the data-binding listener and the hide-at-zero visibility in step. Tapping the number
 * opens a NumberInputDialog bound to this view. getNum parses the shown text rather than reading
 * the num field.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.databinding.InverseBindingListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.yc.ycshop.R;

/**
 * 加减器控件
 */
public class XAmountView extends LinearLayout implements View.OnClickListener, IAmountView {
  /**
   * Lower bound for clicks; setNum disables the minus button at or below this value.
   */
  private int mMinNum = 0;
  /**
   * Amount added or subtracted per click, 1 by default.
   */
  private int mAddDimensionality = 1;
  /**
   * Number shown before the latest real change in setNum, reported to the change listener as the
   * old value.
   */
  private int mOldNum = 0;
  /**
   * Last number written by setNum, though onClick first overwrites it with the shown value before
   * stepping.
   */
  private int num = 0;
  private TextView tvNum;
  private ImageView ivMinus;
  private ImageView ivPlus;
  private AmountView.OnAmountChangeListener mOnAmountChangeListener;
  /**
   * Each view notifies the binding that bound it.
   */
  private InverseBindingListener numInverseBindingListener;
  private boolean isInVisiableZero;//0时是否隐藏

  public XAmountView(Context context) {
    this(context, null);
  }

  public XAmountView(Context context, AttributeSet attrs) {
    // Passes -1 as the default style attribute to the three-argument constructor.
    this(context, attrs, -1);
  }

  public XAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAmount(context, attrs, defStyleAttr);
  }

  /**
   * 初始化View 以及相关设置
   */
  protected void initAmount(Context context, AttributeSet attrs, int defStyleAttr) {
    LayoutInflater.from(context).inflate(R.layout.lay_xamountview, this);
    setFocusable(true);
    setFocusableInTouchMode(true);

    ivMinus = (ImageView) findViewById(R.id.iv_minus);
    ivMinus.setOnClickListener(this);
    ivMinus.setTag("minus");
    // Starts disabled because the initial number 0 equals the default minimum.
    ivMinus.setEnabled(false);
    tvNum = (TextView) findViewById(R.id.tv_num);
    tvNum.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        NumberInputDialog dialog = new NumberInputDialog(getContext());
        dialog.setAmountView(XAmountView.this);
        dialog.show();
      }
    });
    ivPlus = (ImageView) findViewById(R.id.iv_plus);
    ivPlus.setOnClickListener(this);
    ivPlus.setTag("plus");

    setMinStyle();
    setPlusStyle();

    setNumberStyler();
  }

  @Override
  public void onClick(View view) {
    // Empty text gives each button its own fixed starting value; otherwise the shown text is
    // parsed.
    if (BZUtils.anyEmpty(tvNum.getText())) {
      if ("minus".equals(view.getTag())) {
        num = 21;
      } else if ("plus".equals(view.getTag())) {
        num = 0;
      }
    } else {
      num = BZValue.intValue(tvNum.getText());
    }
    // Example: with min 1, step 2 and text "5", minus makes temp 3, which is above the minimum, so
    // setNum(3) runs and the listener gets old 5 and new 3.
    int temp_num = num;
    if ("minus".equals(view.getTag())) {
      temp_num -= mAddDimensionality;
      view.setEnabled(num <= mMinNum ? false : true);
    } else if ("plus".equals(view.getTag())) {
      temp_num += mAddDimensionality;
      findViewWithTag("minus").setEnabled(true);
    } else {
      findViewWithTag("minus").setEnabled(num <= mMinNum ? false : true);
    }
    // Clamp example: with min 1, step 2 and text "2", minus gives 0, which becomes 1.
    temp_num = temp_num < mMinNum ? mMinNum : temp_num;

    // num already equals the shown value, so setNum does nothing when the clamped result is
    // unchanged (minus at the minimum), yet the listener below still fires.
    setNum(temp_num);
    //通知数量变化
    notifyChange();
  }

  @Override
  public void notifyChange() {
    // Passes mOldNum, which setNum updates only on a real change, so a click that changes nothing
    // reports the earlier old value.
    if (mOnAmountChangeListener != null) mOnAmountChangeListener.onAmountChange(this, mOldNum, num);
  }

  public void setMinNum(int minNum) {
    this.mMinNum = minNum;
  }

  public void setAddDimensionality(int addDimensionality) {
    this.mAddDimensionality = addDimensionality;
  }

  public void setOnAmountChangeListener(AmountView.OnAmountChangeListener onAmountChangeListener) {
    this.mOnAmountChangeListener = onAmountChangeListener;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /*
  * 数字加减器样式
  */
  public void setNumberStyler() {
  }

  /*
  * 数字加减器MINUS样式
  */
  public void setMinStyle() {
    ivMinus.setBackgroundResource(R.drawable.ic_minus_n);
  }

  /*
  * 数字加减器加号样式
  */
  public void setPlusStyle() {
    ivPlus.setBackgroundResource(R.drawable.ic_plus_n);
  }

  public int getNum() {
    return BZValue.intValue(tvNum.getText());
  }

  /**
   * The listener is kept on the given view.
   */
  public static void setNumChangedListener(XAmountView view, InverseBindingListener listener) {
    view.numInverseBindingListener = listener;
  }

  public void setNum(int num) {
    // Equal values are ignored entirely, with no text update, binding callback or visibility
    // change.
    if (this.num != num) {
      // The old value comes from the text rather than the num field, so it matches what the user
      // saw.
      mOldNum = BZValue.intValue(tvNum.getText());

      findViewWithTag("minus").setEnabled(num > mMinNum ? true : false);

      tvNum.setText(String.valueOf(num));

      this.num = num;

      // Signals two-way data binding that the value changed.
      if (numInverseBindingListener != null) numInverseBindingListener.onChange();

      if (isInVisiableZero) {
        // At zero, both the number and the minus button disappear, leaving only plus; they
        // reappear at the next non-zero value.
        if (num == 0) {
          tvNum.setVisibility(View.GONE);
          ivMinus.setVisibility(View.GONE);
        } else {
          if (tvNum.getVisibility() == View.GONE) {
            tvNum.setVisibility(View.VISIBLE);
            ivMinus.setVisibility(View.VISIBLE);
          }
        }
      }
    }
  }

  /**
   * Enabling hides immediately when the current number is zero.
   */
  public void setInVisiableZero(boolean isZero) {
    this.isInVisiableZero = isZero;
    // Turning the option off makes both views visible again, whatever the number.
    if (isInVisiableZero && num == 0) {
      tvNum.setVisibility(View.GONE);
      ivMinus.setVisibility(View.GONE);
    } else {
      tvNum.setVisibility(View.VISIBLE);
      ivMinus.setVisibility(View.VISIBLE);
    }
  }

  public ImageView getMinusView() {
    return ivMinus;
  }

  public ImageView getPlusView() {
    return ivPlus;
  }

  public TextView getNumberView() {
    return tvNum;
  }

  public interface OnAmountChangeListener {
    void onAmountChange(AmountView view, int oldNum, int num);
  }
}
