/*
 * Runs the photo album and full-screen preview activities under Robolectric and reads their
 * results through shadow activities: the result code and the "pickImage" string list. openAlbum
 * builds the album's extras with one photo and starts it; tapFirstPhoto lays out the album's list
 * and clicks its first cell. The first test checks single mode, the second the preview's Done, and
 * the third fakes the preview's reply with receiveResult instead of running it.
 */
package com.quavitec.bzframeworkphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkui.BZFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Photo album pick and full-screen preview: a tapped photo is returned under "pickImage"; the
 * preview's Done hands its picks back to the album, which returns them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class PhotoPickTest {

    private static PhotoAlbumActivity openAlbum(boolean single) {
        Map<String, Object> photo = new HashMap<>();
        // A bare file name; with b_is_from_root false, the album is expected to join it with
        // s_dir_path into "/sdcard/DCIM/a.jpg", as the first test asserts.
        photo.put("_data", "a.jpg");
        photo.put("b_is_from_root", false);
        Bundle extras = new Bundle();
        BZFragment.setBundleArgument(extras, new String[]{"s_dir_name", "s_dir_path", "L_data", "b_isSingle"},
                new Object[]{"Camera", "/sdcard/DCIM", new ArrayList<>(Arrays.asList(photo)), single});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumActivity.class).putExtras(extras);
        PhotoAlbumActivity activity = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().get();
        // Lets fragment transactions and posted work finish, so the top fragment and its list
        // exist when they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tapFirstPhoto(PhotoAlbumActivity activity) {
        RecyclerView list = ((PhotoAlbumFrag) activity.getTopFragment()).getRecyclerView();
        // A recycler has no child views until it is laid out; UNSPECIFIED measuring followed by a
        // 480×800 layout creates the cells, so getChildAt(0) is a real cell.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTappedPhotoIsReturnedInSingleMode() {
        PhotoAlbumActivity activity = openAlbum(true);

        tapFirstPhoto(activity);

        ShadowActivity shadow = shadowOf(activity);
        // In single mode, one tap finishes the album straight away with that photo's full path.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg"), shadow.getResultIntent().getStringArrayListExtra("pickImage"));
    }

    @Test
    public void doneInThePreviewReturnsThePicks() {
        Bundle extras = new Bundle();
        // Review mode over a list of two storage paths; the load type is passed as the enum
        // ordinal.
        BZFragment.setBundleArgument(extras, new String[]{"s_display_mode", "s_data_type", "c_data", "i_load_type"},
                new Object[]{"review", "data_list", new ArrayList<>(Arrays.asList("/p/1.jpg", "/p/2.jpg")),
                        BZImageLoader.LoadType.STORAGE.ordinal()});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class).putExtras(extras);
        DisplayImageActivity preview = Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Done returns every path in the shown list, in order.
        preview.findViewById(R.id.tv_done).performClick();

        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList("/p/1.jpg", "/p/2.jpg"), shadowOf(preview).getResultIntent().getStringArrayListExtra("pickImage"));
    }

    @Test
    public void picksConfirmedInThePreviewAreReturnedByTheAlbum() {
        PhotoAlbumActivity activity = openAlbum(false);
        tapFirstPhoto(activity);
        // The preview button is located by its visible string resource text.
        ArrayList<android.view.View> preview = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(preview, activity.getString(R.string.text_preview),
                android.view.View.FIND_VIEWS_WITH_TEXT);
        preview.get(0).performClick();

        // Robolectric records the started intent instead of launching the preview, so the test can
        // check its target.
        Intent previewIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), previewIntent.getComponent().getClassName());
        Intent picks = new Intent().putStringArrayListExtra("pickImage", new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg")));
        // Delivers the picks as if the preview had returned them; the album is expected to finish
        // with the same list.
        shadowOf(activity).receiveResult(previewIntent, Activity.RESULT_OK, picks);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg"), shadowOf(activity).getResultIntent().getStringArrayListExtra("pickImage"));
    }
}
