/*
 * Tests the user's and the store's delivery addresses against the server's address list, together
 * with the region picker and the location page. Edits go through the app's pages, and the result
 * is read back with api from the server or from the "user_info" preferences. The pick helper hosts
 * a picker the way order confirmation does and returns the string it sends back.
 */
package com.yc.ycshop.own.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.ui.address.ASelectAddressFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.store.OwnJobTest;
import com.yc.ycshop.own.store.StoreDetailFrag;
import com.yc.ycshop.shopping.ShoppingAct;

import org.junit.Test;

/** The user's and the store's delivery addresses, the city picker and the location. */
public class AddressJobsTest extends OwnJobTest {

    /**
     * String.valueOf gives "null" if no district has been saved.
     */
    private static String district() {
        return String.valueOf(BZPreferenceHelper.getStrings("user_info", "s_district_id").get("s_district_id"));
    }

    @Test
    public void addressListDeletesAnAddress() throws Exception {
        Activity act = open(OwnAct.class, AddressFrag.class, "b_pick_address", false);
        settle(500);
        ((BZFragment) top(act)).getFlexibleBar().getMenu().performIdentifierAction(1, 0);
        settle(300);
        View row = find(act.getWindow().getDecorView(), "广东省 深圳市 南山区 科技园1号");
        // Walks up from the address text to the row view that holds the delete control.
        while (row.findViewById(R.id.tv_add_cart) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.tv_add_cart));
        tap(dialog(), "确定");
        settle(500);
        // The server's list no longer holds the address, and the page no longer shows it.
        assertFalse(api("/baseinfo/address/list").toString().contains("科技园1号"));
        assertEquals(null, find(act.getWindow().getDecorView(), "广东省 深圳市 南山区 科技园1号"));
    }

    @Test
    public void addAddressWithTheRegionPicker() throws Exception {
        Activity act = open(OwnAct.class, AddressFrag.class, "b_pick_address", false);
        settle(500);
        click(act, R.id.addaddress);
        type(act, R.id.et_name, "王五");
        type(act, R.id.et_mobile, "1370013700");
        click(act, R.id.tv_region);
        settle(500);
        // Each tap selects one level and the next level opens in a dialog, so the waits let it
        // appear.
        tap(dialog(), "广东省");
        settle(500);
        tap(dialog(), "广州市");
        settle(500);
        tap(dialog(), "天河区");
        // The region field joins the three names without spaces, while list rows separate them.
        assertEquals("广东省广州市天河区", ((android.widget.TextView) on(act, R.id.tv_region)).getText().toString());
        type(act, R.id.et_address, "体育西路3号");
        // ten digits are not a mobile number: the save button stays off
        assertFalse(on(act, R.id.tv_add_cart).isEnabled());
        type(act, R.id.et_mobile, "13700137000");
        tap(on(act, R.id.tv_add_cart));
        settle(500);
        assertTrue(api("/baseinfo/address/list").toString().contains("体育西路3号"));
    }

    @Test
    public void editAnAddress() throws Exception {
        Activity act = open(OwnAct.class, AddressFrag.class, "b_pick_address", false);
        settle(500);
        tap(act.getWindow().getDecorView(), "北京市 北京市 东城区 王府井大街1号");
        settle(500);
        // Opening the row fills the editor, including the region.
        assertEquals("北京市北京市东城区", ((android.widget.TextView) on(act, R.id.tv_region)).getText().toString());
        type(act, R.id.et_address, "王府井大街2号");
        tap(on(act, R.id.tv_add_cart));
        settle(500);
        assertTrue(api("/baseinfo/address/list").toString().contains("王府井大街2号"));
    }

    @Test
    public void pickedLocationBecomesTheUsersArea() {
        Activity act = open(OwnAct.class, AddressLocationFrag.class, "b_change_location", true);
        settle(500);
        assertEquals("北京市北京市东城区", text(act, R.id.location_add));
        tap(act.getWindow().getDecorView(), "朝阳路10号仓库");
        assertTrue(act.isFinishing());
        // The tapped address's district id becomes the user's area and the page closes.
        assertEquals("110105", district());
    }

    @Test
    public void cityPickerSavesTheChosenArea() {
        Activity act = open(OwnAct.class, AddressLocationFrag.class, "b_change_location", true);
        settle(500);
        click(act, R.id.lin_address);
        settle(500);
        tap(act.getWindow().getDecorView(), "广东省");
        settle(500);
        tap(act.getWindow().getDecorView(), "深圳市");
        settle(500);
        tap(act.getWindow().getDecorView(), "南山区");
        assertTrue(act.isFinishing());
        // The picker's last level saves its district and closes the page.
        assertEquals("440305", district());
    }

    /** A page that picks an address the way order confirmation does (startFragmentForResult) and keeps the result. */
    public static class Caller extends StoreDetailFrag {
        String picked;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A null result intent leaves picked null.
            picked = data == null ? null : data.getStringExtra("data");
        }
    }

    /**
     * Hosts the picker from Caller with store "1" and request code 1, taps an address and returns
     * what Caller received; null if no result came back.
     */
    private String pick(BZFragment picker) {
        Activity act = open(OwnAct.class, Caller.class, "s_store_id", "1");
        Caller caller = (Caller) top(act);
        caller.startFragmentForResult(picker, 1);
        settle(800);
        tap(act.getWindow().getDecorView(), "朝阳路10号仓库");
        return caller.picked;
    }

    @Test
    public void orderAddressPickerReturnsTheTappedAddress() {
        // "s_from" is 1 here, while the store list test below opens the page with 0.
        String picked = pick(new AddressManagerFrag().setArgument(new String[]{"s_store_id", "s_from"}, new Object[]{"1", 1}));
        assertTrue(picked, picked.contains("朝阳路10号仓库"));
    }

    @Test
    public void storeAddressListOpensTheEditor() {
        Activity act = open(OwnAct.class, AddressManagerFrag.class, "s_store_id", "1", "s_from", 0);
        settle(800);
        View row = find(act.getWindow().getDecorView(), "朝阳路10号仓库");
        assertNotNull(row);
        while (row.findViewById(R.id.edit_iv) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.edit_iv));
        // The editor opens in a new activity.
        Activity editor = next(act);
        settle(500);
        // The editor shows that address's consigner.
        assertEquals("李四", text(editor, R.id.et_store_consigner));
    }

    @Test
    public void selectAddressReturnsTheTappedAddress() {
        String picked = pick(new ASelectAddressFrag().setArgument(new String[]{"s_store_id"}, new Object[]{"1"}));
        assertTrue(picked, picked.contains("朝阳路10号仓库"));
    }
}
