/*
 * Parses server JSON text into maps and lists and converts loose values with BZValue. Numbers come
 * back as their text, nested objects as maps, JSON null as null, and nested arrays print back as
 * JSON text that can be parsed again. Text that is not JSON gives an empty map. The second test
 * covers Gson's untyped parsing and the conversions used when building request values.
 */
package com.quavitec.bzframeworkfoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quavitec.bzframeworkfoundation.Power.BZPower_StringKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Server JSON to maps and values, and back to request text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BZJsonValueTest {

    @Test
    public void toMapKeepsNumberTextAndNesting() {
        Map<String, Object> map = BZJson.toMap("{\"code\":200,\"data\":{\"id\":12,\"price\":\"9.50\",\"tags\":[\"a b\",\"c\"],\"none\":null}}");
        assertTrue(map instanceof HashMap);
        // The number 200 comes back as the string "200"; intValue turns it back into an int.
        assertEquals("200", map.get("code"));
        assertEquals(200, BZValue.intValue(map.get("code")));
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        assertEquals("12", data.get("id"));
        assertNull(data.get("none"));
        // nested values print back as JSON, so callers can re-parse them
        List<String> tags = BZJson.toList(data.get("tags").toString());
        assertEquals("a b", tags.get(0));
        assertEquals(2, tags.size());
        // non-JSON gives an empty map (also the Kotlin helper BZNetFrag uses)
        assertTrue(BZJson.toMap("<html>").isEmpty());
        assertTrue(BZPower_StringKt.toMap("Bad Gateway").isEmpty());
    }

    @Test
    public void idsParsedAsDoubleAreSentAsIntegers() {
        // Gson parses every number in an untyped Map as a Double, so id arrives as 12.0 and
        // toStringValue must print it as "12".
        Map<?, ?> gsonMap = new Gson().fromJson("{\"id\":12,\"price\":9.5}", Map.class);
        assertEquals("12", BZValue.toStringValue(gsonMap.get("id")));
        assertEquals("9.5", BZValue.stringValue(gsonMap.get("price")));
        // "3.5" is cut down to 3, null gives 0, and the literal text "null" reads as an empty
        // string.
        assertEquals(3, BZValue.intValue("3.5"));
        assertEquals(0, BZValue.intValue(null));
        assertEquals("", BZValue.stringValue("null"));
        assertTrue(BZValue.toBoolean("true"));
    }
}
