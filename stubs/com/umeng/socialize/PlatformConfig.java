/*
 * Copies WeChat settings into public fields; the secret is never logged.
 */
package com.umeng.socialize;

import android.util.Log;

/** Stand-in for the Umeng share SDK, which can't be had here: keeps the WeChat settings it is given and logs them. */
public final class PlatformConfig {
    private static final String TAG = "PlatformConfig";

    public static String wxAppId;
    public static String wxAppSecret;
    public static String wxFileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        wxAppId = appId;
        wxAppSecret = appSecret;
        Log.d(TAG, "setWeixin appId=" + appId);
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
        Log.d(TAG, "setWXFileProvider " + authority);
    }
}
