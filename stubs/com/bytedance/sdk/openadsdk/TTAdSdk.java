/*
 * No init call is needed before getAdManager here, unlike the library.
 */
package com.bytedance.sdk.openadsdk;

/** Stand-in for the TT (CSJ) ad SDK, which can't be had here: hands out one shared ad manager. */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
