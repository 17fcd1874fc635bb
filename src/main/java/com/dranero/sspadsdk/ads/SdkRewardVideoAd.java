/*
 * Loads and shows a rewarded video ad for one ad slot, trying sources in turn through the base
 * class's dispatch. A TT channel request yields a TTRewardVideoAd; a self-served SelfAdBean is
 * either a video streamed through a local caching proxy or a web ad. Each failure hands control
 * back to dispatchAd so the next source is tried. When no source is left, onNoDefaultAd may pick a
 * fallback H5 page from per-day capped counts kept in shared preferences. Callers call loadAd,
 * wait for onAdLoad or onCacheVideoFinish on the RewardAdListener, then call show, which plays
 * whichever source was loaded; cancelShowAd blocks both dispatching and showing until the next
 * loadAd.
 */
package com.dranero.sspadsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dranero.adcommon.activity.SdkRewardVideoActivity;
import com.dranero.adcommon.activity.SdkWebAdNewActivity;
import com.dranero.adcommon.ads.adbean.AdEmarNativeInfoDataImp;
import com.dranero.adcommon.ads.info.AdType;
import com.dranero.adcommon.ads.info.ChannelType;
import com.dranero.adcommon.bean.SelfAdBean;
import com.dranero.adcommon.log.LogUtils;
import com.dranero.adcommon.utils.BaiduNativeLoadManager;
import com.dranero.adcommon.utils.ClickActionDealUtils;
import com.dranero.adcommon.utils.JsonUtils;
import com.dranero.adcommon.utils.ShareUtils;
import com.dranero.adcommon.utils.StringUtils;
import com.dranero.sspadsdk.ads.adbean.RewardAdPlaceUserConfig;
import com.dranero.sspadsdk.bean.AdNativeInfoBean;
import com.dranero.sspadsdk.callback.RewardAdListener;
import com.dranero.sspadsdk.callback.VideoPlayAd;
import com.dranero.sspadsdk.sdk.SdkManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Rewarded-video variant of BasicAd: the base class decides which source to try and calls back
 * into createOtherCommonView, createRewardView or createWebView. This class keeps the loaded
 * result in one of several fields, and show plays the first one set, in that priority order.
 */
public class SdkRewardVideoAd extends BasicAd implements VideoPlayAd {
    /**
     * TT ad returned by loadRewardVideoAd; when set, show plays it ahead of every other source. It
     * is cleared by loadAd, onNoDefaultAd and destroyAd.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Typed copy of the config; loadCommonTtRewardVideo reads its size, user id and orientation,
     * and null means TT defaults are used.
     */
    private RewardAdPlaceUserConfig rewardAdPlaceUserConfig;
    /**
     * Set true only on the TT path, when onRewardVideoCached fires, and reset at the start of each
     * TT request; the self-served path reports caching through the listener instead.
     */
    private boolean isCache = false;

    /**
     * Self-served ad from createRewardView or createWebView; show uses it when neither a TT ad nor
     * adInterface is present.
     */
    private SelfAdBean nativeInfoBean;

    /**
     * True: a picked fallback H5 page opens at once inside onNoDefaultAd. False: it is kept for
     * show to open on request.
     */
    private boolean isAutoShowDefault = true;
    /**
     * Guards onNoDefaultAd so fallback selection and the final onAdError run at most once per
     * loadAd; loadAd resets it.
     */
    private AtomicBoolean hasRunDefault = new AtomicBoolean(false);

    /**
     * Fallback H5 ad picked by onNoDefaultAd; non-null means isDefaultAd returns true and show may
     * open it.
     */
    private AdEmarNativeInfoDataImp adEmarNativeInfoDataImp;

    //===================================================
    //自身缓存信息
    private HttpProxyCacheServer proxy;
    /**
     * Makes the proxy's 100% cache callback reach onCacheVideoFinish only once per load, since the
     * cache listener can report 100 more than once.
     */
    private AtomicBoolean cacheReport = new AtomicBoolean(false);


    //===================================================

    private boolean cancelAd;

    /**
     * Uses no nominated container view and fixes the ad type to reward video.
     */
    public SdkRewardVideoAd(Context context, String adId) {
        super(context, adId, null, AdType.AD_TYPE_REWARD_VIDEO);
    }

