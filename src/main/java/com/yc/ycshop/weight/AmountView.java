/*
 * Shows a quantity counter with a minus button, a number and a plus button, and keeps the number
 * at or above a minimum. A click on minus or plus reads the number from the text, moves it by one
 * step, clamps it to the minimum and passes it to setNum. setNum updates the text and the minus
 * button's enabled state, then tells a two-way data binding through its InverseBindingListener.
 * After each click, notifyChange reports the old and new value to an OnAmountChangeListener.
 * Tapping the number opens a NumberInputDialog, and onMeasure sets rounded backgrounds whose
 * radius comes from the measured height.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingListener;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.imageview.BZImageView;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.yc.ycshop.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 自定义数柜，带有加减按钮
 */

@InverseBindingMethods({@InverseBindingMethod(type = AmountView.class, attribute = "num")})
public class AmountView extends LinearLayout implements View.OnClickListener,IAmountView
{
    // Holds the displayed value as text; onClick, setNum and getNum all parse it back to an int.
    private TextView mEtNum;

    private int     mMinNum         = 1;       //最小数量
    private int     mAddDimensionality = 1;     //加减基数，默认为1
    // Value shown just before the latest change made by setNum; notifyChange passes it to the
    // listener as oldNum.
    private int     mOldNum         = 1;
    private boolean mDarkStyle;                 // 深色样式
    // Last value read from the text by onClick or written by setNum; setNum compares against it to
    // skip repeated values.
    private int     num             = 0;
    protected int   tvWidth  = 49;
    protected int   tvHeight = tvWidth;
    protected int   tvSize   = 30;

    private OnAmountChangeListener mOnAmountChangeListener;

    public AmountView(Context context)
    {
        super(context);
        initAmount(context,null,0,0);
    }

    public AmountView(Context context,AttributeSet attributeSet)
    {
        super(context,attributeSet);
        initAmount(context,attributeSet,0,0);
    }

