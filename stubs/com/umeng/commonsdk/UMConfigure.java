/*
 * Copies init arguments into public fields; context is unused, device type only logged.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Umeng common SDK, which can't be had here: keeps the settings it is given and logs them. */
public final class UMConfigure {
    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;
    public static String pushSecret;
    public static boolean logEnabled;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.pushSecret = pushSecret;
        Log.d(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        Log.d(TAG, "setLogEnabled " + enabled);
    }
}
