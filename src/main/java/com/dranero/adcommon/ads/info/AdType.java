/*
 * BasicAd keeps one of these values to choose between splash views and reward views for
 * self-served platforms.
 */
package com.dranero.adcommon.ads.info;

/**
 * The kinds of ad place the SDK serves.
 */
public enum AdType {
    AD_TYPE_SPLASH,
    AD_TYPE_REWARD_VIDEO
}
