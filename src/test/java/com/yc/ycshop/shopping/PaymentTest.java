/*
 * Covers what follows order submission: Alipay and WeChat Pay, the OrderCompletedFrag result page,
 * paying again, switching payment method, and leaving the page. The status answered by PayTask is
 * held in its static "answer" field, which is set by reflection and reset to PayTask.CANCELLED
 * after every test. Orders come either from a full confirm flow through submitWith or from the
 * seeded unpaid order 900 opened directly with resultPage. The server's orders table and the
 * seeded order object are read afterwards to check the stored status.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.fenxing.libmarsview.MarsActivity;
import com.fenxing.libmarsview.MarsConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.utils.BaiLingTools;

import java.util.HashMap;
import java.util.Map;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payment: Alipay and WeChat Pay answer unpaid, the result page, pay again, switch method, view order, home, BaiLing. */
@Config(qualifiers = "w360dp-h3000dp")
public class PaymentTest extends ShoppingTestBase {

    /** Tests alone may make the Alipay stand-in answer paid: they set the status it answers. */
    private static void alipayAnswers(String resultStatus) throws Exception {
        // getDeclaredField reaches the private field, and set(null, ...) works because the field
        // is static.
        Field answer = PayTask.class.getDeclaredField("answer");
        answer.setAccessible(true);
        answer.set(null, resultStatus);
    }

    @After
    public void unpaidAgain() throws Exception {
        // Restoring the default after every test keeps a paid answer from one test out of the
        // others.
        alipayAnswers(PayTask.CANCELLED);
    }

    /** An unpaid order of the seed user, paid by Alipay (2). */
    private JsonObject unpaidOrder() {
        // The returned object is the one put into the table, and switchToCashOnDelivery later
        // reads the same object to see what the server changed.
        JsonObject order = new JsonObject();
        order.addProperty("id", 900);
        order.addProperty("user_id", 1001);
        order.addProperty("store_id", 1);
        order.addProperty("order_no", "E900");
        order.addProperty("out_trade_no", "P900");
        order.addProperty("payment_type", 2);
        order.addProperty("order_status", 0);
        order.addProperty("pay_money", "158.00");
        order.add("son_order", new JsonArray());
        table("orders").add(order);
        return order;
    }

    private ActivityController<ShoppingAct> resultPage() {
        loginAs("13800138000", "123456");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // These extras make ShoppingAct jump straight to OrderCompletedFrag for order 900.
        intent.putExtra("what_ultimate_key", "key_ultimate_frag_jump");
        intent.putExtra("ultimate_jump_class", OrderCompletedFrag.class);
        intent.putExtra("s_order_id", "900");
        intent.putExtra("out_trade_no", "E900");
        // setup drives the activity through create, start and resume, and the controller is
        // returned so tests reach the activity with get().
        ActivityController<ShoppingAct> page = Robolectric.buildActivity(ShoppingAct.class, intent).setup();
        settle(800);
        return page;
    }

    private static boolean shown(Activity act, int id) {
        // Only VISIBLE counts, so both INVISIBLE and GONE give false.
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Confirms an order of one cart line with this payment row (0 微信支付, 1 支付宝). */
    private Activity submitWith(int payment) {
        cartLine(1, 4, 401, 1, 2);
        loginAs("13800138000", "123456");
        Activity act = open(ShoppingAct.class, ConfirmOrderFrag.class);
        settle(800);
        // In the delivery popup, the item is tapped first and then the first entry of the second
        // list; the list is measured and laid out so that entry exists.
        click(act, R.id.lin_distribution);
        View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.ll_item).performClick();
        RecyclerView second = pop.findViewById(R.id.second_list);
        second.measure(0, 0);
        second.layout(0, 0, 1000, 1000);
        second.getChildAt(0).findViewById(R.id.tv_name).performClick();
        settle(500);
        click(act, R.id.lin_discount);   // no payment chosen yet: only a hint
        click(act, R.id.lin_payment);
        RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The payment row is picked by index from the dialog's list, which is laid out by hand
        // like the others.
        list.getChildAt(payment).performClick();
        settle(500);
        // On the confirm page, tv_add_cart submits the order.
        click(act, R.id.tv_add_cart);
        settle(1500);
        return act;
    }

