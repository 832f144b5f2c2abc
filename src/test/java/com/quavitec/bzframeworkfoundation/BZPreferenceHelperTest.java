/*
 * Writes mixed values into the app_info preference file and reads them back. The key prefix
 * decides the stored type: s_ is a string, i_ an int, b_ a boolean and l_ a long, and an
 * unprefixed key is read as a string. Keys that are absent come back as typed defaults, and
 * writing null removes a key. Everything depends on BZApplication having set itself up under the
 * test application.
 */
package com.quavitec.bzframeworkfoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkpublic.BZApplication;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Preference values are typed by key prefix, in the BZApplication's files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class BZPreferenceHelperTest {

    @Test
    public void valuesAreTypedByKeyPrefix() {
        // the main-process check let BZApplication set itself up
        assertNotNull(BZApplication.getAppInstance());

        // The values are deliberately mismatched with their prefixes: "2" is stored under i_, the
        // int 5 under l_, and the int 400 under an unprefixed key.
        BZPreferenceHelper.edit("app_info", new String[]{"s_user_token", "i_checkstatus", "b_flag", "l_time", "service_phone"},
                new Object[]{"tok", "2", true, 5, 400});
        // Reads back as Integer 2, Long 5 and String "400", so each value is converted to its
        // prefix's type when it is written or read.
        Map<String, Object> values = BZPreferenceHelper.getValues("app_info", "s_user_token", "i_checkstatus", "b_flag", "l_time", "service_phone");
        assertEquals("tok", values.get("s_user_token"));
        assertEquals(2, values.get("i_checkstatus"));
        assertEquals(true, values.get("b_flag"));
        assertEquals(5L, values.get("l_time"));
        assertEquals("400", values.get("service_phone"));

        // typed defaults for absent keys; null removes
        BZPreferenceHelper.putPreference("app_info", new String[]{"s_user_token"}, new Object[]{null});
        // The array form of get returns defaults for keys that were never written: 0 for i_none
        // and false for b_none.
        Map<String, Object> cleared = BZPreferenceHelper.get("app_info", new String[]{"s_user_token", "i_none", "b_none"});
        assertEquals("", cleared.get("s_user_token"));
        assertEquals(0, cleared.get("i_none"));
        assertEquals(false, cleared.get("b_none"));
    }
}
