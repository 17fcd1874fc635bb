/*
 * On launch, shows a splash ad inside splash_container. When the splash closes or fails, the
 * container is cleared and hidden so the main layout shows. The reward button loads a reward video
 * and shows it as soon as it has loaded; a verified reward produces a fly toast and an error
 * produces a plain toast. The remaining listener callbacks are left empty.
 */
package com.dranero.sgppp2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dranero.sspadsdk.ads.SdkRewardVideoAd;
import com.dranero.sspadsdk.ads.SdkSplashAd;
import com.dranero.sspadsdk.callback.AdListener;
import com.dranero.sspadsdk.callback.RewardAdListener;
import com.zendera.module_base.utils.ToastUtils;

import java.util.List;

/**
 * The launcher: a splash ad over the main screen, then a button for a reward video.
 */
public class MainActivity extends Activity {

    /**
     * Ad place ids passed to the SDK ad objects.
     */
    public static final String SPLASH_AD_ID = "splash";
    public static final String REWARD_AD_ID = "reward";

    /**
     * Covers the main layout while the splash runs; showMain clears it and collapses it.
     */
    private ViewGroup splashContainer;
    private SdkSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        splashContainer = findViewById(R.id.splash_container);
        findViewById(R.id.btn_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRewardVideo();
            }
        });

        splashAd = new SdkSplashAd(this, SPLASH_AD_ID, splashContainer);
        splashAd.setAdListener(new AdListener() {
            @Override
            public void onDataLoadSuccess(List<?> data) {
            }

            @Override
            public void onAdViewShow() {
            }

            @Override
            public void onAdViewClick() {
            }

            @Override
            public void onAdClose() {
                // Both close and error lead to showMain, so a failed splash never leaves the
                // screen covered.
                showMain();
            }

            @Override
            public void onAdError(int code, String message) {
                showMain();
            }
        });
        splashAd.loadAd();
    }

    /**
     * Destroys the splash ad, removes its views, and sets the container to GONE so it no longer
     * takes space in the layout.
     */
    private void showMain() {
        splashAd.destroyAd();
        splashContainer.removeAllViews();
        splashContainer.setVisibility(View.GONE);
    }

    private void loadRewardVideo() {
        // Each tap builds a new ad object. The final local lets onAdLoad call show on that same
        // object.
        final SdkRewardVideoAd rewardAd = new SdkRewardVideoAd(this, REWARD_AD_ID);
        rewardAd.setRewardAdListener(new RewardAdListener() {
            @Override
            public void onAdLoad() {
                // Shows as soon as the ad has loaded, so a tap goes straight to the video with no
                // separate ready step.
                rewardAd.show(MainActivity.this);
            }

            @Override
            public void onAdError(int codeError, String errorMessage) {
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onAdViewShow(int id) {
            }

            @Override
            public void onAdViewClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Only a verified reward shows the fly toast, with the reward name and the amount
                // as text.
                if (rewardVerify) {
                    ToastUtils.showFlyToast(MainActivity.this, rewardName, String.valueOf(rewardAmount));
                }
            }

            @Override
            public void onCacheVideoFinish() {
            }

            @Override
            public void onDownloadActive(long length, String fileName, String appName, String channel) {
            }

            @Override
            public void onDownloadPaused() {
            }

            @Override
            public void onDownloadFinish(long length, String fileName, String appName, String channel) {
            }

            @Override
            public void onDownloadFailed() {
            }

            @Override
            public void onInstall() {
            }
        });
        rewardAd.loadAd();
    }
}
