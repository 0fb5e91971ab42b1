/*
 * Parses a JSON string into the given class with one shared Gson instance; malformed JSON throws.
 */
package com.garrovia.pailide.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        return GSON.fromJson(jsonData, type);
    }
}