    public SdkRewardVideoAd(Context context, String adId, ViewGroup nominateAdNative) {
        super(context, adId, nominateAdNative, AdType.AD_TYPE_REWARD_VIDEO);
    }
    /**
     * Only raises a flag: dispatchAd, onNoDefaultAd and show all return early while it is set, and
     * loadAd clears it.
     */
    public void cancelShowAd() {
        cancelAd = true;
    }


    /**
     * Called for third-party channels. Only a platform code equal to the TT channel name, ignoring
     * case, is handled here; any other code goes straight back to dispatchAd so the next source is
     * tried.
     */
    @Override
    protected void createOtherCommonView(String code) {
        if (ChannelType.TT_CHANNEL_TYPE.getChannelName().equalsIgnoreCase(getCurrentPlatformCode())) {
            loadCommonTtRewardVideo(code);
        } else {
            dispatchAd();
        }
    }

    /**
     * List-based native data has no use for a rewarded video, so this hook does nothing.
     */
    @Override
    protected void createView(List<AdNativeInfoBean> data) {

    }


    /**
     * Receives a self-served reward ad. Null, or an ad of type 1 with no video URL, falls through
     * to the next source. Otherwise the video URL is routed through the shared
     * HttpProxyCacheServer. The caller gets onAdLoad as soon as the proxy URL is stored, before
     * the download finishes, and onCacheVideoFinish later, once the proxy reports the file fully
     * cached.
     */
    @Override
    protected void createRewardView(SelfAdBean bean) {
        if (bean == null) {
            dispatchAd();
            return;
        }
        this.nativeInfoBean = bean;
        // Tags the ad with the platform that served it, for later status reports.
        nativeInfoBean.setChannelId(getCurrentPlatform());

        if (this.nativeInfoBean.getAdType() == 1) {
            if (StringUtils.isEmpty(this.nativeInfoBean.getVideoUrl())) {
                dispatchAd();
                return;
            }
        }
        // The proxy comes from SdkManager, so all ads share one cache. With allowCachedFileUri set
        // to true, getProxyUrl returns a local file URI when the video is already fully cached,
        // otherwise a local proxy URL that caches while streaming.
        proxy = SdkManager.getInstance().getProxy();

        String originUrl = this.nativeInfoBean.getVideoUrl();

        //获取缓存代理地址
        String cacheFileUrl = proxy.getProxyUrl(originUrl, true);
        this.nativeInfoBean.setCacheVideoUrl(cacheFileUrl);

        if (rewardAdListener != null) {
            rewardAdListener.onAdLoad();
        }
        // The listener is registered on the original URL, not the proxy URL, because the cache
        // server keys its callbacks by source URL.
        proxy.registerCacheListener(new CacheListener() {
            @Override
            public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                //当前缓存进度 percentsAvailable
                if (percentsAvailable == 100) {
                    if (cacheReport.compareAndSet(false, true)) {
                        if (rewardAdListener != null) {
                            rewardAdListener.onCacheVideoFinish();
                        }
                    }
                }
            }
        }, originUrl);
    }

    /**
     * Web ads have no video to cache, so the ad counts as loaded at once and only onAdLoad is
     * sent.
     */
    @Override
    protected void createWebView(SelfAdBean bean) {
        this.nativeInfoBean = bean;
        nativeInfoBean.setChannelId(getCurrentPlatform());
        if (rewardAdListener != null) {
            rewardAdListener.onAdLoad();
        }
    }

    /**
     * 加载头条激励视频.
     *
     * @param codeId 头条广告位id
     */

    private void loadCommonTtRewardVideo(String codeId) {

        // Builds the AdSlot and requests a TT rewarded video. Any failure, including a missing
        // context or TT manager, goes to dispatchAd. On success the ad's interaction, replay and
        // download listeners are wired before onAdLoad is sent, so events from showing are never
        // missed.
        LogUtils.d(TAG, "进入loadCommonTtRewardVideo方法中，准备请求tt 激励视频:" + codeId);

        // Cleared first so isCache never reports a previous ad's cache state while this request is
        // pending.
        isCache = false;
        //创建激励视频广告请求参数AdSlot
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(codeId)
                .setSupportDeepLink(true);
        if (rewardAdPlaceUserConfig != null) {

            // Both sides must be positive to use the configured size; a config of 0x1280, for
            // example, falls back to 720x1280.
            if (rewardAdPlaceUserConfig.getAdWidth() > 0 && rewardAdPlaceUserConfig.getAdHeight() > 0) {
                builder.setImageAcceptedSize(rewardAdPlaceUserConfig.getAdWidth(), rewardAdPlaceUserConfig.getAdHeight());
            } else {
                builder.setImageAcceptedSize(720, 1280);
            }
            if (!StringUtils.isEmpty(rewardAdPlaceUserConfig.getUserId())) {
                builder.setUserID(rewardAdPlaceUserConfig.getUserId());
            } else {
                builder.setUserID(UUID.randomUUID().toString());
            }
            // Orientation is sent only when positive, so a zero or negative value keeps the TT
            // default.
            if (rewardAdPlaceUserConfig.getOrientation() > 0) {
                builder.setOrientation(rewardAdPlaceUserConfig.getOrientation());
            }
        } else {
            builder.setImageAcceptedSize(720, 1280);

        }

        builder.setExpressViewAcceptedSize(500, 500);
        // A user id from the config is kept; otherwise the app's user ids are sent.
        if (rewardAdPlaceUserConfig == null || StringUtils.isEmpty(rewardAdPlaceUserConfig.getUserId())) {
            builder.setUserID(SdkManager.getInstance().getAppUserIds());
        }
        // getId() travels as media extra, so the ad's id comes back with TT reward events.
        AdSlot adSlot = builder.setMediaExtra(getId())
                .build();

        //请求广告
        TTAdManager ttAdManager = SdkManager.getInstance().getTtAdManager();
        // The slot is built first, but nothing is requested without a context or a TT manager;
        // either case moves on to the next source.
        if (context == null) {
            dispatchAd();
            return;
        }
        if (ttAdManager == null) {
            dispatchAd();
            return;
        }
        LogUtils.d(TAG, "开始加载 tt 激励视频:" + codeId);
        // The application context is used for createAdNative, so the request does not keep the
        // current activity alive; the activity is supplied only later, in show.
        ttAdManager.createAdNative(context.getApplicationContext()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // A TT load error is not passed to the caller; the waterfall continues through
                // dispatchAd and errors surface only via onNoDefaultAd.
                LogUtils.d(TAG, "tt   onError  " + message + " adid:" + adId);
                dispatchAd();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.d(TAG, "tt   onRewardVideoAdLoad  ");
                // Stored before listeners are attached; show reads this field, so the ad becomes
                // showable here even before its video is cached.
                mttRewardVideoAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d(TAG, "tt   onAdShow  adid:" + adId);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdViewShow(getCurrentPlatform());
                        }
                        // Reports the show to the server with code 8, after the caller's listener
                        // has been told.
                        dealOtherStatusReport(8, getCurrentPlatformInfo()+ "onAdShow", "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d(TAG, "tt   onAdVideoBarClick  adid:" + adId);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdViewClick();
                        }
                        dealOtherStatusReport(9, getCurrentPlatformInfo() + "onAdClick", "");
                    }

                    // The close reaches the caller only once, tracked by callbackControlVo's close
                    // flag from the base class, even if TT reports it again.
                    @Override
                    public void onAdClose() {
                        LogUtils.d(TAG, "tt   onAdClose  adid:" + adId);
                        if (rewardAdListener != null) {
                            if (!callbackControlVo.isCloseCall()) {
                                rewardAdListener.onAdClose();
                                callbackControlVo.setCloseCall(true);
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d(TAG, "tt   onVideoComplete  adid:" + adId);
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.d(TAG, "tt   onRewardVerify  b:" + rewardVerify + "  s" + rewardName + " s1:" + errorMsg + "adid:" + adId);
                        if (rewardAdListener != null) {
                            rewardAdListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Listener for the play-again video: it only reports status codes 101, 102 and 103
                // to the server and forwards nothing to the caller, so a replay cannot close or
                // reward twice through rewardAdListener.
                ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d(TAG, "tt   onAdShow  adid:" + adId);
                        dealOtherStatusReport(101, getCurrentPlatformInfo() + "onAdShow", "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d(TAG, "tt   onAdVideoBarClick  adid:" + adId);
                        dealOtherStatusReport(102, getCurrentPlatformInfo() + "onAdClick", "");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d(TAG, "tt   onAdClose  adid:" + adId);
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d(TAG, "tt   onVideoComplete  adid:" + adId);
                    }

                    @Override
                    public void onVideoError() {
                        dealOtherStatusReport(103, "reward video Ad failed", "error code errorMsg:onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.d(TAG, "tt   onRewardVerify  b:" + rewardVerify + "  s" + rewardName + " s1:" + errorMsg + "adid:" + adId);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }


                });
                // Download edge flags are reset per loaded ad, so each of the callbacks below
                // fires at most once for this ad.
                isTtInstalled = false;
                isTtStartLoad = false;
                isTtDownFinish = false;
                isTtDownFailed = false;
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long total, long current, String fileName, String appName) {
                        // TT calls onDownloadActive repeatedly with progress; only the first call
                        // is forwarded and reported, with code 10004.
                        if (!isTtStartLoad) {
                            LogUtils.d(TAG, "onDownloadActive  s:" + fileName + "  s1:" + appName);
                            isTtStartLoad = true;
                            if (rewardAdListener != null) {
                                rewardAdListener.onDownloadActive(total, fileName, appName, getCurrentPlatformInfoSimple());
                            }
                            dealOtherStatusReport(10004, "reward video onInstalled", "fileName:" + fileName + " appName:" + appName);

                        }

                    }

                    @Override
                    public void onDownloadPaused(long total, long current, String fileName, String appName) {
                        if (rewardAdListener != null) {
                            rewardAdListener.onDownloadPaused();
                        }
                    }

                    @Override
                    public void onDownloadFailed(long total, long current, String fileName, String appName) {
                        if (!isTtDownFailed) {
                            isTtDownFailed = true;
                            if (rewardAdListener != null) {
                                rewardAdListener.onDownloadFailed();
                            }
                            dealOtherStatusReport(10006, "reward video onInstalled", "fileName:" + fileName + " appName:" + appName);

                        }
                    }

                    @Override
                    public void onDownloadFinished(long total, String fileName, String appName) {
                        if (!isTtDownFinish) {
                            LogUtils.d(TAG, "onDownloadFinished  s:" + fileName + "  s1:" + appName);
                            isTtDownFinish = true;
                            dealOtherStatusReport(10005, "reward video onDownloadFinished", "fileName:" + fileName + " appName:" + appName);
                            if (rewardAdListener != null) {
                                rewardAdListener.onDownloadFinish(total, fileName, appName, getCurrentPlatformInfoSimple());
                            }
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.d(TAG, "onInstalled  s:" + fileName + "  s1:" + appName);
                        if (!isTtInstalled) {
                            isTtInstalled = true;
                            if (rewardAdListener != null) {
                                rewardAdListener.onInstall();
                            }
                            dealOtherStatusReport(10007, "reward video onInstalled", "fileName:" + fileName + " appName:" + appName);
                        }
                    }

                });
                // The interaction type is added to the load report; onAdLoad reaches the caller
                // only after the report is sent.
                dealOtherStatusReport(6, getCurrentPlatformInfo() + "onAdLoad", "发起头条请求：广告类型" + ad.getInteractionType());
                if (rewardAdListener != null) {
                    rewardAdListener.onAdLoad();
                }

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                LogUtils.d(TAG, "tt   onRewardVideoCached  ");
                isCache = true;

                if (rewardAdListener != null) {
                    rewardAdListener.onCacheVideoFinish();
                }
                dealOtherStatusReport(10, "reward video Ad start cache", "");
            }

            @Override
            public void onRewardVideoCached() {

            }

        });
        // Sent right after the request is made, before any async TT callback can run.
        dealOtherStatusReport(10000, "reward video Ad start load", "");

    }

    /**
     * Once-only flags for the TT download callbacks; they are reset at each successful TT load.
     */
    private boolean isTtInstalled = false;
    private boolean isTtStartLoad = false;
    private boolean isTtDownFinish = false;
    private boolean isTtDownFailed = false;



    /**
     * 激励视频 是否缓存成功.
     *
     * @return boolean
     */

    public boolean isCache() {
        return isCache;
    }

    /**
     * Drops the TT ad reference after base cleanup so a later show has nothing TT to play.
     */
    @Override
    public void destroyAd() {
        super.destroyAd();
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }

    }


    /**
     * After cancelShowAd, no further source is tried; otherwise the base class picks the next one.
     */
    @Override
    /*
     * 广告投放回调管理
     * */
    protected void dispatchAd() {
        LogUtils.d(TAG, "===========dispatchAd====判断是否取消：" + cancelAd);
        if (cancelAd) {
            return;
        }
        super.dispatchAd();

    }


    /**
     * 设置配置信息.
     *
     * @param config 加载配置
     */
    public void setRewardAdPlaceUserConfig(RewardAdPlaceUserConfig config) {
        this.rewardAdPlaceUserConfig = config;
        super.setAdPlaceUserConfig(config);
    }


    /**
     * Runs when every source has failed. It clears adInterface and the TT ad so show cannot play a
     * stale one, then, once per load, tries to pick a fallback H5 page before reporting onAdError.
     */
    @Override
    protected void onNoDefaultAd(int errorCode, String errorMessage) {
        super.onNoDefaultAd(errorCode, errorMessage);

        LogUtils.i(TAG, "激励视频 走到默认广告：errorFunction:==========**************==========");
        adInterface = null;
        mttRewardVideoAd = null;
        if (cancelAd) {
            return;
        }
        if (hasRunDefault.compareAndSet(false, true)) {
            if (defaultTotalAdMap != null && !defaultTotalAdMap.isEmpty()) {
                // Daily counts are loaded from preferences only while today's date string matches
                // the saved one. On a new day the saved date is updated and the counts start from
                // an empty map.
                if (currentDefaultMap == null) {
                    long curTime = System.currentTimeMillis();
                    String day = StringUtils.getDateString4(curTime);
                    String currentSavedDay = ShareUtils.getString("defaultAdRecordTime");
                    if (day.equals(currentSavedDay)) {
                        currentDefaultMap = JsonUtils.parseJsonToMap(ShareUtils.getString("defaultAdRecordValue"), Integer.class);
                    } else {
                        ShareUtils.putString("defaultAdRecordTime", day);
                    }
                }
                if (currentDefaultMap == null) {
                    currentDefaultMap = new HashMap<>();
                }
                // Picks the first entry, in the map's iteration order, whose count today is below
                // its cap. Example with caps {A:2, B:1}: successive failures pick A (count 1), A
                // (2), then B (1); the fourth picks nothing. Each pick is saved straight back to
                // preferences.
                for (Map.Entry<String, Integer> data : defaultTotalAdMap.entrySet()) {
                    Integer currentCount = currentDefaultMap.get(data.getKey());
                    if (currentCount == null) {
                        adEmarNativeInfoDataImp = new AdEmarNativeInfoDataImp();
                        adEmarNativeInfoDataImp.setLanding_type(ClickActionDealUtils.LANDING_TYPE_H5);
                        adEmarNativeInfoDataImp.setClick_url(data.getKey());

                        currentDefaultMap.put(data.getKey(), 1);
                        ShareUtils.putString("defaultAdRecordValue", JsonUtils.mapToJson(currentDefaultMap));
                        break;
                    } else {
                        if (currentCount < data.getValue()) {
                            adEmarNativeInfoDataImp = new AdEmarNativeInfoDataImp();
                            adEmarNativeInfoDataImp.setLanding_type(ClickActionDealUtils.LANDING_TYPE_H5);
                            adEmarNativeInfoDataImp.setClick_url(data.getKey());
                            currentDefaultMap.put(data.getKey(), currentCount + 1);
                            ShareUtils.putString("defaultAdRecordValue", JsonUtils.mapToJson(currentDefaultMap));
                            break;
                        }
                    }
                }
                // Either way the caller gets onAdError; with auto-show on, the picked page is
                // opened immediately through ClickActionDealUtils as an H5 landing.
                if (isAutoShowDefault && adEmarNativeInfoDataImp != null) {
                    if (rewardAdListener != null) {
                        rewardAdListener.onAdError(errorCode, errorMessage);
                    }
                    ClickActionDealUtils.onAdClickEvent(context, adEmarNativeInfoDataImp, null);
                } else {
                    if (rewardAdListener != null) {
                        rewardAdListener.onAdError(errorCode, errorMessage);
                    }
                }

            } else {
                if (rewardAdListener != null) {
                    rewardAdListener.onAdError(errorCode, errorMessage);
                }
            }
        }
    }


    public void setAutoShowDefault(boolean autoShowDefault) {
        isAutoShowDefault = autoShowDefault;
    }

    /**
     * True when onNoDefaultAd picked a fallback page during the current load.
     */
    public boolean isDefaultAd() {
        return null != adEmarNativeInfoDataImp;
    }

    /**
     * Resets all per-load state so results from a previous load cannot be shown, then starts the
     * base waterfall. An empty adId fails at once with error 102, and super.loadAd is never
     * called.
     */
    @Override
    public void loadAd() {
        proxy = null;
        nativeInfoBean = null;
        cacheReport.set(false);
        hasRunDefault.set(false);
        mttRewardVideoAd = null;
        adEmarNativeInfoDataImp = null;
        cancelAd = false;
        if (StringUtils.isEmpty(adId)) {
            if (rewardAdListener != null) {
                rewardAdListener.onAdError(102, "广告位id为空");
            }
            return;
        }
        super.loadAd();
    }

    /**
     * Plays whatever the last load produced, checking in order: TT ad, adInterface, self-served
     * bean, then a fallback page kept for manual showing. Nothing happens when cancelled, when the
     * activity is finishing, or when none is set. Exceptions are caught and reported with code
     * 10008.
     */
    public void show(Activity activity) {
        LogUtils.i(TAG, "show      激励视频==============cancel:" + cancelAd);
        if (cancelAd){
            return;
        }
        try {
            if (!activity.isFinishing()) {
                if (mttRewardVideoAd != null) {
                    LogUtils.i(TAG, "show      激励视频==============头条============");
                    mttRewardVideoAd.showRewardVideoAd(activity);
                } else if (adInterface != null) {
                    LogUtils.i(TAG, "show      激励视频==============adInterface============"+adInterface);
                    adInterface.showAd(activity);
                } else if (nativeInfoBean != null) {
                    LogUtils.i(TAG, "show      激励视频==============mssp的webview============");
                    // Type 2 marks a web ad; any other type is played as a video in
                    // SdkRewardVideoActivity.
                    if (nativeInfoBean.getAdType() == 2) {
                        // A landing page URL equal to this exact literal is handed to
                        // BaiduNativeLoadManager instead of the web activity; the bridge listener
                        // reports show, click and close with the bean's id before forwarding them
                        // to the caller.
                        if ("www.baidu.com".equals(nativeInfoBean.getLandingPageUrl())) {
                            BaiduNativeLoadManager.getInstance().start(context, nativeInfoBean, new RewardAdListener() {
                                @Override
                                public void onAdLoad() {
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onAdLoad();
                                    }
                                }

                                @Override
                                public void onAdError(int codeError, String errorMessage) {
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onAdError(codeError, errorMessage);
                                    }
                                }

                                @Override
                                public void onAdViewShow(int id) {
                                    dealMySelfStatusReport(8, String.valueOf(nativeInfoBean.getId()), id + "onAdShow", "");
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onAdViewShow(id);
                                    }
                                }

                                @Override
                                public void onAdViewClick() {
                                    dealMySelfStatusReport(9, String.valueOf(nativeInfoBean.getId()), getCurrentPlatformInfo() + "onAdClick", "");
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onAdViewClick();
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    dealMySelfStatusReport(100, String.valueOf(nativeInfoBean.getId()), getCurrentPlatformInfo() + "onAdClose", "");
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onAdClose();
                                    }
                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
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
                        } else {
                            // The ad bean travels as an extra. Events come back through the
                            // activity's static rewardAdListener, assigned before startActivity,
                            // which reports status and then forwards to this ad's listener.
                            Intent intent = new Intent(activity, SdkWebAdNewActivity.class);
                            intent.putExtra("webAd", nativeInfoBean);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SdkWebAdNewActivity.rewardAdListener = new RewardAdListener() {
                                @Override
                                public void onAdLoad() {
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onAdLoad();
                                    }
                                }

                                @Override
                                public void onAdError(int codeError, String errorMessage) {
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onAdError(codeError, errorMessage);
                                    }
                                }

                                @Override
                                public void onAdViewShow(int id) {
                                    dealMySelfStatusReport(8, String.valueOf(nativeInfoBean.getId()), id + "onAdShow", "");
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onAdViewShow(id);
                                    }
                                }

                                @Override
                                public void onAdViewClick() {
                                    dealMySelfStatusReport(9, String.valueOf(nativeInfoBean.getId()), getCurrentPlatformInfo() + "onAdClick", "");
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onAdViewClick();
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    dealMySelfStatusReport(100, String.valueOf(nativeInfoBean.getId()), getCurrentPlatformInfo() + "onAdClose", "");
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onAdClose();
                                    }
                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                                    }
                                }

                                @Override
                                public void onCacheVideoFinish() {
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onCacheVideoFinish();
                                    }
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
                                    if (rewardAdListener != null) {
                                        rewardAdListener.onInstall();
                                    }
                                }
                            };
                            if (activity != null) {
                                activity.startActivity(intent);
                            }
                        }
                    } else {
                        LogUtils.i(TAG, "show      激励视频==============mssp的激励视频============");
                        // The video activity gets the ad bean and the placement config as extras;
                        // its events return through the static rewardAdListener set just below.
                        Intent intent = new Intent(activity, SdkRewardVideoActivity.class);
                        intent.putExtra("videoInfo", nativeInfoBean);
                        intent.putExtra("config", adPlaceConfigBean);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SdkRewardVideoActivity.rewardAdListener = new RewardAdListener() {
                            @Override
                            public void onAdLoad() {
                                if (rewardAdListener != null) {
                                    rewardAdListener.onAdLoad();
                                }
                            }

                            @Override
                            public void onAdError(int codeError, String errorMessage) {
                                if (rewardAdListener != null) {
                                    rewardAdListener.onAdError(codeError, errorMessage);
                                }
                            }

                            @Override
                            public void onAdViewShow(int id) {
                                dealMySelfStatusReport(8, String.valueOf(nativeInfoBean.getId()), getCurrentPlatformInfo() + "onAdClick", "");
                                if (rewardAdListener != null) {
                                    rewardAdListener.onAdViewShow(id);
                                }
                            }

                            @Override
                            public void onAdViewClick() {
                                dealMySelfStatusReport(9, String.valueOf(nativeInfoBean.getId()), getCurrentPlatformInfo() + "onAdClick", "");
                                if (rewardAdListener != null) {
                                    rewardAdListener.onAdViewClick();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                dealMySelfStatusReport(100, String.valueOf(nativeInfoBean.getId()), getCurrentPlatformInfo() + "onAdClose", "");
                                if (rewardAdListener != null) {
                                    rewardAdListener.onAdClose();
                                }
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                if (rewardAdListener != null) {
                                    rewardAdListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                                }
                            }

                            @Override
                            public void onCacheVideoFinish() {
                                if (rewardAdListener != null) {
                                    rewardAdListener.onCacheVideoFinish();
                                }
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
                                if (rewardAdListener != null) {
                                    rewardAdListener.onInstall();
                                }
                            }
                        };
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                    }
                } else if (adEmarNativeInfoDataImp != null && !isAutoShowDefault) {
                    LogUtils.i(TAG, "show      激励视频==============h5的打底广告============");
                    ClickActionDealUtils.onAdClickEvent(activity, adEmarNativeInfoDataImp, null);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            dealOtherStatusReport(10008, "reward video Ad failed", "error code errorMsg:" + StringUtils.getStackTrace(e));

        }
    }




}
