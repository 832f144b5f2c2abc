/*
 * Drives a WheelView with raw touch events inside a Robolectric activity. It fills the wheel with
 * five strings, gives it a fixed 300×500 size, drags it slowly upward, holds it still and releases
 * it. The change listener logs every step as old>new, so the test can check both the final item
 * and that the selection moved one item at a time.
 */
package com.quavitec.bzframeworkcomponent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkcomponent.wheel.OnWheelChangedListener;
import com.quavitec.bzframeworkcomponent.wheel.WheelView;
import com.quavitec.bzframeworkcomponent.wheel.adapters.ArrayWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Dragging the wheel moves the selection item by item and tells the listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class WheelViewTest {

    @Test
    public void dragUpByTwoItemsSelectsTheSecondItemBelow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(activity, new String[]{"汉", "回", "满", "苗", "藏"}));
        final List<String> changes = new ArrayList<>();
        wheel.addOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        // An exact size fixes the item height; with five visible items in 500 px each item is 100
        // px.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 500);
        // 5 visible items in 500 px: 100 px per item; 210 px up ends 10 px past the second item
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 250, 0));
        // Seven moves of 30 px, 100 ms apart, take y from 250 to 40: 210 px in all, which is two
        // items plus 10 px.
        for (int i = 1; i <= 7; i++) {
            wheel.onTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 150, 250 - 30 * i, 0));
        }
        // held still before lifting, so there is no fling
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 150, 40, 0));
        // Released at the same point 10 ms after the last move, so the gesture carries no speed.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2010, MotionEvent.ACTION_UP, 150, 40, 0));
        // Runs queued work for up to one second, so any settling scroll after release finishes
        // before the selection is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(2, wheel.getCurrentItem());
        // Two single steps are logged, not one jump from 0 to 2.
        assertEquals("[0>1, 1>2]", changes.toString());
    }
}
