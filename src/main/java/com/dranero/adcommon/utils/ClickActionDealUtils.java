/*
 * Opens an ad's landing target. Only the H5 type is handled, through a browser Intent; every other
 * landing type is ignored without a log.
 */
package com.dranero.adcommon.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dranero.adcommon.ads.adbean.AdEmarNativeInfoDataImp;
import com.dranero.adcommon.log.LogUtils;

/**
 * Opens where a click on an ad leads.
 */
public class ClickActionDealUtils {

    private static final String TAG = "ClickActionDealUtils";
    public static final int LANDING_TYPE_H5 = 2;

    /**
     * Landing type 2 opens the H5 page at click_url in the browser. The listener is for app
     * downloads, which the H5 type has none of.
     */
    public static void onAdClickEvent(Context context, AdEmarNativeInfoDataImp info, Object downloadListener) {
        // A null context, null info, or a null or empty click URL returns without acting or
        // logging.
        if (context == null || info == null || StringUtils.isEmpty(info.getClick_url())) {
            return;
        }
        if (info.getLanding_type() == LANDING_TYPE_H5) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getClick_url()));
            // NEW_TASK is needed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtils.e(TAG, "no browser for " + info.getClick_url() + ": " + e);
            }
        }
    }
}