    public AmountView(Context context,AttributeSet attributeSet,int defStyleAttr)
    {
        super(context,attributeSet,defStyleAttr);
        initAmount(context,attributeSet,defStyleAttr,0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AmountView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initAmount(context,attributeSet,defStyleAttr,defStyleRes);
    }

    // Every constructor calls this after super. It inflates lay_amountview into this view so the
    // ids below can be found, and tags the buttons "minus" and "plus"; onClick uses those tags to
    // tell the buttons apart, and other methods find the buttons with findViewWithTag.
    protected void initAmount(Context context,AttributeSet attributeSet,int defStyleAttr,int defStyleRes)
    {
        LayoutInflater.from(context)
                      .inflate(R.layout.lay_amountview,this);
        setOrientation(LinearLayout.HORIZONTAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER_VERTICAL);
        //减地按钮
        TextView buttonMinus = (TextView) findViewById(R.id.ttv_mins);
        buttonMinus.setOnClickListener(this);
        buttonMinus.setTag("minus");
        // Starts disabled because the initial value of 1 equals the default minimum of 1; setNum
        // enables it again once the value rises above the minimum.
        buttonMinus.setEnabled(false);
        AutoUtils.auto(buttonMinus);

        //显示数量
        mEtNum = (TextView) findViewById(R.id.tv_num);
        mEtNum.setMinWidth(50);
        mEtNum.setText(BZValue.stringValue(mOldNum));
        mEtNum.setBackgroundDrawable(null);
        mEtNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,28);
        mEtNum.setGravity(Gravity.CENTER);
        mEtNum.setSingleLine();
        mEtNum.setTextColor(ResourcesCompat.getColor(getResources(),R.color.color_333333,context.getTheme()));
        mEtNum.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog is handed this view as its IAmountView.
                NumberInputDialog numberInputDialog = new NumberInputDialog(getContext());
                numberInputDialog.setAmountView(AmountView.this);
                numberInputDialog.show();
            }
        });
        AutoUtils.auto(mEtNum);
        //加号
        TextView bZImageView = (TextView) findViewById(R.id.ttv_plus);
        bZImageView.setOnClickListener(this);
        bZImageView.setTag("plus");
        AutoUtils.auto(bZImageView);
    }


    @Override
    public void onClick(View view)
    {
        // With empty text, num is seeded so that one default step lands on 1: minus goes from 2 to
        // 1, and plus goes from 0 to 1.
        if(BZUtils.anyEmpty(mEtNum.getText()))
        {

            if("minus".equals(view.getTag()))
            {
                num = 2;
            }
            else if("plus".equals(view.getTag()))
            {
                num = 0;
            }
        }
        else
        {
            num = BZValue.intValue(mEtNum.getText());
        }
        // Example with step 2 and minimum 1: text "3" and minus gives i = 1, so setNum(1) shows 1
        // and disables minus; text "3" and plus gives 5.
        int i = num;
        if("minus".equals(view.getTag()))
        {
            i -= mAddDimensionality;
            // This check uses the value before the step. When setNum leaves the value unchanged,
            // for example minus while already at the minimum, this check is the one that stays in
            // effect.
            view.setEnabled(num > mMinNum);
        }
        else if("plus".equals(view.getTag()))
        {
            i += mAddDimensionality;
            findViewWithTag("minus").setEnabled(true);
        }
        else
        {
            // A view with neither tag leaves i equal to num, so only the minus state is refreshed.
            findViewWithTag("minus").setEnabled(num > mMinNum);
        }
        // Only the lower bound is enforced; plus has no upper limit.
        setNum(i < mMinNum ? mMinNum : i);
        // Runs on every click, even when setNum changed nothing; in that case oldNum is whatever
        // mOldNum held from the last real change.
        notifyChange();
    }

    @Override
    public void notifyChange()
    {
        // Without a listener, nothing is reported.
        if(mOnAmountChangeListener != null)
        {
            mOnAmountChangeListener.onAmountChange(this,mOldNum,num);
        }
    }

    /**
     * 设置最小数值
     * @param minNum
     */
    public void setMinNum(int minNum)
    {
        // Only stores the value. The minus state is not refreshed until the next setNum or click,
        // and a shown value below the new minimum stays as it is.
        mMinNum = minNum;
    }

    /**
     * 设置加减基数，默认为1
     * @param addDimensionality
     */
    public void setAddDimensionality(int addDimensionality)
    {
        // Not validated: with a step of 0, plus and minus leave the value unchanged.
        mAddDimensionality = addDimensionality;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener)
    {
        mOnAmountChangeListener = onAmountChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // Styles are reapplied on every measure because the corner radius is half the measured
        // height; for example, 60 px tall gives a radius of 30.
        int height = getMeasuredHeight() / 2;
        if(mDarkStyle) //深黑色柜
        {
            UltimateViewHelper.setRoundBackground(this,ResourcesCompat.getColor(getResources(),R.color.color_f5f5f5,getContext().getTheme()),
                                 height);
            ((TextView) findViewWithTag("minus")).setTextColor(getResources().getColor(R.color.color_FF8809));
            UltimateViewHelper.setRoundBackground(findViewWithTag("minus"),
                                 ResourcesCompat.getColor(getResources(),R.color.color_f5f5f5,getContext().getTheme()),height
            );
        }
        else
        {//浅红色柜
            // Passes the full height, because setMinStyle halves it itself.
            setMinStyle(getMeasuredHeight());
        }

        setPlusStyle();

    }

    /**
     * 减号，浅
     * @param heigth
     */
    public void setMinStyle(int heigth)
    {
        // Clears the container's own background so that only the rounded buttons show.
        setBackgroundColor(0);
        ((TextView) findViewWithTag("minus")).setTextColor(Color.WHITE);
        // Both drawables use the radius heigth / 2; which button state each one covers is decided
        // by UltimateViewHelper.setStateBackground.
        UltimateViewHelper.setStateBackground(findViewWithTag("minus"),
                             UltimateViewHelper.createRoundDrawable(ResourcesCompat.getColor(getResources(),R.color.color_FF8809,getContext().getTheme()),
                                                  heigth / 2),
                             null,
                             null,
                             UltimateViewHelper.createRoundDrawable(ResourcesCompat.getColor(getResources(),R.color.color_d5d5d5,getContext().getTheme()),
                                                  heigth / 2));
    }

    /**
     * 加号
     */
    public void setPlusStyle()
    {
        // Uses the current measured height, so it gives a useful radius only after a measure pass.
        UltimateViewHelper.setRoundBackground(findViewWithTag("plus"),
                             ResourcesCompat.getColor(getResources(),R.color.color_FF8809,getContext().getTheme()),
                             getMeasuredHeight() / 2);
    }

    public void setDarkStyle(boolean darkStyle)
    {
        // The flag is read only in onMeasure.
        mDarkStyle = darkStyle;
        invalidate();
    }

    @Override
    public int getNum()
    {
        // Parses the text rather than returning num; data binding reads "num" through this getter,
        // as declared by @InverseBindingMethod on the class.
        return BZValue.intValue(mEtNum.getText());
    }

    // Each AmountView notifies the binding that bound it.
    private InverseBindingListener numInverseBindingListener;

    @BindingAdapter("numAttrChanged")
    public static void setNumChangedListener(AmountView view,InverseBindingListener inverseBindingListener)
    {
        // Generated binding code supplies this listener for the two-way "num" attribute; setNum
        // fires it after each real change.
        view.numInverseBindingListener = inverseBindingListener;
    }

    @Override
    public void setNum(int num)
    {
        // Writing the same value again, for example a binding pushing back the value it just read,
        // neither touches the text nor fires onChange.
        if(this.num != num)
        {
            // Captured from the text before it is overwritten, so it holds the value that was
            // shown.
            mOldNum = BZValue.intValue(mEtNum.getText());
            findViewWithTag("minus").setEnabled(num > mMinNum);  //限制减得范围
            mEtNum.setText(String.valueOf(num));
            this.num = num;
            if(numInverseBindingListener != null)
            {
                numInverseBindingListener.onChange();
            }
        }
    }

    //增加和移除的接口
    public interface OnAmountChangeListener
    {
        /**
         * Receives the counter, the value before the last change, and the current value.
         */
        void onAmountChange(IAmountView view,int oldNum,int num);
    }
}
