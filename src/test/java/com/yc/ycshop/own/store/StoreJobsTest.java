/*
 * Walks through the store-owner jobs with the seed user logged in by the base class. They cover
 * the store list and switching the current store, creating and registering a store, and the detail
 * page's tabs (0 the store, 1 addresses, 2 staff, 3 orders). They also add, edit and delete store
 * addresses and staff, and act on a store order. Screens are mostly driven by tapping views found
 * by their text, and dialogs are answered through the latest dialog shown. Most outcomes are
 * checked by asking the server through api rather than by reading the screen. Region dialogs are
 * picked level by level, with a pause after each tap so the next level can load.
 */
package com.yc.ycshop.own.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yc.ycshop.R;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shopping.ShoppingAct;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.ShopServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My stores: list and switch, create, detail tabs, store addresses, staff. */
public class StoreJobsTest extends OwnJobTest {

    /**
     * Climbs from a text view to the first ancestor holding a layout_detail view, which is that
     * store's row, so the row's own buttons are found instead of the first row's.
     */
    private static View row(View line) {
        View row = line;
        while (row.findViewById(R.id.layout_detail) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void storeListSwitchesTheCurrentStore() throws Exception {
        Activity act = open(OwnAct.class, StoreManagerFrag.class);
        View root = act.getWindow().getDecorView();
        // both stores are on the first page: no page is loading under them
        assertNotNull(find(root, "上拉加载更多"));
        // Tapping the info area asks whether to switch, and answering 是 sends the switch.
        tap(row(find(root, "张三超市二店")).findViewById(R.id.layout_info));
        tap(dialog(), "是");
        settle(800);
        // The server's current store for the user becomes store 2.
        assertEquals("2", api("/baseinfo/mycenter/index").getAsJsonObject("data").get("store_id").getAsString());
        // After the switch the list marks a row as the current store.
        View current = find(root, "当前商户");
        assertNotNull(current);
    }

    @Test
    public void tapOnAStoreNameSwitchesToIt() throws Exception {
        Activity act = open(OwnAct.class, StoreManagerFrag.class);
        // Only the name is tapped; tap climbs to its nearest clickable ancestor, and the switch
        // must happen the same way.
        tap(find(act.getWindow().getDecorView(), "张三超市二店"));
        tap(dialog(), "是");
        settle(800);
        assertEquals("2", api("/baseinfo/mycenter/index").getAsJsonObject("data").get("store_id").getAsString());
    }

    @Test
    public void storeDetailTabShowsTheStore() {
        Activity list = open(OwnAct.class, StoreManagerFrag.class);
        // layout_detail opens the store's detail in a new activity, which next returns.
        tap(row(find(list.getWindow().getDecorView(), "张三便利店")).findViewById(R.id.layout_detail));
        Activity detail = next(list);
        settle(800);
        View root = detail.getWindow().getDecorView();
        assertNotNull(find(root, "社区便利店"));
        assertNotNull(find(root, "王府井大街1号"));
    }

    @Test
    public void storeAddressTabSwitchesTheDefault() throws Exception {
        // Tab 1 lists store 1's addresses; tapping one that is not the default asks to make it the
        // default.
        Activity act = open(OwnAct.class, StoreAllDetailFrag.class, "i_position", 1, "s_store_id", "1", "s_is_owner", "1");
        settle(800);
        tap(act.getWindow().getDecorView(), "朝阳路10号仓库");
        tap(dialog(), "是");
        settle(800);
        // The default address is the first entry of the now array.
        JsonObject now = api("/shopapp/store/address/list/1").getAsJsonObject("data").getAsJsonArray("now").get(0).getAsJsonObject();
        assertEquals("朝阳路10号仓库", now.get("address").getAsString());
    }

    @Test
    public void addStoreAddressWithTheAreaPicker() throws Exception {
        Activity act = open(OwnAct.class, ModifyStoreAddressFrag.class, "s_store_id", "1");
        settle(500);
        type(act, R.id.et_store_consigner, "王五");
        type(act, R.id.et_store_phone, "13700137000");
        click(act, R.id.et_store_address);
        settle(800);
        // the region list is laid out under the tabs, so its rows have room to be tapped
        assertTrue(((View) find(dialog(), "广东省").getParent()).getWidth() > 0);
        // Each tap on a province or city loads the next level before it can be tapped, hence the
        // waits; the district tap closes the picker and fills the field.
        tap(dialog(), "广东省");
        settle(500);
        tap(dialog(), "深圳市");
        settle(500);
        tap(dialog(), "南山区");
        assertEquals("广东省深圳市南山区", text(act, R.id.et_store_address));
        type(act, R.id.et_address_detail, "科技园9号");
        // Confirm sends the new address for store 1.
        click(act, R.id.btn_confirm);
        settle(800);
        assertTrue(api("/shopapp/store/address/list/1").toString().contains("科技园9号"));
    }

    @Test
    public void storeAddressNeedsAPhoneNumber() {
        // Opens address 2 for editing; a five-digit phone is refused by a toast.
        Activity act = open(OwnAct.class, ModifyStoreAddressFrag.class, "s_store_id", "1", "b_modify", true, "s_address_id", "2");
        settle(500);
        type(act, R.id.et_store_phone, "12345");
        click(act, R.id.btn_confirm);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editAndDeleteStoreAddress() throws Exception {
        Activity act = open(OwnAct.class, ModifyStoreAddressFrag.class, "s_store_id", "1", "b_modify", true, "s_address_id", "2");
        settle(500);
        assertEquals("李四", text(act, R.id.et_store_consigner));
        type(act, R.id.et_address_detail, "朝阳路12号");
        click(act, R.id.btn_confirm);
        settle(500);
        assertTrue(api("/shopapp/store/address/detail/2").toString().contains("朝阳路12号"));
        // A fresh edit screen for address 2 is opened for the delete.
        act = open(OwnAct.class, ModifyStoreAddressFrag.class, "s_store_id", "1", "b_modify", true, "s_address_id", "2");
        settle(500);
        tap(act.getWindow().getDecorView(), "删除");
        tap(dialog(), "确定");
        settle(500);
        // Once the address is deleted, its detail request answers with code 400.
        assertEquals(400, api("/shopapp/store/address/detail/2").get("code").getAsInt());
    }

    @Test
    public void addStoreAddressWhilePlacingAnOrder() throws Exception {
        // The same address form, hosted by the shopping activity as reached while placing an
        // order; here the address is saved without any contact fields being typed.
        Activity act = open(ShoppingAct.class, OrderModifyStoreAddressFrag.class, "s_store_id", "1");
        click(act, R.id.et_store_address);
        settle(800);
        tap(dialog(), "广东省");
        settle(500);
        tap(dialog(), "广州市");
        settle(500);
        tap(dialog(), "天河区");
        type(act, R.id.et_address_detail, "南京东路1号");
        click(act, R.id.btn_confirm);
        settle(800);
        assertTrue(api("/shopapp/store/address/list/1").toString().contains("南京东路1号"));
    }

    @Test
    public void addEditAndDeleteStaff() throws Exception {
        Activity act = open(OwnAct.class, StoreAllDetailFrag.class, "i_position", 2, "s_store_id", "1", "s_is_owner", "1");
        settle(800);
        // The staff tab's add button opens the person form; the role is picked in a dialog and
        // confirmed with its submit button before saving.
        tap(act.getWindow().getDecorView(), "添加人员");
        type(act, R.id.et_person_phone, "13600136000");
        type(act, R.id.et_person_name, "赵六");
        tap(on(act, R.id.position_more));
        settle(500);
        tap(dialog(), "店员");
        tap(dialog().findViewById(R.id.tv_submit));
        tap(on(act, R.id.btn_confirm));
        settle(800);
        String staff = api("/shopapp/store/user/list?store_id=1").toString();
        assertTrue(staff, staff.contains("赵六"));

        // User 2 is the seed's staff member 李四, whose name must be gone from the list after the
        // delete.
        act = open(OwnAct.class, ModifyPersonFrag.class, "s_store_id", "1", "b_modify", true, "s_user_id", "2");
        settle(500);
        tap(act.getWindow().getDecorView(), "删除");
        tap(dialog(), "确定");
        settle(500);
        assertTrue(api("/shopapp/store/user/list?store_id=1").toString().indexOf("李四") < 0);
    }

    /**
     * Fills every store field except the street address, which each caller types itself; the store
     * type is picked in two levels and the region in three.
     */
    private void fillStoreForm(Activity act) {
        type(act, R.id.et_store_name, "王五小卖部");
        type(act, R.id.et_store_person, "王五");
        type(act, R.id.et_store_phone, "13700137000");
        tap(on(act, R.id.layout_store_type));
        settle(500);
        tap(dialog(), "便利店");
        settle(300);
        tap(dialog(), "社区便利店");
        tap(on(act, R.id.layout_store_address));
        settle(500);
        tap(dialog(), "广东省");
        settle(500);
        tap(dialog(), "深圳市");
        settle(500);
        tap(dialog(), "福田区");
        assertEquals("广东省深圳市福田区", ((android.widget.TextView) on(act, R.id.tv_store_address)).getText().toString());
    }

    @Test
    public void createAStoreFromMyStores() throws Exception {
        Activity act = open(OwnAct.class, StoreManagerFrag.class);
        tap(on(act, R.id.bt_add_store));
        settle(800);
        // the region starts as the user's area
        assertEquals("北京市北京市东城区", ((android.widget.TextView) on(act, R.id.tv_store_address)).getText().toString());
        fillStoreForm(act);
        type(act, R.id.et_store_address_all, "福华路5号");
        tap(on(act, R.id.btn_submit));
        settle(800);
        assertTrue(api("/shopapp/store/lists").toString().contains("王五小卖部"));
        // After the store is created the app moves on to the main activity.
        assertEquals(com.yc.ycshop.main.MainActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeDetailShowsTheContactPhoneTypedAtCreation() throws Exception {
        Activity act = open(OwnAct.class, StoreManagerFrag.class);
        tap(on(act, R.id.bt_add_store));
        settle(800);
        fillStoreForm(act);   // contact 13700137000; the account is 13800138000
        type(act, R.id.et_store_address_all, "福华路5号");
        tap(on(act, R.id.btn_submit));
        settle(800);
        // The new store becomes the user's current store, so its id is read from the user center.
        String id = api("/baseinfo/mycenter/index").getAsJsonObject("data").get("store_id").getAsString();
        Activity detail = open(OwnAct.class, StoreAllDetailFrag.class, "i_position", 0, "s_store_id", id, "s_is_owner", "1");
        settle(800);
        // The detail must show the contact phone typed in the form, not the account's number.
        assertEquals("13700137000", ((android.widget.TextView) detail.findViewById(R.id.tv_store_user_mobile)).getText().toString());
    }

    @Test
    public void registerTheFirstStoreAfterSignUp() throws Exception {
        // Logs in as a second seed account in place of the base class's user.
        loginAs("13900139000", "654321");
        // The registration activity is started directly with an empty intent.
        Activity act = start(com.yc.ycshop.loginAndRegister.RegisterStoreActivity.class, new android.content.Intent());
        settle(500);
        fillStoreForm(act);
        // no street address yet: nothing can be sent
        assertFalse(on(act, R.id.btn_submit).isEnabled());
        type(act, R.id.et_store_address_all, "福华路5号");
        tap(on(act, R.id.btn_submit));
        settle(800);
        // The server records the newly sent store with check_status 1.
        assertEquals("1", api("/baseinfo/mycenter/index").getAsJsonObject("data").get("check_status").getAsString());
        assertEquals(com.yc.ycshop.main.MainActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /** An unpaid WeChat order of store 1, as order confirmation makes it; its id. */
    private String placeOrder() throws Exception {
        // Two of sku 101 go into the cart; unlike the order tests' helper, only payment_type is
        // sent with the order.
        post("/shopapp/cart/add", "sku_id=101&num=2");
        return post("/shopapp/cart/createOrder", "payment_type=1").getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void storeOrdersTabOpensTheOrder() throws Exception {
        placeOrder();
        // Tab 3 lists store 1's orders; the first row shows the order just placed.
        Activity act = open(OwnAct.class, StoreAllDetailFrag.class, "i_position", 3, "s_store_id", "1", "s_is_owner", "1");
        settle(800);
        View number = on(act, R.id.tv_order_num);
        assertNotNull(number);
        tap(number);
        // Tapping the order number hands the order to the Flutter springboard activity.
        assertEquals(com.yc.ycshop.mvp.FlutterSpringboardActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
    public void storeOrderDetailCancelsAndBuysAgain() throws Exception {
        String id = placeOrder();
        Activity act = open(OwnAct.class, StoreOrderDetailFrag.class, "s_order_id", id, "b_is_store", false);
        settle(500);
        // Cancelling asks for 确定 first; the stored status then becomes 5.
        tap(act.getWindow().getDecorView(), "取消订单");
        tap(dialog(), "确定");
        settle(800);
        assertEquals(5, api("/shopapp/store/order/detail/" + id).getAsJsonObject("data").get("order_status").getAsInt());
        // Buying again puts sku 101 back in the cart.
        tap(act.getWindow().getDecorView(), "再次购买");
        settle(500);
        assertTrue(api("/shopapp/cart/cartList").toString().contains("\"sku_id\":101"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
    public void storeOrderDetailPayStaysUnpaidWithoutThePayment() throws Exception {
        String id = placeOrder();
        Activity act = open(OwnAct.class, StoreOrderDetailFrag.class, "s_order_id", id, "b_is_store", false);
        settle(500);
        tap(act.getWindow().getDecorView(), "立即付款");
        settle(800);
        // the WeChat payment is handed to the payment stand-in, which never pays
        assertEquals(0, api("/shopapp/store/order/detail/" + id).getAsJsonObject("data").get("order_status").getAsInt());
        // The pay button is still shown, since the order is still unpaid.
        assertNotNull(find(act.getWindow().getDecorView(), "立即付款"));
    }

    @Test
    public void cityWithoutDistrictsOffersNoStaleCities() throws Exception {
        // Adds a city with no districts under province code 440000, the one tapped as 广东省.
        JsonObject city = new JsonObject();
        city.addProperty("code", 441900);
        city.addProperty("name", "东莞市");
        city.addProperty("pid", 440000);
        server.data.get("areas").getAsJsonArray().add(city);
        Activity act = open(OwnAct.class, ModifyStoreAddressFrag.class, "s_store_id", "1");
        settle(500);
        click(act, R.id.et_store_address);
        settle(800);
        tap(dialog(), "广东省");
        settle(500);
        tap(dialog(), "东莞市");
        settle(500);
        // no district comes back, so the list no longer offers the cities as districts
        assertNull(find(dialog(), "深圳市"));
        // The address field must not have taken a city from the earlier list either.
        assertFalse(text(act, R.id.et_store_address).contains("深圳市"));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // Both lists open and load their first pages before the routes change, so only load-more
        // requests are recorded.
        StoreManagerFrag stores = (StoreManagerFrag) top(open(OwnAct.class, StoreManagerFrag.class));
        StoreAddressFrag addresses = (StoreAddressFrag) top(open(OwnAct.class, StoreAddressFrag.class, "s_store_id", "1", "s_is_owner", "1"));
        settle(500);
        List<String> pages = new CopyOnWriteArrayList<>();
        // Requests are counted across both paths: odd-numbered ones fail with 500 and
        // even-numbered ones succeed with empty lists.
        ShopServer.Route failEveryOther = r -> {
            pages.add(r.param("page"));
            return pages.size() % 2 == 1 ? ShopServer.fail(500, "服务器忙") : ShopServer.ok(JsonParser.parseString("{\"now\":[],\"other\":[]}"));
        };
        server.route("/shopapp/store/lists", failEveryOther);
        server.prefix("/shopapp/store/address/list/", failEveryOther);
        // Each list loads more twice: its first try fails, so its second must ask for the same
        // page again.
        for (Runnable loadMore : new Runnable[]{stores::onLoadMore, stores::onLoadMore, addresses::onLoadMore, addresses::onLoadMore}) {
            loadMore.run();
            settle(400);
        }
        // Trace: the stores list asks for page 2 and fails (1st), asks for 2 again and succeeds
        // (2nd), then the addresses list asks for 2 and fails (3rd) and asks for 2 again (4th); a
        // page counter that moved on after a failure would record 3.
        assertEquals(Arrays.asList("2", "2", "2", "2"), pages);
    }
}
