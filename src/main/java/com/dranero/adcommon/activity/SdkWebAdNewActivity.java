/*
 * Shows the landing page of the SelfAdBean passed as the "webAd" extra in a full-screen WebView
 * and reports the show as soon as loading starts. The reward comes from a Runnable posted on the
 * main looper for the ad's stay time. The first touch-down on the page reports a single click.
 * onDestroy removes the pending reward, so leaving early earns nothing, and then reports the close
 * to the static rewardAdListener.
 */
package com.dranero.adcommon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dranero.adcommon.bean.SelfAdBean;
import com.dranero.sspadsdk.callback.RewardAdListener;

/**
 * Shows a self-served web reward ad; the reward comes after the ad's stay time.
 */
public class SdkWebAdNewActivity extends Activity {

    public static RewardAdListener rewardAdListener;

    /**
     * Used whenever the ad's stayTime is zero or less.
     */
    public static final int DEFAULT_STAY_SECONDS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first ACTION_DOWN and never reset, so each activity reports at most one click.
     */
    private boolean clicked;

    private final Runnable reward = new Runnable() {
        @Override
        public void run() {
            if (rewardAdListener != null) {
                // Runs on the main thread after the delay, when webAd has already been set by
                // onCreate.
                rewardAdListener.onRewardVerify(true, webAd.getRewardAmount(), webAd.getRewardName());
            }
        }
    };

    private SelfAdBean webAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webAd = (SelfAdBean) getIntent().getSerializableExtra("webAd");

        FrameLayout root = new FrameLayout(this);
        WebView webView = new WebView(this);
        // With a plain WebViewClient, links followed on the page load inside this WebView instead
        // of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdCloseButton.addTo(this, root);
        setContentView(root);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && !clicked) {
                    clicked = true;
                    if (rewardAdListener != null) {
                        rewardAdListener.onAdViewClick();
                    }
                }
                // Returning false leaves the event to the WebView, so scrolling and links keep
                // working while the click is counted.
                return false;
            }
        });
        webView.loadUrl(webAd.getLandingPageUrl());
        if (rewardAdListener != null) {
            rewardAdListener.onAdViewShow(webAd.getChannelId());
        }
        // A stayTime of 0 gives 10 s, and a stayTime of 15 gives 15 s; the 1000L makes the
        // millisecond value a long, e.g. 15000.
        int stay = webAd.getStayTime() > 0 ? webAd.getStayTime() : DEFAULT_STAY_SECONDS;
        handler.postDelayed(reward, stay * 1000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing before the delay ends cancels the reward. After the reward has already run,
        // there is nothing left to remove.
        handler.removeCallbacks(reward);
        if (rewardAdListener != null) {
            rewardAdListener.onAdClose();
        }
    }
}
