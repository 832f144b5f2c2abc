/*
 * Reads and writes named SharedPreferences files, choosing the typed getter or setter from each
 * key's prefix so that a key keeps one type between writes and reads. get collects the requested
 * keys into a new map. edit puts every pair into one editor and applies it once. The other public
 * methods only forward to get or edit.
 */
package com.quavitec.bzframeworkfoundation;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavitec.bzframeworkpublic.BZApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences files of the BZApplication, typed by key prefix: i_ int (default 0),
 * l_ long (0), f_ float (0), b_ boolean (false), anything else (s_ and unprefixed) String ("").
 * Writing null removes the key.
 */
public class BZPreferenceHelper {

	private BZPreferenceHelper() {
	}

	private static SharedPreferences preferences(String name) {
		return BZApplication.getAppInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Every requested key gets an entry, and a missing key gets its prefix default. A repeated key
	 * keeps one entry, and an empty keys array gives an empty map.
	 */
	public static Map<String, Object> get(String name, String... keys) {
		SharedPreferences sp = preferences(name);
		Map<String, Object> map = new HashMap<String, Object>();
		for (String key : keys) {
			Object value;
			try {
				// When the stored type differs from the prefix, the getter throws and the value
				// comes back as text: an "i_age" saved as the string "12" reads back as "12", not
				// 12.
				if (key.startsWith("i_")) value = sp.getInt(key, 0);
				else if (key.startsWith("l_")) value = sp.getLong(key, 0L);
				else if (key.startsWith("f_")) value = sp.getFloat(key, 0f);
				else if (key.startsWith("b_")) value = sp.getBoolean(key, false);
				else value = sp.getString(key, "");
			} catch (ClassCastException e) {
				// stored under another type: read back as text
				value = BZValue.stringValue(sp.getAll().get(key));
			}
			map.put(key, value);
		}
		return map;
	}

	public static Map<String, Object> getPreference(String name, String... keys) {
		return get(name, keys);
	}

	public static Map<String, Object> getValues(String name, String... keys) {
		return get(name, keys);
	}

	public static Map<String, Object> getStrings(String name, String... keys) {
		return get(name, keys);
	}

	public static SharedPreferences.Editor getEditor(String name) {
		return preferences(name).edit();
	}

	public static void edit(String name, String[] keys, Object[] values) {
		SharedPreferences.Editor editor = getEditor(name);
		// Keys and values pair by index, so values needs at least keys.length entries; any extra
		// values are ignored.
		for (int i = 0; i < keys.length; i++) {
			putTyped(editor, keys[i], values[i]);
		}
		// apply commits the batch to memory at once and writes it to disk in the background,
		// reporting no failure to the caller.
		editor.apply();
	}

	public static void edit(String name, Map<String, Object> values) {
		SharedPreferences.Editor editor = getEditor(name);
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			putTyped(editor, entry.getKey(), entry.getValue());
		}
		editor.apply();
	}

	public static void put(String name, String[] keys, Object[] values) {
		edit(name, keys, values);
	}

	public static void putPreference(String name, String[] keys, Object[] values) {
		edit(name, keys, values);
	}

	public static void putStrings(String name, String[] keys, Object[] values) {
		edit(name, keys, values);
	}

	public static void putValues(String name, String[] keys, Object[] values) {
		edit(name, keys, values);
	}

	public static void save(String name, String[] keys, Object[] values) {
		edit(name, keys, values);
	}

	private static void putTyped(SharedPreferences.Editor editor, String key, Object value) {
		// Null removes the key whatever its prefix. Other values are converted, so "12.7" under
		// "i_count" stores 12 and "abc" stores 0.
		if (value == null) editor.remove(key);
		else if (key.startsWith("i_")) editor.putInt(key, BZValue.intValue(value));
		else if (key.startsWith("l_")) editor.putLong(key, BZValue.longValue(value));
		else if (key.startsWith("f_")) editor.putFloat(key, BZValue.floatValue(value));
		else if (key.startsWith("b_")) editor.putBoolean(key, BZValue.booleanValue(value));
		else editor.putString(key, BZValue.stringValue(value));
	}
}
