/*
 * Limits the order list to status "0", the code bindStatusButtons treats as awaiting payment, and
 * adds its own event refresh rules.
 */
package com.yc.ycshop.own.order;

import com.quavitec.bzframeworkpublic.event.BZEventMessage;

public class OrderListPaymentFrag extends OrderListFrag {
    @Override
    public boolean isShowProgress(int statusCode) {
        boolean flag = true;
        // Tag 4 also hides the progress indicator, on top of the parent's tag 0.
        if (statusCode==4) {return false;}
        if (!super.isShowProgress(statusCode)) {return false;}
        return flag;
    }

    @Override
    protected String getStatusFilter() {
        return "0";
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        super.onReceivedEventMessageWithMain(message);
        if (message.matches(this)) {
            switch (message.getFlag()) {
                case 74041://刷新标记
                case 74048:
                    // Runs after the parent has already refreshed; the first extra must be a
                    // non-null Boolean.
                    if ((Boolean) message.getExtras()[0]){
                        refreshList();
                    }
                    break;
                default:
                    refreshList();
                    break;
            }
        }
    }
}
