/*
 * Converts between JSON objects and String-keyed maps with one shared Gson instance.
 */
package com.dranero.adcommon.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * The JSON object as a map in its order, or null for empty text.
     */
    public static <T> Map<String, T> parseJsonToMap(String json, Class<T> valueClass) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // The value type is built at runtime, so {"a":1} read with Integer.class gives a map from
        // "a" to 1. Malformed text makes Gson throw instead of returning null.
        return GSON.fromJson(json, TypeToken.getParameterized(Map.class, String.class, valueClass).getType());
    }

    public static String mapToJson(Map<?, ?> map) {
        // Gson writes a null map as the text null.
        return GSON.toJson(map);
    }
}
