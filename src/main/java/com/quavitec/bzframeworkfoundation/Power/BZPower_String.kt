/*
 * Converts a JSON object string into nested plain collections. toMap parses the text with Gson's
 * JsonParser, then walks the tree recursively: objects become HashMaps, arrays become ArrayLists,
 * primitives become their string form and JSON null becomes "". If the text is not a JSON object,
 * or fails to parse, the result is an empty map.
 */
package com.quavitec.bzframeworkfoundation.Power

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

//将 JSON 字符串直接转化为 Map 对象
fun String.toMap(): Map<String, Any> {
    return this.parseJsonObject().jsonObjectToMap(this)
}

//将 JSON 字符串转化为 JsonObject
private fun String.parseJsonObject(): JsonObject {
    try {
        // asJsonObject throws for a top-level array or primitive, such as "[1]"; that is caught
        // here and an empty object is used.
        return JsonParser().parse(this).asJsonObject
    } catch (e: Exception) {
        return JsonObject()
    }
}

private fun JsonObject.jsonObjectToMap(jsonStr: String): Map<String, Any> {
    val map = HashMap<String, Any>()

    for (entry in this.entrySet()) {
        val key = entry.key
        val value = entry.value

        if (value.isJsonArray) {
            map.put(key, (value as JsonArray).jsonArrayToList(jsonStr))
        } else if (value.isJsonObject) {
            map.put(key, (value as JsonObject).jsonObjectToMap(jsonStr))
        } else if (value.isJsonPrimitive) {
            // Numbers and booleans are also stored as strings, so {"a":1,"b":true} gives a="1" and
            // b="true".
            map.put(key, value.getAsString())
        } else if (value.isJsonNull) {
            map.put(key, "")
        } else {
            map.put(key, value)
        }
    }

    return map
}

private fun JsonArray.jsonArrayToList(jsonStr: String): List<Any> {
    val list = ArrayList<Any>()

    for (i in 0 until this.size()) {
        val value = this[i]

        if (value.isJsonArray) {
            list.add((value as JsonArray).jsonArrayToList(jsonStr))
        } else if (value.isJsonObject) {
            list.add((value as JsonObject).jsonObjectToMap(jsonStr))
        } else if (value.isJsonPrimitive) {
            // Array items follow the same rules as object values, so [1,null] gives ["1", ""].
            list.add(value.getAsString())
        } else if (value.isJsonNull) {
            list.add("")
        } else {
            list.add(value)
        }
    }

    return list
}
