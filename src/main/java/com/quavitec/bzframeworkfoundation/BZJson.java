package com.quavitec.bzframeworkfoundation;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * JSON to maps and back (Gson). Objects become HashMaps, arrays ArrayLists, JSON null null, and every
 * other primitive its text as written (12 gives "12", 1.50 gives "1.50", true gives "true"), the way
 * the callers read them through BZValue or a (String) cast. Nested maps and lists print back as JSON,
 * so {@code toList(map.get("data").toString())} works. Text that is not a JSON object gives an empty map.
 */
public class BZJson {

	private static final Gson GSON = new Gson();

	private BZJson() {
	}

	public static Map<String, Object> toMap(Object json) {
		JsonElement element = parseElement(json);
		return element != null && element.isJsonObject() ? toMap(element.getAsJsonObject()) : new JsonMap();
	}

	public static Map<String, Object> parse(String json) {
		return toMap(json);
	}

	public static Map<String, Object> parseMap(Object json) {
		return toMap(json);
	}

	/** A JSON array as a list; anything else gives an empty list. */
	public static <T> List<T> toList(String json) {
		JsonElement element = parseElement(json);
		return (List<T>) (element != null && element.isJsonArray() ? toList(element.getAsJsonArray()) : new JsonList());
	}

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}

	private static JsonElement parseElement(Object json) {
		if (json == null) return null;
		try {
			return new JsonParser().parse(json instanceof String ? (String) json : GSON.toJson(json));
		} catch (Exception e) {
			return null;
		}
	}

	private static JsonMap toMap(JsonObject object) {
		JsonMap map = new JsonMap();
		for (Entry<String, JsonElement> entry : object.entrySet()) {
			map.put(entry.getKey(), toValue(entry.getValue()));
		}
		return map;
	}

	private static JsonList toList(JsonArray array) {
		JsonList list = new JsonList();
		for (JsonElement element : array) {
			list.add(toValue(element));
		}
		return list;
	}

	private static Object toValue(JsonElement element) {
		if (element.isJsonObject()) return toMap(element.getAsJsonObject());
		if (element.isJsonArray()) return toList(element.getAsJsonArray());
		if (element.isJsonNull()) return null;
		return element.getAsString();
	}

	/** HashMap printing itself as JSON. */
	static class JsonMap extends HashMap<String, Object> {
		@Override
		public String toString() {
			return GSON.toJson(this);
		}
	}

	/** ArrayList printing itself as JSON. */
	static class JsonList extends ArrayList<Object> {
		@Override
		public String toString() {
			return GSON.toJson(this);
		}
	}
}
