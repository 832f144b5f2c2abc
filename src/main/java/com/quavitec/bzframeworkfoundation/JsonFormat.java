/*
 * Converts loosely typed input into org.json objects and into plain Java maps, swallowing
 * JSONException so callers get a non-null, possibly empty result. toJsonArray and toJsonObject
 * parse the input's string form. toMapList and toMap build on them, copying each JSON object's
 * entries into insertion-ordered maps. A parse failure prints a stack trace and falls back to an
 * empty container instead of throwing.
 */
package com.quavitec.bzframeworkfoundation;

import com.quavitec.bzframeworkpublic.BZUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class JsonFormat {


    /**
     * 强制输出一个MapList。若transform有问题则返回一个空数组
     */
    public static List<Map<String, Object>> toMapList(Object transform) {

        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        JSONArray jsonArray = toJsonArray(transform);
        if (!BZUtils.isEmptyJsonArray(jsonArray)) {
            // Elements are cast straight to JSONObject, so the array must hold only objects; e.g.
            // [{"a":1},{"b":2}] gives a list of two maps.
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    Iterator<String> iterator = jsonObject.keys();

                    // LinkedHashMap keeps the keys in the order keys() yields them.
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, jsonObject.has(key) ? jsonObject.get(key) : "");
                    }
                    mapList.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mapList;

    }

    public static Map<String, Object> toMap(Object transform) {
        Map<String, Object> map;

        // A Map input is returned as the same instance, not copied, so later changes to the result
        // change the caller's map.
        if (transform instanceof Map) {
            map = (Map) transform;
        } else {
            map = new LinkedHashMap<>();
            JSONObject object = toJsonObject(transform);

            // Empty or unparsable input leaves the map empty.
            if (!BZUtils.isEmptyJsonObject(object)) {
                try {
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, object.get(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return map;
    }

    public static JSONArray toJsonArray(Object transform) {
        JSONArray jsonArray;
        // Input that BZUtils.anyEmpty reports as empty gets a new empty array without any parsing.
        if (BZUtils.anyEmpty(transform)) {
            jsonArray = new JSONArray();
        } else {
            try {
                jsonArray = new JSONArray(BZValue.toStringValue(transform));
            } catch (JSONException e) {
                e.printStackTrace();
                // Text that is not an array, e.g. object text such as {"a":1}, also falls back to
                // an empty array.
                jsonArray = new JSONArray();
            }
        }
        return jsonArray;
    }

    public static JSONObject toJsonObject(Object transform) {
        if (!BZUtils.anyEmpty(transform)) {
            // Unlike toJsonArray, this parses transform.toString() directly.
            String text = transform.toString();
            try {
                // Skip a leading byte order mark.
                text = text.charAt(0) == '\ufeff' ? text.substring(1) : text;
                return new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached both for empty input and after any JSONException, so callers cannot tell the two
        // apart.
        return new JSONObject();
    }


}
