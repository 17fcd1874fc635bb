/*
 * Plain data object filled from the server's JSON by field name; the public fields match its keys,
 * such as platforms, defaultAds, channel and codeId.
 */
package com.dranero.sspadsdk.bean;

import com.dranero.adcommon.bean.AdPlaceConfigBean;
import com.dranero.adcommon.bean.SelfAdBean;

import java.util.List;
import java.util.Map;

/**
 * The ad server's answer for an ad place: its platforms in order, default landing pages with
 * their daily caps, and settings.
 */
public class AdPlaceBean {

    public List<PlatformBean> platforms;
    public Map<String, Integer> defaultAds;
    public AdPlaceConfigBean config;

    public static class PlatformBean {
        /**
         * The platform of this entry as the server names it, such as "self" or "tt".
         */
        public String channel;
        /**
         * The ad place's code id on a third-party platform.
         */
        public String codeId;
        /**
         * Self-served splash ads.
         */
        public List<AdNativeInfoBean> ads;
        /**
         * The self-served reward ad.
         */
        public SelfAdBean selfAd;
    }
}
