/*
 * Process-wide singleton through which SDK code reaches the application context, the ad manager,
 * the image loader, the video cache proxy and status reporting. init must run before the getters,
 * which return only what it stored.
 */
package com.dranero.sspadsdk.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dranero.adcommon.log.LogUtils;
import com.dranero.adcommon.network.core.HttpRequest;
import com.dranero.adcommon.network.core.VolleyError;
import com.dranero.adcommon.network.tools.SdkImageLoader;
import com.google.gson.Gson;

import java.util.Map;

/**
 * The ad SDK's shared parts, set up once by the app.
 */
public class SdkManager {

    private static final String TAG = "SdkManager";

    /**
     * The ad server, ending with "/". A placeholder until the app points it at its server.
     */
    public static String BASE_URL = "https://ssp-api.example/";

    private static final SdkManager INSTANCE = new SdkManager();

    private Context context;
    private TTAdManager ttAdManager;
    private SdkImageLoader sdkImageLoader;
    private HttpProxyCacheServer proxy;
    private String appUserIds;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appUserIds) {
        // Keeps the application context rather than the caller's, so an Activity passed here is
        // not held after it ends.
        this.context = context.getApplicationContext();
        this.appUserIds = appUserIds;
        this.ttAdManager = TTAdSdk.getAdManager();
        this.sdkImageLoader = new SdkImageLoader();
        this.proxy = null;
    }

    public Context getContext() {
        return context;
    }

    public SdkImageLoader getSdkImageLoader() {
        return sdkImageLoader;
    }

    public TTAdManager getTtAdManager() {
        return ttAdManager;
    }

    /**
     * Synchronized so two threads asking at once share one proxy instead of each building one.
     */
    public synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context);
        }
        return proxy;
    }

    public String getAppUserIds() {
        return appUserIds;
    }

    /**
     * Sends a status report to the ad server off the main thread.
     */
    public void sendStatusReport(Map<String, Object> report) {
        // Writes into the caller's map, so the map also carries userId afterwards.
        report.put("userId", appUserIds);
        // Serialized before the thread starts, so later changes to the map don't alter what is
        // sent.
        final String json = new Gson().toJson(report);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpRequest.post(BASE_URL + "report", json);
                } catch (VolleyError error) {
                    // Failures are only logged; the report is not retried.
                    LogUtils.e(TAG, "status report failed: " + error.getMessage());
                }
            }
        }).start();
    }
}
