/*
 * Shows a full-screen splash ad, either as a self-built image view or through the TT channel's
 * splash SDK. loadAd resets two shared flags and then delegates to BasicAd. createView takes the
 * first ad entry, fetches its image asynchronously and starts the countdown only once a bitmap
 * arrives. isCloseAd and timeIn link these paths to closeAd: a close before display stops the view
 * build and the image result, and closeAd has no effect after display. createOtherCommonView
 * serves the TT platform code and falls back to dispatchAd otherwise.
 */
package com.dranero.sspadsdk.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dranero.adcommon.ads.info.AdType;
import com.dranero.adcommon.ads.info.ChannelType;
import com.dranero.adcommon.log.LogUtils;
import com.dranero.adcommon.network.core.VolleyError;
import com.dranero.adcommon.network.tools.SdkImageLoader;
import com.dranero.adcommon.utils.StringUtils;
import com.dranero.sspadsdk.ads.adbean.AdPlaceUserConfig;
import com.dranero.sspadsdk.bean.AdNativeInfoBean;
import com.dranero.sspadsdk.callback.AdListener;
import com.dranero.sspadsdk.sdk.SdkManager;

import java.util.ArrayList;
import java.util.List;

public class SdkSplashAd extends BasicAd {

    /**
     * The ad type is fixed to splash, so callers pass only the activity, placement id and host
     * container.
     */
    public SdkSplashAd(Activity context, String adId, ViewGroup viewGroup) {
        super(context, adId, viewGroup, AdType.AD_TYPE_SPLASH);
    }

    //是否关闭广告,，倒计时走完会定时器会关闭
    private boolean isCloseAd = false;
    //定时器是否开启，广告图片显示后才开启定时器
    private boolean timeIn = false;

    /**
     * 外部主动关闭
     */
    public void closeAd() {
        // Acts only when a listener exists and no image has been shown yet; setting isCloseAd then
        // makes createView and any pending image response return early.
        if (adListener != null) {
            if (!timeIn) {
                isCloseAd = true;
                adListener.onAdClose();
            }
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
    }

    @Override
    public void loadAd() {
        // Both flags are cleared before delegating, so a close or display from an earlier load
        // cannot block this one.
        isCloseAd = false;
        timeIn = false;
        super.loadAd();
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParam() {
        // Full-screen parameters, applied to the wrapper that holds the image, mark and time view.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    protected void createView(List<AdNativeInfoBean> bannerAdInfos) {
        //通知数据加载成功
        if (adListener != null) {
            // Success is reported with an empty list, not bannerAdInfos, and before the close
            // check, so the listener hears of it even when the ad was already closed.
            adListener.onDataLoadSuccess(new ArrayList<>());
        }
        if (isCloseAd) return;
        // Only the first entry is used; an empty list throws IndexOutOfBoundsException here.
        AdNativeInfoBean adNativeInfoBean = bannerAdInfos.get(0);

        if (container != null) {
            // Clears the host so the splash replaces whatever was shown before.
            container.removeAllViews();
        }

        RelativeLayout rlCon = new RelativeLayout(context);

        rlCon.setLayoutParams(createLayoutParam());

        container.addView(rlCon);

        rlCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears of the click first; ad types other than 1 then set the
                // inherited pause flag before the bean handles the click itself.
                if (adListener != null) {
                    adListener.onAdViewClick();
                }
                if (adNativeInfoBean.getAdType() != 1) {
                    isPauseTimer = true;
                }
                adNativeInfoBean.dealClick(v);
            }
        });

