/*
 * Starts SdkWebAdNewActivity for a SelfAdBean. The listener goes through the activity's static
 * field and the bean through the "webAd" extra. All callers share the single instance.
 */
package com.dranero.adcommon.utils;

import android.content.Context;
import android.content.Intent;

import com.dranero.adcommon.activity.SdkWebAdNewActivity;
import com.dranero.adcommon.bean.SelfAdBean;
import com.dranero.sspadsdk.callback.RewardAdListener;

/**
 * Stand-in for the Baidu ad SDK, an ad service that can't be had here: the ad's page is shown as
 * a web reward ad, reporting to the given listener.
 */
public class BaiduNativeLoadManager {

    private static final BaiduNativeLoadManager INSTANCE = new BaiduNativeLoadManager();

    public static BaiduNativeLoadManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context, SelfAdBean bean, RewardAdListener listener) {
        // Must be set before startActivity, because the activity reads the static field during its
        // callbacks. A later start replaces the listener for any web ad still on screen.
        SdkWebAdNewActivity.rewardAdListener = listener;
        Intent intent = new Intent(context, SdkWebAdNewActivity.class);
        intent.putExtra("webAd", bean);
        // NEW_TASK lets a non-activity Context, such as the Application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
