/*
 * Covers the photo flows: the account page's take-photo choice with and without camera permission,
 * a single pick in PhotoAlbumActivity, and the goods picture browser. Images is registered under
 * the MediaStore authority so the album lists two fixed paths. tapText finds a dialog row by its
 * text and clicks it, and shows checks whether an activity displays some text.
 */
package com.yc.ycshop.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.quavitec.bzframeworkphoto.PhotoAlbumActivity;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.own.AccountMgrFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.ShoppingAct;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Photos: pick one image from the album placed on the device; the camera goes to the system;
 * a tapped goods picture opens full screen and pages.
 */
public class PhotoTest extends AppTestBase {

    /** The device's image store holding two pictures. */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and order: every query returns the same two rows
         * in the DATA column, a.png at position 0 and b.jpg at position 1.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.png"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            return cursor;
        }

        /**
         * The remaining provider operations do nothing: no type, no inserted uri and zero rows
         * changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the row of a list dialog that shows this text. */
    private static boolean tapText(View view, String text) {
        // From a matching TextView, walks up the parents to the first view with a click listener
        // and returns what performClick gives; if no ancestor has one, the search goes on and can
        // end in false.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        // Otherwise the children are searched depth-first, and the first one that leads to a click
        // ends the search with true.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs in, opens the account page and taps lin7, then taps the take-photo row of the dialog
     * that opens; the assertion fails if that row is not found or not clickable.
     */
    private Activity takePhotoFromAccount() {
        loginAs("13800138000", "123456");
        Activity account = open(OwnAct.class, AccountMgrFrag.class);
        click(account, R.id.lin7);
        assertTrue(tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), account.getString(R.string.text_take_photo)));
        settle(200);
        return account;
    }

    @Test
    public void cameraIsHandedToTheSystem() {
        // The image provider and both permissions are in place so that the take-photo choice
        // reaches the camera.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent camera = shadowOf(takePhotoFromAccount()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    @Test
    public void cameraWithoutPermissionAsksForIt() {
        // With CAMERA not granted, the take-photo choice should show the permission toast and
        // start no activity.
        Activity account = takePhotoFromAccount();
        assertEquals("请开启照相机权限!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void singlePickReturnsTheTappedImage() {
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // b_isSingle set to true puts the album into single-pick mode.
        Activity album = start(PhotoAlbumActivity.class, new Intent().putExtra("b_isSingle", true));
        settle(600);
        RecyclerView grid = find(album.getWindow().getDecorView(), RecyclerView.class);
        // The grid is measured and laid out at 1080 by 1920 so that its item views exist; child 1
        // is the second row, b.jpg.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).performClick();
        settle(200);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // The result list holds only the tapped path, under "pickImage".
        assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg"), shadowOf(album).getResultIntent().getStringArrayListExtra("pickImage"));
    }

    @Test
    public void goodsPictureOpensFullScreenAndPages() {
        Activity goods = open(ShoppingAct.class, GoodsFrag.class, "s_goods_id", "1");
        settle(800);
        // Clicks the first ImageView inside the ViewPager inside R.id.vp, which is the goods
        // picture.
        find(find(goods.findViewById(R.id.vp), ViewPager.class), ImageView.class).performClick();
        Activity browser = next(goods);
        assertEquals(MNImageBrowserActivity.class, browser.getClass());
        ViewPager pages = find(browser.getWindow().getDecorView(), ViewPager.class);
        // The goods has two pictures, so the counter reads 1/2 and then 2/2 after moving to page
        // index 1.
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(shows(browser, "1/2"));
        pages.setCurrentItem(1);
        assertTrue(shows(browser, "2/2"));
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT collects views whose text contains the string,
     * ignoring case; any hit counts as shown.
     */
    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
