/*
 * Logs in, grants storage permission, opens the goods page and calls the fragment's onStart2 to
 * raise the share board. It then checks that the board offers exactly one platform and that
 * picking it ends in a failure toast naming that platform.
 */
package com.yc.ycshop.hosts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Activity;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.ShoppingAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Share: the goods page's share board offers its platform and reports the app not installed. */
public class ShareTest extends AppTestBase {

    @Test
    public void goodsShareBoardReportsAppNotInstalled() {
        loginAs("13800138000", "123456");
        // The permission is granted before the goods page opens, so the share path runs with it
        // already held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity goods = open(ShoppingAct.class, GoodsFrag.class, "s_goods_id", "1");
        settle(800);
        ((GoodsFrag) top(goods)).onStart2();
        settle(200);
        // getLatestAlertDialog returns the most recent dialog shown, so the board must be the last
        // dialog raised after onStart2. A count of 1 means a single share target is listed.
        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(0);
        settle(300);
        // The toast names the one platform that was offered. The share ends here because WeChat is
        // not installed under Robolectric.
        assertEquals("微信好友 分享失败啦!", ShadowToast.getTextOfLatestToast());
    }
}
