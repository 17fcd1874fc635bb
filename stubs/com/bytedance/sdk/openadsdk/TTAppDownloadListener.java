package com.bytedance.sdk.openadsdk;

/** Stand-in for the TT (CSJ) ad SDK, which can't be had here: the stand-in never downloads, so this is never called. */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long total, long current, String fileName, String appName);

    void onDownloadPaused(long total, long current, String fileName, String appName);

    void onDownloadFailed(long total, long current, String fileName, String appName);

    void onDownloadFinished(long total, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
