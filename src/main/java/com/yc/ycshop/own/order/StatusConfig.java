/*
 * Static lookups that turn a numeric order status into a label and an icon, and pick the label
 * shown before an order's amount.
 */
package com.yc.ycshop.own.order;

import android.widget.TextView;

import com.yc.ycshop.R;

public class StatusConfig extends OrderListReviewFrag {

    /**
     * Unlisted codes such as 8 fall to the default and read the same as 0, 待付款. -1 is the only
     * negative code that is mapped.
     */
    public static String getStatusText(int status) {
        switch (status) {
            case 0:
                return "待付款";
            case 1:
                return "待发货";
            case 2:
                return "待收货";
            case 3:
                return "已收货";
            case 4:
                return "已完成";
            case -1:
                return "退款中";
            case 5:
                return "已关闭";
            case 6:
                return "出库中";
            case 7:
                return "已确认";
            default:
                return "待付款";
        }
    }

    /**
     * Each icon is shared by two statuses except the cancel icon for 5. Codes 0, -1 and any
     * unlisted code get the payment icon.
     */
    public static int getStatusIcon(int status) {
        switch (status) {
            case 3:
            case 4:
                return R.drawable.ic_order_detail_finish;
            case 2:
            case 6:
                return R.drawable.ic_order_detail_receive;
            case 1:
            case 7:
                return R.drawable.ic_order_detail_deliver;
            case 5:
                return R.drawable.ic_order_detail_cancel;
            default:
                return R.drawable.ic_order_detail_pay;
        }
    }

    // label of the amount line, chosen by order state and pay type
    public static void setAmountLabel(int display_order_state, int pay_type, TextView view) {
        // pay_type 5 overrides any state. Otherwise state 2 with pay_type 0 gives 应付款, while state
        // 4 swaps the rule: pay_type 1 or 2 gives 应付款 and 0 gives 实付款.
        if (pay_type == 5) {
            view.setText("总金额: ");
            return;
        }
        if (display_order_state != 4) {
            if (pay_type == 0) {
                view.setText("应付款: ");

            } else {
                view.setText("实付款: ");
            }
        } else {
            if (pay_type == 1 || pay_type == 2) {
                view.setText("应付款: ");

            } else {
                view.setText("实付款: ");
            }
        }
    }

}
