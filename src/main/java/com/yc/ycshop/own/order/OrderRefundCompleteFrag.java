/*
 * Confirmation page shown after an after-sales request, with a colored review notice and a rounded
 * button. Every way out (button, pop or back) calls setResultToTop(-1).
 */
package com.yc.ycshop.own.order;

import android.os.Bundle;
import android.view.View;

import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.yc.ycshop.R;
import com.yc.ycshop.common.BaseFragment;

public class OrderRefundCompleteFrag extends BaseFragment implements View.OnClickListener {
    @Override
    protected int setContentView() {
        return R.layout.lay_order_refund_complete;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        setFlexTitle("申请售后服务");
        setOnClick(this, R.id.tv_add_cart);
        UltimateViewHelper.setBackground(findViewById(R.id.tv_add_cart), getColor(R.color.color_theme), 45.0F);
        // The notice gets two color spans: range 0 to 1 colors the leading "*" with color_ff2400,
        // and range 1 to the string's length colors the rest with color_666666.
        UltimateViewHelper.setSpanText(findViewById(R.id.tv), "*申请售后信息正在审核中，预计在3-5个工作日完成审核，请耐心等待！审核完成将会通知您审核结果。", new UltimateViewHelper.TextSpanSet(UltimateViewHelper.SpanType.ForegroundColorSpan, new int[]{0, 1}, new int[]{1, "*申请售后信息正在审核中，预计在3-5个工作日完成审核，请耐心等待！审核完成将会通知您审核结果。".length()}, new int[]{getColor(R.color.color_ff2400), getColor(R.color.color_666666)}, new int[]{33, 33}));
    }

    @Override
    public void onClick(View v) {
        setResultToTop(-1);
    }

    @Override
    public void popViewFragmentAnimated(boolean animated) {
        // onClick never reads its view argument, so null can be passed here and from
        // onBackPressed.
        onClick(null);
    }

    @Override
    protected boolean onBackPressed() {
        onClick(null);
        // Returning true marks back as handled, leaving the exit to onClick(null).
        return true;
    }
}
