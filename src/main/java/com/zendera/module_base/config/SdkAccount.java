/*
 * Singleton of account constants for third-party SDK setup; the UM key and secret are public,
 * while the wx pair is reachable only through its two getters.
 */
package com.zendera.module_base.config;

/**
 * The app's accounts on outside platforms. Placeholder values: no real keys are kept here.
 */
public class SdkAccount {

    public static final SdkAccount INSTANCE = new SdkAccount();

    public static final String UM_APP_KEY = "umeng-app-key";
    public static final String UM_APP_SECRET = "umeng-app-secret";

    private static final String WX_APP_KEY = "wx-app-id";
    private static final String WX_APP_KEY_S = "wx-app-secret";

    private SdkAccount() {
    }

    public String getWX_APP_KEY() {
        return WX_APP_KEY;
    }

    public String getWX_APP_KEY_S() {
        return WX_APP_KEY_S;
    }
}
