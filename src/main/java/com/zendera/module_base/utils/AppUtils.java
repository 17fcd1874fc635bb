/*
 * Static helpers for the install channel, the calling thread and the notification setting;
 * getAppChannel goes through BaseManager, so it needs BaseManager.init first.
 */
package com.zendera.module_base.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zendera.module_base.config.BaseManager;

public class AppUtils {

    public static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    /**
     * The channel the manifest's meta-data names, or "" when it names none.
     */
    public static String getAppChannel() {
        Context context = BaseManager.INSTANCE.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so it is checked
            // before the lookup.
            if (info.metaData != null) {
                String channel = info.metaData.getString(CHANNEL_META_KEY);
                if (channel != null) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the trace is printed and the empty channel is returned.
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isMainThread() {
        // True only when the caller runs on the main looper's thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }
}
