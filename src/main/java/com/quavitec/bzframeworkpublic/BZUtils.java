/*
 * Emptiness tests for strings, arrays, collections, maps and JSON values. anyEmpty is the core
 * rule for single values: null, the text "null", blank text and text that reads as empty brackets
 * all count as empty. isEmpty extends that rule to containers.
 */
package com.quavitec.bzframeworkpublic;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * BZUtils工具类
 */
public class BZUtils {
  /**
   * Compares the value's string form, so an empty List or Map, whose toString is [] or {}, also
   * counts as empty; the full-width bracket pair is matched too.
   */
  private static boolean isEmptyValue(Object value) {
    boolean isEmpty = ((value == null) || (value.equals("null")) || (value
            .equals(null)));
    if (!isEmpty) {
      String s = "" + value;
      return (s.equals("[]")) || (s.equals("{}")) || (s.equals("［］"));
    }
    return true;
  }

  public static boolean anyEmpty(Object... values) {
    if (values == null) {
      return true;
    }
    // Stops at the first empty value: anyEmpty("a", " ") is true because " " trims to nothing,
    // while anyEmpty(0) is false.
    for (Object value : values) {
      boolean isEmpty = isEmptyValue(value);
      if (!isEmpty) {
        isEmpty = TextUtils.isEmpty(("" + value).trim());
      }
      if (isEmpty) {
        return true;
      }
    }
    return false;
  }

  public static boolean isEmptyArray(Object[] array) {
    return (array == null) || (array.length == 0);
  }

  /**
   * Anything that is not a Collection, null included, counts as empty.
   */
  public static boolean isEmptyCollection(Object object) {
    return !(object instanceof Collection) || ((Collection) object).isEmpty();
  }

  public static int sizeOf(Collection collection) {
    return isEmptyCollection(collection) ? 0 : collection.size();
  }

  public static boolean isEmptyMap(Object object) {
    return !(object instanceof Map) || ((Map) object).isEmpty();
  }

  public static boolean isEmptyJsonObject(JSONObject jsonObject) {
    return (jsonObject == null) || (jsonObject.length() == 0);
  }

  public static boolean isEmptyJsonArray(JSONArray jsonArray) {
    return (jsonArray == null) || (jsonArray.length() == 0);
  }

  /**
   * Empty means what anyEmpty treats as empty, an empty Collection or Map, or an array whose
   * elements are all empty (a zero-length array included).
   */
  public static boolean isEmpty(Object value) {
    if (value instanceof Collection) return ((Collection) value).isEmpty();
    if (value instanceof Map) return ((Map) value).isEmpty();
    if (value instanceof Object[]) {
      // Nested arrays are checked recursively: {null, new Object[]{""}} is empty, while {"", "x"}
      // is not.
      for (Object item : (Object[]) value) {
        if (!isEmpty(item)) return false;
      }
      return true;
    }
    return anyEmpty(value);
  }

  public static boolean isEmptyValues(Object value) {
    return anyEmpty(value);
  }
}
