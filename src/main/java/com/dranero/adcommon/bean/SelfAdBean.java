/*
 * Filled by Gson from an ad place answer. It is passed whole as an Intent extra to the ad
 * activities, which is why it is Serializable. In BasicAd.dispatchAd, adType 2 selects the web
 * path and any other value the video path. The video activity plays cacheVideoUrl when it is
 * non-empty, and videoUrl otherwise.
 */
package com.dranero.adcommon.bean;

import java.io.Serializable;

/**
 * A self-served reward ad from the ad server: a video (type 1) or a web page (type 2).
 */
public class SelfAdBean implements Serializable {

    private int id;
    private int adType;
    private String videoUrl;
    /**
     * A null or empty value makes the video activity stream videoUrl instead.
     */
    private String cacheVideoUrl;
    private String landingPageUrl;
    /**
     * Passed to onAdViewShow when either ad activity shows this ad.
     */
    private int channelId;
    private int rewardAmount;
    /**
     * Passed unchanged, together with rewardAmount, to onRewardVerify.
     */
    private String rewardName;
    /**
     * Seconds a web ad is to be looked at before its reward.
     */
    private int stayTime;

    public int getId() {
        return id;
    }

    public int getAdType() {
        return adType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCacheVideoUrl() {
        return cacheVideoUrl;
    }

    public void setCacheVideoUrl(String cacheVideoUrl) {
        this.cacheVideoUrl = cacheVideoUrl;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getStayTime() {
        return stayTime;
    }
}
