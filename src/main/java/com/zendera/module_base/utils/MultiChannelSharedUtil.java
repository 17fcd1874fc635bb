/*
 * Reads one value from the private preferences file share_data, choosing the typed getter from the
 * default's type.
 */
package com.zendera.module_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's SharedPreferences.
 */
public class MultiChannelSharedUtil {

    public static final String FILE_NAME = "share_data";

    /**
     * The stored value of the default's type, else the default.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default picks the getter, so reading a key stored with another type makes
        // SharedPreferences throw a ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Other default types, null included, skip the file and come straight back.
        return defaultObject;
    }
}
