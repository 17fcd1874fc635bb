/*
 * Plays the SelfAdBean passed as the "videoInfo" extra in a full-screen VideoView and reports
 * progress to the static rewardAdListener, which the launching code sets before starting the
 * activity. The show is reported once the player is prepared, and the reward once playback
 * completes. A tap on the background reports a click and opens the landing page in a browser
 * through ClickActionDealUtils. The close is reported from onDestroy, so it arrives however the
 * activity ends, also after the reward.
 */
package com.dranero.adcommon.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dranero.adcommon.ads.adbean.AdEmarNativeInfoDataImp;
import com.dranero.adcommon.bean.SelfAdBean;
import com.dranero.adcommon.utils.ClickActionDealUtils;
import com.dranero.adcommon.utils.StringUtils;
import com.dranero.sspadsdk.callback.RewardAdListener;

/**
 * Plays a self-served reward video full screen: the cached file, else the original URL.
 */
public class SdkRewardVideoActivity extends Activity {

    /**
     * Static so the listener can be handed over without going through the Intent. It is read at
     * each callback and is not cleared when the activity ends.
     */
    public static RewardAdListener rewardAdListener;

    private SelfAdBean videoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoInfo = (SelfAdBean) getIntent().getSerializableExtra("videoInfo");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        AdCloseButton.addTo(this, root);
        setContentView(root);

        // The landing page is wrapped as an H5 landing info so that ClickActionDealUtils opens it
        // with ACTION_VIEW. An empty landing URL makes that call do nothing, but the click is
        // still reported first.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardAdListener != null) {
                    rewardAdListener.onAdViewClick();
                }
                AdEmarNativeInfoDataImp landing = new AdEmarNativeInfoDataImp();
                landing.setLanding_type(ClickActionDealUtils.LANDING_TYPE_H5);
                landing.setClick_url(videoInfo.getLandingPageUrl());
                ClickActionDealUtils.onAdClickEvent(SdkRewardVideoActivity.this, landing, null);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only after preparation, and the show callback waits for it too,
                // so a video that never prepares never reports a show.
                videoView.start();
                if (rewardAdListener != null) {
                    rewardAdListener.onAdViewShow(videoInfo.getChannelId());
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (rewardAdListener != null) {
                    // Reward verification is always passed as true, and it is sent every time
                    // playback reaches the end.
                    rewardAdListener.onRewardVerify(true, videoInfo.getRewardAmount(), videoInfo.getRewardName());
                }
            }
        });
        // A null or empty cached path falls back to the remote URL. For example, cacheVideoUrl ""
        // plays videoUrl, while a set cached path is played instead of videoUrl.
        String url = StringUtils.isEmpty(videoInfo.getCacheVideoUrl()) ? videoInfo.getVideoUrl() : videoInfo.getCacheVideoUrl();
        videoView.setVideoURI(Uri.parse(url));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, including when the close button finishes the activity before the
        // video completes, so no reward arrives in that case.
        if (rewardAdListener != null) {
            rewardAdListener.onAdClose();
        }
    }
}