    @Test
    public void alipayAnswersUnpaid() {
        Activity act = submitWith(1);
        assertTrue(top(act) instanceof OrderCompletedFrag);
        assertTrue(shown(act, R.id.ll_pay_wait));
        assertEquals("待支付", text(act, R.id.tv_state));
        java.util.ArrayList<View> said = new java.util.ArrayList<>();
        act.getWindow().getDecorView().findViewsWithText(said, "请尽快完成支付", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, said.size());
        assertTrue(((android.widget.ImageView) act.findViewById(R.id.back_iv)).getDrawable() != null);
        // The newest order in the table must still have status 0.
        assertEquals(0, table("orders").get(table("orders").size() - 1).getAsJsonObject().get("order_status").getAsInt());
    }

    @Test
    public void wechatPayAnswersUnpaid() {
        Activity act = submitWith(0);
        assertTrue(top(act) instanceof OrderCompletedFrag);
        assertTrue(shown(act, R.id.ll_pay_wait));
    }

    @Test
    public void payAgainWithAlipayPaidShowsSuccess() throws Exception {
        Activity act = submitWith(1);
        // The answer changes only after the first, unpaid attempt, so the pay-again button is the
        // one that sees it.
        alipayAnswers("9000");
        click(act, R.id.btn_pay);
        settle(800);
        OrderCompletedFrag page = (OrderCompletedFrag) top(act);
        page.onResume();                  // back from the payment app
        settle(800);
        assertTrue(shown(act, R.id.ll_pay_success));
    }

    @Test
    public void switchToCashOnDelivery() {
        JsonObject order = unpaidOrder();
        ActivityController<ShoppingAct> page = resultPage();
        click(page.get(), R.id.btn_return);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Choosing the third row must store payment_type 4 and order_status 1 on the seeded order.
        list.getChildAt(2).performClick();   // 货到付款
        settle(800);
        assertEquals(4, order.get("payment_type").getAsInt());
        assertEquals(1, order.get("order_status").getAsInt());
        assertEquals("货到付款", text(page.get(), R.id.tv_state));
        assertTrue(shown(page.get(), R.id.ll_pay_success));
    }

    @Test
    public void viewOrderOpensOrderPage() {
        unpaidOrder();
        ActivityController<ShoppingAct> page = resultPage();
        click(page.get(), R.id.btn_check_order);
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        // The view-order intent names its target through the PATH extra.
        assertEquals("f_orderDetailPage", next.getStringExtra("PATH"));
    }

    @Test
    public void goHomeLeavesThePage() {
        unpaidOrder();
        ActivityController<ShoppingAct> page = resultPage();
        click(page.get(), R.id.btn_go_home);
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void baiLingPageOpensAndFailureShowsResult() {
        unpaidOrder();
        ActivityController<ShoppingAct> page = resultPage();
        BZNetFrag frag = (BZNetFrag) top(page.get());
        Map<String, Object> payMap = new HashMap<>();
        payMap.put("projectUserId", "1001");
        payMap.put("mobile", "13800138000");
        payMap.put("sign", "s");
        payMap.put("projectUserToken", "t");
        payMap.put("url", "http://127.0.0.1:" + server.port() + "/pay/bailing");
        // The Mars page is pointed at the local server's /pay/bailing path, and then the failure
        // callback is fired by hand to see where it leads.
        BaiLingTools.startMarsPage(frag, payMap, "900", "E900", "7");
        Intent mars = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(MarsActivity.class.getName(), mars.getComponent().getClassName());
        MarsConfig.getInstance().getCallBack().onPayFailure(page.get(), "E900");
        Intent result = shadowOf(page.get()).getNextStartedActivity();
        // On failure, OwnAct is started with OrderCompletedFrag as its jump class.
        assertEquals(OwnAct.class.getName(), result.getComponent().getClassName());
        assertEquals(OrderCompletedFrag.class, result.getSerializableExtra("ultimate_jump_class"));
    }

    @Test
    public void theResultPageLetsGoOfItsLoadingWhenTheBackEndIsUnreachable() {
        unpaidOrder();
        loginAs("13800138000", "123456");
        // The server is stopped before the result page opens, so its requests fail, and the
        // loading dialog must still be dismissed.
        server.stop();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("what_ultimate_key", "key_ultimate_frag_jump");
        intent.putExtra("ultimate_jump_class", OrderCompletedFrag.class);
        intent.putExtra("s_order_id", "900");
        intent.putExtra("out_trade_no", "E900");
        Activity act = Robolectric.buildActivity(ShoppingAct.class, intent).setup().get();
        settle(1500);
        assertTrue(top(act) instanceof OrderCompletedFrag);
        assertTrue("loading dialog still up", !ShadowDialog.getLatestDialog().isShowing());
    }
}