        rlCon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Down and up positions are stored both as raw screen coordinates and relative to
                // the view, giving the bean both forms for the press that precedes a click.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    adNativeInfoBean.setDownXY(motionEvent.getRawX(), motionEvent.getRawY());
                    adNativeInfoBean.setViewDownXY(motionEvent.getX(), motionEvent.getY());
                    LogUtils.d(TAG, "=============ACTION_DOWN====" + motionEvent.getRawX());
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    adNativeInfoBean.setUpXY(motionEvent.getRawX(), motionEvent.getRawY());
                    adNativeInfoBean.setViewUpXY(motionEvent.getX(), motionEvent.getY());
                    LogUtils.d(TAG, "=============ACTION_UP====" + motionEvent.getRawX());
                }
                // Returning false leaves the event unconsumed, so the click listener above still
                // fires.
                return false;
            }
        });

        final ImageView adImage = new ImageView(context);
        // Keeps a reference to the image on the wrapper's tag.
        rlCon.setTag(adImage);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlCon.addView(adImage, params);

        // The mark and time view are added after the image, so in the RelativeLayout they draw on
        // top of it.
        addAdMark(rlCon, adNativeInfoBean.getAdLogo());
        addTimeView(rlCon);


        LogUtils.d(TAG,"准备获取图形----------------------------" + adNativeInfoBean.getAdImageUrl());
        // With no URL there is nothing to show: the ad closes at once and the timer is never
        // started.
        if (StringUtils.isEmpty(adNativeInfoBean.getAdImageUrl())) {
            if (adListener != null) {
                adListener.onAdClose();
            }
            return;
        }

        SdkManager.getInstance().getSdkImageLoader().get(adNativeInfoBean.getAdImageUrl(), new SdkImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "图片请求失败error=" + error);

                // A failed fetch closes the ad; no timer was started, so nothing else needs
                // stopping.
                if (adListener != null) {
                    adListener.onAdClose();
                }

            }

            @Override
            public void onResponse(final SdkImageLoader.ImageContainer response, boolean isImmediate) {
                // A closeAd call made while the fetch was pending discards the result.
                if (isCloseAd) return;
                // A null bitmap is ignored: it neither closes nor shows the ad.
                if (response.getBitmap() != null) {
                    // From here on, closeAd no longer acts.
                    timeIn = true;
                    LogUtils.d(TAG, "图片请求成功response=" + response.getRequestUrl());
                    adImage.setImageBitmap(response.getBitmap());
                    LogUtils.d(TAG, "图片请求成功，设置图片成功");
                    // Order after the bitmap is set: mark visible, countdown started, listener
                    // told of the show, then the bean records the impression with this placement
                    // id.
                    setAdMarkVisible();
                    //有图片的时候开始计时
                    startTimer();
                    if (adListener != null) {
                        adListener.onAdViewShow();
                    }
                    adNativeInfoBean.dealViewShow(adImage, adId);
                }

            }
        });

    }


    @Override
    protected void createOtherCommonView(final String adId) {
        // Only the TT platform code is handled here; any other code goes straight to dispatchAd.
        if (ChannelType.TT_CHANNEL_TYPE.getChannelName().equalsIgnoreCase(getCurrentPlatformCode())) {
            TTAdManager ttAdManager = SdkManager.getInstance().getTtAdManager();
            LogUtils.d(TAG, "tt_createOtherCommonView   placeId=" + adId + "   aapid");
            if (ttAdManager != null) {
                final TTAdNative ttAdNative = ttAdManager.createAdNative(context);

                // Defaults are replaced per dimension only by positive config values, e.g. width
                // 720 and height 0 give 720x1920.
                int adWidth = 1080;
                int adHeight = 1920;
                if (adPlaceUserConfig != null) {
                    if (adPlaceUserConfig.getAdWidth() > 0) {
                        adWidth = adPlaceUserConfig.getAdWidth();
                    }
                    if (adPlaceUserConfig.getAdHeight() > 0) {
                        adHeight = adPlaceUserConfig.getAdHeight();
                    }
                }

                // The slot carries the placement id, allows deep links and asks for images of the
                // chosen size.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adId) // 广告位id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(adWidth, adHeight)
                        .build();
                try {
                    ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                        @Override
                        public void onSplashLoadSuccess() {

                        }

                        @Override
                        public void onSplashLoadFail(CSJAdError error) {
                            LogUtils.d(TAG, "tt_onError_" + error.getMsg());
                            // Every failure path ends in dispatchAd: no TT manager, load fail, null
                            // ad, render fail and a thrown exception.
                            dispatchAd();
                        }

                        @Override
                        public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                            if (csjSplashAd == null) {
                                LogUtils.d(TAG, "tt_onError_" + "csjSplashAd=null");
                                dispatchAd();
                                return;
                            }
                            LogUtils.d(TAG, "tt_onSplashAdLoad");
                            // Loading success is reported through the inherited status report
                            // before any view changes.
                            dealOtherStatusReport(6, "onSplashAdLoad_loadSuccess");
                            // Removes any earlier views so only the SDK's splash view remains in
                            // the container.
                            container.removeAllViews();
                            csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                                @Override
                                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                    if (adListener != null) {
                                        adListener.onAdViewShow();
                                    }
                                    dealOtherStatusReport(8, "onSplash_onAdPresent");

                                }

                                @Override
                                public void onSplashAdClick(CSJSplashAd splashAd) {
                                    if (adListener != null) {
                                        adListener.onAdViewClick();
                                    }
                                    dealOtherStatusReport(9, "onAdClick");
                                }

                                @Override
                                public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                                    // Any closeType ends the ad for the listener in the same way.
                                    if (adListener != null) {
                                        adListener.onAdClose();
                                    }
                                }
                            });


                            // The SDK view goes into the same container that createView uses for
                            // the self-built image.
                            csjSplashAd.showSplashView(container);

                            setAdMarkVisible();

                        }

                        @Override
                        public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                            LogUtils.d(TAG, "tt_onError_" + error.getMsg());
                            dispatchAd();
                        }
                    }, 8000);
                } catch (Exception e) {
                    e.printStackTrace();
                    dispatchAd();
                }
            } else {
                dispatchAd();
            }
        } else {
            dispatchAd();
        }
    }

}
