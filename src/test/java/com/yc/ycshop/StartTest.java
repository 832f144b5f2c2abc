/*
 * Drives the app's launch path under Robolectric: each test starts WelcomeActivity or
 * MainActivity, lets queued work run with settle, then checks which fragment, dialog, toast or
 * next activity results. The welcome page is steered by editing the server's "system" data before
 * start: a "version_no" of "2.0" brings up UpdateDialog, and an "ad_image" brings up the advert.
 * guideSeen writes the preference that makes a run skip the guide. withText is the view search
 * shared by the guide and tab tests.
 */
package com.yc.ycshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.main.GuideFragment;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.main.WelcomeActivity;
import com.yc.ycshop.own.OwnFrag;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.shopping.QuickBuyFrag;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.weight.UpdateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start: launcher → welcome page (advert, version and store checks at the stand-in) → guide or main tabs. */
public class StartTest extends AppTestBase {

    /**
     * Returns the live "system" object inside server.data, so properties added to it change what
     * the server answers for the rest of the test; it has to be edited before the welcome page
     * starts.
     */
    private JsonObject system() {
        return server.data.get("system").getAsJsonObject();
    }

    /**
     * Stores 1 under "i_guidance" in the "ui_display" preferences; tests call it before starting
     * the welcome page so that page goes straight on to the main tabs.
     */
    private static void guideSeen() {
        BZPreferenceHelper.edit("ui_display", new String[]{"i_guidance"}, new Object[]{1});
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals compares against the CharSequence, so styled text still matches. It returns
     * null when nothing matches, so a caller that clicks the result fails with a
     * NullPointerException if the text is absent.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensMainTabs() {
        Activity welcome = start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(3000);
        // With no "i_guidance" preference stored, the welcome page has put GuideFragment on top.
        assertTrue(top(welcome) instanceof GuideFragment);
        ViewPager pages = find(top(welcome).getView(), ViewPager.class);
        assertEquals(4, pages.getAdapter().getCount());
        // Index 3 is the last of the four pages, the one that holds the "立即体验" button.
        pages.setCurrentItem(3);
        settle(300);
        withText(pages, "立即体验").performClick();
        settle(300);
        assertEquals(MainActivity.class, next(welcome).getClass());
    }

    @Test
    public void laterRunGoesToMainTabs() {
        guideSeen();
        Activity welcome = start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(3000);
        Activity main = next(welcome);
        assertNotNull("welcome page moved on", main);
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test
    public void newerVersionAtTheServerShowsTheUpdateDialogAndHoldsTheStart() {
        guideSeen();
        // The version under "version" is raised to "2.0", which this test expects to be newer than
        // the app's own and so to bring up UpdateDialog.
        system().getAsJsonObject("version").addProperty("version_no", "2.0");
        Activity welcome = start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(3000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView later = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative);
        assertEquals("取消", later.getText().toString());
        assertEquals("立即更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive)).getText().toString());
        // The card is reached two parents up from the cancel button; if it has a null background
        // the assertion fails with the message given.
        assertNotNull("the dialog's window is see-through; its card needs a background", ((View) later.getParent().getParent()).getBackground());
        // A null result from next shows that the dialog kept the welcome page from moving on.
        assertNull(next(welcome));
    }

    @Test
    public void advertFromTheServerShowsAndItsSkipLeadsOn() {
        guideSeen();
        // An "ad_image" value in the welcome data makes the welcome page show its advert
        // container, R.id.rl.
        system().getAsJsonObject("welcome").addProperty("ad_image", "{host}/img/welcome.png");
        Activity welcome = start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(1500);
        View advert = welcome.findViewById(R.id.rl);
        assertEquals(View.VISIBLE, advert.getVisibility());
        // The skip control is taken as child 1 of the advert layout, so reordering that layout
        // breaks this test.
        View skip = ((ViewGroup) advert).getChildAt(1);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        settle(300);
        assertEquals(MainActivity.class, next(welcome).getClass());
    }

    @Test
    public void backTwiceOnTheMainPageExits() {
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The first back press only shows the toast; the second is sent without a settle in
        // between and finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(100);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theFourTabsSwitchPages() {
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Walks from the content view to its first child, and then to that child's first child, to
        // reach the tab host; child 1 of that host is the row of tab titles.
        ViewGroup host = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        View tabRow = host.getChildAt(1);
        // titles and pages are paired by index. The order starts at 分类, so every tab, with 首页
        // last, is reached from a different tab.
        String[] titles = {"分类", "购物篮", "我的", "首页"};
        Class<?>[] pages = {QuickBuyFrag.class, ShoppingCartFrag.class, OwnFrag.class, IndexFrag.class};
        for (int i = 0; i < titles.length; i++) {
            View title = withText(tabRow, titles[i]);
            ((View) title.getParent()).performClick();
            settle(300);
            assertEquals(pages[i], main.getCurrentFragment().getClass());
            assertTrue(titles[i], title.isSelected());
        }
    }

    @Test
    public void failedUpdateDownloadStillLeadsOnToMainTabs() {
        guideSeen();
        // Write permission is granted so that tapping update actually starts the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        system().getAsJsonObject("version").addProperty("version_no", "2.0");
        // nothing listens there: the download fails at once, as with the network gone
        system().getAsJsonObject("version").addProperty("url", "http://localhost:1/shop.apk");
        Activity welcome = start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(3000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // Tapping 立即更新 starts the download from the unreachable url; the test then expects the
        // welcome page to reach MainActivity anyway.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(2000);
        Activity main = next(welcome);
        assertNotNull("welcome page moved on after the failed download", main);
        assertEquals(MainActivity.class, main.getClass());
    }
}
