package com.yc.ycshop.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.PageRouter;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.FlutterSpringboardActivity;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.OwnFrag;
import com.yc.ycshop.own.logistics.LogisticsFrag;
import com.yc.ycshop.shopping.GoodsFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Flutter pages: yc:// routes, the Flutter host stand-in and its session plugin. */
public class PageRouterTest extends AppTestBase {

    /**
     * Logs in, opens the "me" page and taps order_1, then returns whatever activity that starts;
     * the callers check or cast it as FlutterSpringboardActivity.
     */
    private Activity ordersPage() {
        loginAs("13800138000", "123456");
        Activity own = open(OwnAct.class, OwnFrag.class);
        settle(600);
        click(own, R.id.order_1);
        return next(own);
    }

    @Test
    public void ordersEntryOpensFlutterPageWithSession() {
        Activity flutter = ordersPage();
        assertEquals(FlutterSpringboardActivity.class, flutter.getClass());
        String page = String.valueOf(((FlutterSpringboardActivity) flutter).getFlutterView().getText());
        // index=1 is expected from the order_1 entry, and the token and baseShop pair show that
        // the session and the local server address were passed on.
        assertTrue(page, page.contains("Flutter page: f_orderPage") && page.contains("index=1"));
        assertTrue(page, page.contains("token=") && page.contains("baseShop=http://127.0.0.1:"));
    }

    @Test
    public void flutterRoutesOpenNativeScreens() {
        Activity flutter = ordersPage();
        assertTrue(PageRouter.openPage(flutter, "yc://goodsPage?goodsId=1"));
        Intent goods = shadowOf(flutter).getNextStartedActivity();
        // Native screens open through a host activity whose intent carries the fragment class
        // under "ultimate_jump_class" and the query values under s_ keys: goodsId=1 becomes
        // s_goods_id "1", and orderNo=N5 becomes s_order_no "N5".
        assertEquals(GoodsFrag.class, goods.getSerializableExtra("ultimate_jump_class"));
        assertEquals("1", goods.getStringExtra("s_goods_id"));
        assertTrue(PageRouter.openPage(flutter, "yc://logistics?orderId=5&orderNo=N5"));
        Intent logistics = shadowOf(flutter).getNextStartedActivity();
        assertEquals(LogisticsFrag.class, logistics.getSerializableExtra("ultimate_jump_class"));
        assertEquals("N5", logistics.getStringExtra("s_order_no"));
        assertTrue(PageRouter.openPage(flutter, "yc://f_orderInfo?orderNo=N5"));
        // A route named f_... opens another Flutter page, with its query passed as a map under
        // "PARAMS" that prints as {orderNo=N5}.
        assertEquals("{orderNo=N5}", String.valueOf(shadowOf(flutter).getNextStartedActivity().getSerializableExtra("PARAMS")));
    }

    @Test
    public void unknownRouteOrWrongHostIsRefused() {
        Activity own = open(OwnAct.class, OwnFrag.class);
        assertFalse(PageRouter.openPage(own, "yc://nowhere"));
        // only the Flutter host can pay
        assertFalse(PageRouter.openPage(own, "yc://n_pay?paymentType=2&data=x"));
    }

    @Test
    public void payFromFlutterAnswersUnpaidOnThePayChannel() {
        FlutterSpringboardActivity flutter = (FlutterSpringboardActivity) ordersPage();
        // data carries "order=1" URL-encoded, with payment type 2. After the settle the test
        // expects the cancelled-payment toast.
        assertTrue(PageRouter.openPage(flutter, "yc://n_pay?paymentType=2&data=order%3D1"));
        settle(500);
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        String page = String.valueOf(flutter.getFlutterView().getText());
        // The unpaid result goes back to Flutter on the com.yc.shop/pay channel as [false, null],
        // and the Flutter page then finishes.
        assertTrue(page, page.contains("com.yc.shop/pay: [false, null]"));
        assertTrue(flutter.isFinishing());
    }

    @Test
    public void emptyPaymentDataClosesFlutterPage() {
        Activity flutter = ordersPage();
        // An empty value after "data=" makes openPage return true while the Flutter page finishes
        // without paying.
        assertTrue(PageRouter.openPage(flutter, "yc://n_pay?paymentType=1&data="));
        assertTrue(flutter.isFinishing());
    }
}
