/*
 * Reads and writes strings in the private "ad_sdk" preferences file of the context held by
 * SdkManager, so SdkManager must be initialized before either method is used. A missing key reads
 * as an empty string. putString uses apply, so the write reaches disk asynchronously.
 */
package com.dranero.adcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranero.sspadsdk.sdk.SdkManager;

/**
 * The ad SDK's values in the app's SharedPreferences.
 */
public class ShareUtils {

    public static final String FILE_NAME = "ad_sdk";

    private static SharedPreferences preferences() {
        return SdkManager.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
