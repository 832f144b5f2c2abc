/*
 * Exercises the goods detail screen and its reviews screen by opening GoodsFrag or GoodsReviewFrag
 * inside ShoppingAct with a goods id, clicking views and reading their text. Several tests edit or
 * read the server's in-memory JSON tables (users, carts, seckill, reviews), so the assertions
 * check both the screen and what the server recorded. Tests that need an account call loginAs
 * first, and those that skip it check the logged-out path. Two static helpers at the end search a
 * view tree for a TextView by its exact text and a fragment's child fragments for the coupon
 * dialog.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.coupon.dialogGoods.CouponDialogFrag;
import com.yc.ycshop.shop.ShopIndexFrag;

import org.junit.Test;

/** Goods detail (GoodsFrag) and its reviews page against the stand-in. */
public class GoodsDetailTest extends AppTestBase {

    /**
     * Passes the id as the string extra "s_goods_id" and settles before returning, so callers can
     * read the page at once.
     */
    private Activity detail(int goodsId) {
        Activity act = open(ShoppingAct.class, GoodsFrag.class, "s_goods_id", String.valueOf(goodsId));
        settle(800);
        return act;
    }

    /**
     * Gson's JsonArray.get hands back the element itself, so every call reads the user's current
     * favourites and coupons rather than a snapshot taken earlier.
     */
    private JsonObject seedUser() {
        return server.data.get("users").getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void showsNamePriceAndStock() {
        Activity act = detail(1);
        assertEquals("天然矿泉水 550ml", text(act, R.id.tv_name).trim());
        // The actual text is the failure message, so a mismatch shows what the page displayed.
        assertTrue(text(act, R.id.tv_price), text(act, R.id.tv_price).contains("32.00"));
        assertTrue(text(act, R.id.tv_repertory), text(act, R.id.tv_repertory).contains("200"));
        assertTrue(text(act, R.id.tv_comments), text(act, R.id.tv_comments).contains("(2)"));
    }

    @Test
    public void choosingASkuChangesPriceAndStockAndWhatGoesToTheCart() {
        // Adding to the cart logged out leads to the login screen instead (see
        // addToCartLoggedOutGoesToLogin), so this flow needs a session.
        loginAs("13800138000", "123456");
        Activity act = detail(2);
        assertTrue(text(act, R.id.tv_price), text(act, R.id.tv_price).contains("45.00"));
        RecyclerView skus = act.findViewById(R.id.goodsdetail_skulist);
        // view walks the SKU list depth-first and returns the first TextView whose whole text
        // equals the unit, and clicking it selects that SKU.
        View bottle = view(skus, "瓶");
        bottle.performClick();
        settle(300);
        // After the selection, the per-unit price and the stock of 500 replace the 45.00 shown
        // before it.
        assertTrue(text(act, R.id.tv_price), text(act, R.id.tv_price).contains("4.00/瓶"));
        assertTrue(text(act, R.id.tv_repertory), text(act, R.id.tv_repertory).contains("500"));
        click(act, R.id.tv_add_cart);
        settle(800);
        // Adding to the cart opens a popup window, and the latest popup must carry the chosen
        // SKU's price rather than the default one.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String price = String.valueOf(((TextView) popup.findViewById(R.id.tv_price)).getText());
        assertTrue(price, price.contains("4.00/瓶"));
        popup.findViewById(R.id.btn_submit).performClick();
        settle(800);
        // The first cart line must name SKU 202, which proves the selection reached the server;
        // this relies on the carts table starting empty.
        JsonObject line = server.data.get("carts").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(202, line.get("sku_id").getAsInt());
    }

    @Test
    public void seckillGoodsShowsItsPriceOverTheOrdinaryOne() {
        // The goods is added to every seckill session, so whichever session is current when the
        // test runs contains it.
        for (com.google.gson.JsonElement session : server.data.get("seckill").getAsJsonArray()) { // whatever the hour
            JsonObject kill = new JsonObject();
            kill.addProperty("goods_id", 12);
            kill.addProperty("seckill_price", "9.90");
            kill.addProperty("seckill_nums", 5);
            session.getAsJsonObject().getAsJsonArray("goods").add(kill);
        }
        Activity act = detail(12);
        // The seckill price and the ordinary price are both shown per 箱, with the ordinary one in
        // its own old-price view.
        assertTrue(text(act, R.id.tv_price_seckill), text(act, R.id.tv_price_seckill).contains("9.90/箱"));
        assertTrue(text(act, R.id.tv_old_price_seckill), text(act, R.id.tv_old_price_seckill).contains("12.00/箱"));
    }

    @Test
    public void unknownGoodsShowsExpiredPage() {
        // Goods 999 is not in the data, so the page falls back to the layout that has the
        // back-home button.
        Activity act = detail(999);
        assertNotNull(act.findViewById(R.id.iv_back_home));
    }

    @Test
    public void addToCartLoggedOutGoesToLogin() {
        Activity act = detail(1);
        click(act, R.id.tv_add_cart);
        // With no login, the next started activity must be one whose class name contains "Login".
        Activity next = next(act);
        assertNotNull(next);
        assertTrue(next.getClass().getName(), next.getClass().getName().contains("Login"));
    }

    @Test
    public void collectAndUncollect() {
        loginAs("13800138000", "123456");
        Activity act = detail(1);
        // The first tap adds goods 1 to the favourites after the seeded 3 and 9, and the button
        // text changes with it.
        click(act, R.id.tv_follow);
        assertEquals("已收藏", text(act, R.id.tv_follow));
        // Quotes are stripped so the check passes whether the ids are stored as strings or as
        // numbers.
        assertEquals("[3,9,1]", seedUser().get("favorites").toString().replace("\"", ""));
        // The second tap removes it again, which leaves the two seeded favourites.
        click(act, R.id.tv_follow);
        assertEquals("收藏商品", text(act, R.id.tv_follow));
        assertEquals(2, seedUser().getAsJsonArray("favorites").size());
    }

    @Test
    public void cartButtonOpensCart() {
        Activity act = detail(1);
        click(act, R.id.tv_cart);
        assertEquals(ShoppingCartAct.class, next(act).getClass());
    }

    @Test
    public void shopCouponsCanBeCollected() {
        loginAs("13800138000", "123456");
        Activity act = detail(1);
        // The coupon view shows a CouponDialogFrag as a child fragment of the goods fragment, and
        // couponDialog finds it there.
        click(act, R.id.tv_coupon);
        Fragment goods = top(act);
        CouponDialogFrag dialog = couponDialog(goods);
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerview);
        String threshold = String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.spend_money)).getText());
        assertTrue("满100减10 shows its threshold: " + threshold, threshold.startsWith("100.00"));
        // Receiving the first coupon adds one to the user's coupons, for three in all.
        list.getChildAt(0).findViewById(R.id.tv_receive).performClick();
        settle(1000);
        assertEquals(3, seedUser().getAsJsonArray("coupons").size());
    }

    /**
     * Opens the ttv_menu popup and returns the row at the given position: position 0 is the share
     * row and 1 is the call row.
     */
    private View menuRow(Activity act, int position) {
        click(act, R.id.ttv_menu);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = pop.getContentView().findViewById(R.id.recylerview);
        return rows.getChildAt(position);
    }

    @Test
    public void menuSharesTheGoods() {
        loginAs("13800138000", "123456");
        // Storage write permission is granted before sharing, so the share flow reaches its
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity act = detail(1);
        View share = menuRow(act, 0);
        assertEquals("分享", ((TextView) share.findViewById(R.id.tv_menu)).getText().toString());
        share.performClick();
        settle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuCallsTheShop() {
        Activity act = detail(1);
        View call = menuRow(act, 1);
        assertEquals("联系商家", ((TextView) call.findViewById(R.id.tv_menu)).getText().toString());
        call.performClick();
        // The call row starts an ACTION_DIAL intent carrying the shop's number as a tel: URI; the
        // shadow only records it.
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-80000001", dial.getData().toString());
    }

    @Test
    public void shopButtonOpensShopHome() {
        Activity act = detail(1);
        // The shop view replaces the top fragment with ShopIndexFrag in the same activity, which
        // then shows the shop name.
        click(act, R.id.tv_shop);
        settle(1000);
        assertTrue(top(act) instanceof ShopIndexFrag);
        assertEquals("鲜饮批发", text(act, R.id.shop_name));
    }

    @Test
    public void allReviewsListsReviews() {
        Activity act = detail(1);
        // All-reviews starts a new activity whose top fragment is GoodsReviewFrag.
        click(act, R.id.tv_all_comment);
        Activity reviews = next(act);
        settle(800);
        assertTrue(top(reviews) instanceof GoodsReviewFrag);
        RecyclerView list = find(top(reviews).getView(), RecyclerView.class);
        assertEquals("包装完好", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
        // Goods 2 is opened straight on the reviews page to check the empty view.
        Activity none = open(ShoppingAct.class, GoodsReviewFrag.class, "s_goods_id", "2");
        settle(800);
        assertTrue("empty view of a goods without reviews", none.findViewById(R.id.iv_empty).isShown());
    }

    @Test
    public void reviewsPageOnLoadMore() {
        // Twelve reviews of goods 3 are added, each with a distinct creation time, so the list
        // runs past one page.
        for (int i = 0; i < 12; i++) {
            JsonObject review = new JsonObject();
            review.addProperty("goods_id", 3);
            review.addProperty("createUserName", "买家" + i);
            review.addProperty("text", "评价" + i);
            review.addProperty("createTime", 1704067200 + i);
            review.addProperty("level", 5.0);
            server.data.get("reviews").getAsJsonArray().add(review);
        }
        Activity act = open(ShoppingAct.class, GoodsReviewFrag.class, "s_goods_id", "3");
        settle(800);
        RecyclerView list = find(top(act).getView(), RecyclerView.class);
        int firstPage = list.getAdapter().getItemCount();
        ((GoodsReviewFrag) top(act)).loadMore(firstPage, firstPage - 1);
        settle(800);
        assertEquals(firstPage + 2, list.getAdapter().getItemCount());
    }

    /** The TextView under the view that shows this text. */
    static View view(View root, String text) {
        // A match needs the whole text to be equal; children are searched in order, and null comes
        // back when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = view(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static CouponDialogFrag couponDialog(Fragment host) {
        // Only the host's direct child fragments are searched, and the result is null when none is
        // a CouponDialogFrag.
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof CouponDialogFrag) {
                return (CouponDialogFrag) f;
            }
        }
        return null;
    }

}
