/*
 * Wraps one shared Gson instance with helpers that turn objects into JSON and back, for single
 * objects, arbitrary Type targets and lists. toJson and fromJson swallow every exception and
 * return an empty string or null instead. fromJsonType and fromJsonList let Gson's exceptions
 * propagate. Strings pass through StringConverter in both directions, and ListType supplies the
 * ArrayList-of-T type that a plain Class cannot express.
 */
package com.yc.ycshop.mvp.coupon;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonBinder {

    /**
     * Null fields are written as JSON null, dates use the given pattern, and characters such as <
     * and > stay unescaped.
     */
    private static final Gson gson = new GsonBuilder()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .disableHtmlEscaping()
            .registerTypeAdapter(String.class, new StringConverter())
            .create();

    /**
     * 实体类转换为json
     */
    public static String toJson(Object object) {
        String json = "";
        try {
            // 将实体类对象转换成json字符串
            if (null == object) {
                // A null object yields an empty string, not the text null.
                return json;
            }
            json = gson.toJson(object);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Json转实体类
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        // A null class or null or empty json returns null without calling Gson. A parse failure
        // also ends in null.
        if (null == cls || TextUtils.isEmpty(json)) {
            return t;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
        }

        return t;
    }

    public static <T> T fromJsonType(String json, Type type) {
        T t = null ;
        t= gson.fromJson(json, type);

        return t;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        Type type= new ListType(clazz);
        // Gson returns null for JSON null or empty input, so that case becomes an empty list.
        // Malformed input still throws.
        List<T> list = gson.fromJson(json, type );

        if (list == null) {
            list = new ArrayList<T>();
        }
        return list;

    }

    public static class StringConverter implements JsonDeserializer<String>, JsonSerializer<String>{

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return readString(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            return writeString(src, typeOfSrc, context);
        }

        public String readString(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Numbers and booleans are read as their text, so 5 becomes "5". An object or array
            // throws because it is not a primitive.
            return json.getAsJsonPrimitive().getAsString();
        }
        public JsonElement writeString(String src, Type typeOfSrc, JsonSerializationContext context) {
            // The literal string null is written as an empty string, and so is a null reference if
            // one reaches this method.
            if (src == null || src.equals("null")) {
                return new JsonPrimitive("");
            } else {
                return new JsonPrimitive(src.toString());
            }
        }
    }

    /**
     * Describes an ArrayList of elementType with no owner type, so Gson builds an ArrayList and
     * reads each item as elementType.
     */
    private static class ListType implements ParameterizedType {
        private Type elementType;

        private ListType(Type elementType) {
            this.elementType = elementType;
        }

        public Type[] getActualTypeArguments() {
            return new Type[] { elementType };
        }

        public Type getRawType() {
            return ArrayList.class;
        }

        public Type getOwnerType() {
            return null;
        }
    }


}
