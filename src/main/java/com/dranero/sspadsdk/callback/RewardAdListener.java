/*
 * Callback contract for reward video ads: loading and caching, show, click, the reward result,
 * close, errors, and download and install events.
 */
package com.dranero.sspadsdk.callback;

/**
 * What a reward video ad tells the app.
 */
public interface RewardAdListener {

    void onAdLoad();

    void onAdError(int codeError, String errorMessage);

    void onAdViewShow(int id);

    void onAdViewClick();

    void onAdClose();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onCacheVideoFinish();

    void onDownloadActive(long length, String fileName, String appName, String channel);

    void onDownloadPaused();

    void onDownloadFinish(long length, String fileName, String appName, String channel);

    void onDownloadFailed();

    void onInstall();
}
