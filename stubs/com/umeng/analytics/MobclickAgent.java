/*
 * Records the last page mode in a public field.
 */
package com.umeng.analytics;

import android.util.Log;

/** Stand-in for the Umeng analytics SDK, which can't be had here: keeps the page mode it is given and logs it. */
public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static PageMode pageMode;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.d(TAG, "setPageCollectionMode " + mode);
    }

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }
}
