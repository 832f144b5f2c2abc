/*
 * Replays WeChat's answer to a payment. weChatAnswers builds a PayResp, packs it into a Bundle and
 * sends it through the SDK's MMessageActV2 channel to the app's WXPayEntryActivity, then takes
 * back the Intent that Robolectric recorded. The test first opens the order confirmation page, so
 * a payer screen exists to receive the result. It then builds the entry activity from that Intent
 * and checks two things: the entry activity finishes at once, and the paying screen moves on to
 * the order-completed page.
 */
package com.yc.ycshop.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.shopping.ConfirmOrderFrag;
import com.yc.ycshop.shopping.OrderCompletedFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** WeChat Pay: WeChat answers at the app's pay entry, which hands the result to the screen that paid. */
public class WeChatPayEntryTest extends AppTestBase {

    /** The answer WeChat sends over the SDK's message channel for a request whose extData named this payer. */
    private static Intent weChatAnswers(int errCode, String payer) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // extData is a JSON object whose wx_api_key_target names the payer screen by simple class
        // name. For example, "ConfirmOrderFrag" gives {"wx_api_key_target":"ConfirmOrderFrag"}.
        resp.extData = "{\"wx_api_key_target\":\"" + payer + "\"}";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "pay";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Under Robolectric the Intent that send asks to start is recorded rather than launched.
        // getNextStartedActivity removes it from the queue and returns it, so the test can build
        // the activity itself.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void cancelledAnswerShowsUnpaidResult() {
        loginAs("13800138000", "123456");
        Activity act = open(ShoppingAct.class, ConfirmOrderFrag.class);
        settle(800);
        // errCode -2 is the answer this test treats as a cancellation. setup() drives the entry
        // activity through create, start and resume, so it handles the answer before the finishing
        // check.
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswers(-2, "ConfirmOrderFrag")).setup().get();
        assertTrue(entry.isFinishing());
        settle(800);
        // The payer screen, not the entry activity, shows the outcome. After settling,
        // OrderCompletedFrag is on top of the confirm page, with its pay-wait block visible for an
        // unpaid order.
        assertTrue(top(act) instanceof OrderCompletedFrag);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_pay_wait).getVisibility());
    }
}
