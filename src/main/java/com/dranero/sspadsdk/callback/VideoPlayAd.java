package com.dranero.sspadsdk.callback;

/**
 * An ad that plays a video.
 */
public interface VideoPlayAd {
}
