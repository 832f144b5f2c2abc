/*
 * Runs the one-shot location request with its latitude given through the amap.latitude system
 * property. It then reads s_latitude from the user_info preferences: a readable latitude must be
 * saved as given, and the value none must leave nothing saved.
 */
package com.yc.ycshop.own.order;

import static org.junit.Assert.assertEquals;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.own.logistics.AMapUtil;

import org.junit.After;
import org.junit.Test;

/** One-shot device location through the location stand-in, whose position comes from a setting. */
public class DeviceLocationTest extends AppTestBase {

    @After
    public void clearSetting() {
        // Cleared after every test so a latitude set here cannot reach a later test in the same
        // JVM.
        System.clearProperty("amap.latitude");
    }

    private static Object saved() {
        return BZPreferenceHelper.getPreference("user_info", new String[]{"s_latitude"}).get("s_latitude");
    }

    @Test
    public void locatingSavesThePosition() {
        System.setProperty("amap.latitude", "31.2304");
        AMapUtil.startLocating();
        settle(100);
        assertEquals("31.2304", saved());
    }

    @Test
    public void failedFixSavesNothing() {
        System.setProperty("amap.latitude", "none");
        AMapUtil.startLocating();
        settle(100);
        // A missing entry and an empty one both read as "", so either passes.
        assertEquals("", String.valueOf(saved() == null ? "" : saved()));
    }
}
