/*
 * Fetches an ad place from SdkManager.BASE_URL + "adplace/" + adId on a background thread. The
 * answer holds a list of platforms, default landing pages and a config. The platforms are then
 * walked in server order on the main thread. Each dispatchAd call advances to the next platform
 * and hands it to createOtherCommonView for third-party channels, or to the self-served builders;
 * calling dispatchAd again moves on, and running out of platforms ends in onNoDefaultAd. Every
 * loadAd makes a new request id, which travels in status reports. destroyAd clears the id so
 * answers that arrive late are dropped. Subclasses build on shared helpers for the ad mark, the
 * skip countdown driven by a main-looper Handler, and status reports.
 */
package com.dranero.sspadsdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranero.adcommon.ads.info.AdType;
import com.dranero.adcommon.ads.info.ChannelType;
import com.dranero.adcommon.bean.AdPlaceConfigBean;
import com.dranero.adcommon.bean.SelfAdBean;
import com.dranero.adcommon.log.LogUtils;
import com.dranero.adcommon.network.core.HttpRequest;
import com.dranero.adcommon.network.core.VolleyError;
import com.dranero.adcommon.network.tools.SdkImageLoader;
import com.dranero.adcommon.utils.StringUtils;
import com.dranero.sspadsdk.ads.adbean.AdPlaceUserConfig;
import com.dranero.sspadsdk.bean.AdNativeInfoBean;
import com.dranero.sspadsdk.bean.AdPlaceBean;
import com.dranero.sspadsdk.bean.CallbackControlVo;
import com.dranero.sspadsdk.callback.AdInterface;
import com.dranero.sspadsdk.callback.AdListener;
import com.dranero.sspadsdk.callback.RewardAdListener;
import com.dranero.sspadsdk.sdk.SdkManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The base of the SDK's ads: asks the ad server for the ad place, then tries its platforms in
 * order until one fills it.
 */
public abstract class BasicAd {

    /**
     * Sent to onAdError when the ad place request fails or its answer is empty or cannot be
     * parsed.
     */
    public static final int ERROR_REQUEST_FAILED = 101;
    /**
     * Sent once every platform has been tried, or when the answer carries no platform list.
     */
    public static final int ERROR_NO_FILL = 103;
    /**
     * Countdown seconds used when the config is missing or gives zero or less.
     */
    public static final int DEFAULT_COUNTDOWN = 5;
    private static final String SKIP = "跳过";

    /**
     * Taken from the runtime class, so each concrete ad logs under its own simple class name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Context context;
    protected String adId;
    protected ViewGroup container;
    protected AdListener adListener;
    protected RewardAdListener rewardAdListener;
    protected AdPlaceUserConfig adPlaceUserConfig;
    /**
     * Read by tick. While true, ticks keep being scheduled but the countdown does not go down.
     * loadAd resets it to false.
     */
    protected boolean isPauseTimer;
    /**
     * Replaced with a new instance on every loadAd.
     */
    protected CallbackControlVo callbackControlVo = new CallbackControlVo();
    /**
     * Cleared by loadAd; BasicAd itself never assigns it.
     */
    protected AdInterface adInterface;
    /**
     * Default landing pages with the times each may open a day, in the server's order.
     */
    protected Map<String, Integer> defaultTotalAdMap;
    /**
     * Times each default landing page opened today.
     */
    protected Map<String, Integer> currentDefaultMap;
    /**
     * Taken from the ad place answer; null until the answer arrives, and null again on each
     * loadAd.
     */
    protected AdPlaceConfigBean adPlaceConfigBean;

    private final AdType adType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Request id of the current load. It is null before the first load and after destroyAd.
     */
    private String id;
    private List<AdPlaceBean.PlatformBean> platforms;
    /**
     * -1 means no platform has been chosen yet. dispatchAd increments the index before using it,
     * so the first call picks index 0.
     */
    private int platformIndex = -1;
    private View adMark;
    private TextView timeView;
    private int countdown;

    /**
     * Runs once a second on the main thread. When not paused, it counts down and redraws the text.
     * It reschedules itself while seconds remain, and otherwise calls onAdClose once. For example,
     * a countdown of 5 with no pause closes after about 5 s, and each paused tick adds a second.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isPauseTimer) {
                countdown--;
                showCountdown();
            }
            if (countdown > 0) {
                handler.postDelayed(this, 1000);
            } else if (adListener != null) {
                adListener.onAdClose();
            }
        }
    };

    public BasicAd(Context context, String adId, ViewGroup container, AdType adType) {
        this.context = context;
        this.adId = adId;
        this.container = container;
        this.adType = adType;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setRewardAdListener(RewardAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    public void setAdPlaceUserConfig(AdPlaceUserConfig adPlaceUserConfig) {
        this.adPlaceUserConfig = adPlaceUserConfig;
    }

    /**
     * The id of the current load.
     */
    public String getId() {
        return id;
    }

    /**
     * Asks the ad server for the ad place off the main thread, then dispatches to its first
     * platform. An answer to an earlier load is dropped.
     */
    public void loadAd() {
        // Stops a countdown left over from an earlier load before the state is reset.
        handler.removeCallbacks(tick);
        id = UUID.randomUUID().toString();
        platforms = null;
        platformIndex = -1;
        defaultTotalAdMap = null;
        currentDefaultMap = null;
        adPlaceConfigBean = null;
        adInterface = null;
        isPauseTimer = false;
        callbackControlVo = new CallbackControlVo();
        // Captured in a final local so the main-thread callback can compare it with id when the
        // answer arrives. A later loadAd or destroyAd changes id, and the stale answer is then
        // dropped.
        final String requestId = id;
        final String url = SdkManager.BASE_URL + "adplace/" + adId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdPlaceBean place = null;
                String error = null;
                try {
                    // An empty body makes Gson return null. That leads to the failure path, with a
                    // message that ends in null because no exception was caught.
                    place = new Gson().fromJson(new String(HttpRequest.get(url), StandardCharsets.UTF_8), AdPlaceBean.class);
                } catch (VolleyError | JsonParseException e) {
                    error = e.getMessage();
                }
                final AdPlaceBean answer = place;
                final String message = "ad place request failed: " + error;
                // The result is handed to the main thread, so the platforms, the index and the
                // maps are only changed there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!requestId.equals(id)) {
                            return;
                        }
                        if (answer == null) {
                            // A failed request is reported through the same path as running out of
                            // platforms, only with a different code.
                            onNoDefaultAd(ERROR_REQUEST_FAILED, message);
                            return;
                        }
                        platforms = answer.platforms;
                        // The default maps are stored for subclasses. currentDefaultMap is left
                        // null here.
                        defaultTotalAdMap = answer.defaultAds;
                        adPlaceConfigBean = answer.config;
                        dispatchAd();
                    }
                });
            }
        }).start();
    }

    /**
     * Moves to the next platform of the ad place; with none left, onNoDefaultAd.
     */
    protected void dispatchAd() {
        // Incrementing first means each call advances exactly one platform, and a call after
        // loadAd starts at index 0.
        platformIndex++;
        // With three platforms that all fail, the fourth call arrives at index 3, which is not
        // below the size of 3, so it reports ERROR_NO_FILL.
        if (platforms == null || platformIndex >= platforms.size()) {
            onNoDefaultAd(ERROR_NO_FILL, "no platform filled ad place " + adId);
            return;
        }
        AdPlaceBean.PlatformBean platform = platforms.get(platformIndex);
        LogUtils.d(TAG, "dispatchAd platform " + platformIndex + ": " + platform.channel);
        // Every channel other than "self" (case ignored), including a null channel, goes to the
        // third-party path with the platform's codeId.
        if (!ChannelType.SELF_CHANNEL_TYPE.getChannelName().equalsIgnoreCase(platform.channel)) {
            createOtherCommonView(platform.codeId);
        } else if (adType == AdType.AD_TYPE_SPLASH) {
            // A self-served splash platform without ads is skipped at once by a recursive call to
            // the next platform.
            if (platform.ads == null || platform.ads.isEmpty()) {
                dispatchAd();
            } else {
                createView(platform.ads);
            }
        } else if (platform.selfAd != null && platform.selfAd.getAdType() == 2) {
            createWebView(platform.selfAd);
        } else {
            createRewardView(platform.selfAd);
        }
    }

    /**
     * This version reports only to adListener; rewardAdListener is not called here.
     */
    protected void onNoDefaultAd(int errorCode, String errorMessage) {
        if (adListener != null) {
            adListener.onAdError(errorCode, errorMessage);
        }
    }

    /**
     * Builds the ad from the self-served splash ads.
     */
    protected abstract void createView(List<AdNativeInfoBean> data);

    /**
     * Loads the ad from the current third-party platform with its code id.
     */
    protected abstract void createOtherCommonView(String code);

    /**
     * The default moves on to the next platform without showing anything. The same holds for
     * createWebView.
     */
    protected void createRewardView(SelfAdBean bean) {
        dispatchAd();
    }

    protected void createWebView(SelfAdBean bean) {
        dispatchAd();
    }

    /**
     * Full width and content height.
     */
    protected ViewGroup.LayoutParams createLayoutParam() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns null outside the valid range: before the first dispatchAd (index -1) and after the
     * last platform has failed (index equal to the size).
     */
    private AdPlaceBean.PlatformBean currentPlatform() {
        if (platforms == null || platformIndex < 0 || platformIndex >= platforms.size()) {
            return null;
        }
        return platforms.get(platformIndex);
    }

    /**
     * The current platform's channel name, "" before the first.
     */
    protected String getCurrentPlatformCode() {
        AdPlaceBean.PlatformBean platform = currentPlatform();
        // A missing platform or channel gives an empty string, so platformOf returns 0 for it.
        return platform == null || platform.channel == null ? "" : platform.channel;
    }

    protected int getCurrentPlatform() {
        // For example, "tt" gives 2 and an empty code gives 0.
        return ChannelType.platformOf(getCurrentPlatformCode());
    }

    protected String getCurrentPlatformInfo() {
        AdPlaceBean.PlatformBean platform = currentPlatform();
        // Channel "tt" with codeId "123" gives "tt_123_". Before the first platform the result is
        // "__", and a null codeId gives "tt_null_".
        return getCurrentPlatformCode() + "_" + (platform == null ? "" : platform.codeId) + "_";
    }

    protected String getCurrentPlatformInfoSimple() {
        return getCurrentPlatformCode();
    }

    protected void dealOtherStatusReport(int code, String msg) {
        dealOtherStatusReport(code, msg, "");
    }

    protected void dealOtherStatusReport(int code, String msg, String extra) {
        // Third-party reports carry an empty selfAdId.
        dealMySelfStatusReport(code, "", msg, extra);
    }

    /**
     * Sends a status report of this load to the ad server.
     */
    protected void dealMySelfStatusReport(int code, String selfAdId, String msg, String extra) {
        // The report carries the current request id, which is null after destroyAd, and the
        // platform number of the current channel.
        Map<String, Object> report = new HashMap<>();
        report.put("adId", adId);
        report.put("requestId", id);
        report.put("platform", getCurrentPlatform());
        report.put("code", code);
        report.put("selfAdId", selfAdId);
        report.put("msg", msg);
        report.put("extra", extra);
        SdkManager.getInstance().sendStatusReport(report);
    }

    /**
     * Adds the ad mark, the logo or a plain text, hidden until setAdMarkVisible.
     */
    protected void addAdMark(ViewGroup parent, String logoUrl) {
        // A null or empty logo URL gives the text mark. Otherwise an ImageView is used and filled
        // later, when the image arrives.
        if (StringUtils.isEmpty(logoUrl)) {
            TextView mark = new TextView(context);
            mark.setText("广告");
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0x99000000);
            adMark = mark;
        } else {
            final ImageView logo = new ImageView(context);
            adMark = logo;
            SdkManager.getInstance().getSdkImageLoader().get(logoUrl, new SdkImageLoader.ImageListener() {
                @Override
                public void onResponse(SdkImageLoader.ImageContainer response, boolean isImmediate) {
                    // Called on the main thread. If the download fails, the ImageView stays empty
                    // but still takes its corner once it is made visible.
                    logo.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.e(TAG, "ad logo failed: " + error);
                }
            });
        }
        adMark.setVisibility(View.GONE);
        // Placed at the bottom left with 16 dp margins. The alignment rules only take effect when
        // the parent is a RelativeLayout.
        parent.addView(adMark, cornerParams(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT));
    }

    protected void setAdMarkVisible() {
        if (adMark != null) {
            adMark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the countdown text; a tap on it closes the ad.
     */
    protected void addTimeView(ViewGroup parent) {
        timeView = new TextView(context);
        timeView.setText(SKIP);
        timeView.setTextColor(Color.WHITE);
        timeView.setBackgroundColor(0x99000000);
        int padding = dp(8);
        timeView.setPadding(padding * 2, padding, padding * 2, padding);
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending tick before closing, so the timer cannot send a second
                // onAdClose when it reaches zero.
                handler.removeCallbacks(tick);
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }
        });
        parent.addView(timeView, cornerParams(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT));
    }

    /**
     * Counts down once a second from the ad place's seconds; ticks don't count while
     * isPauseTimer; at zero the ad closes.
     */
    protected void startTimer() {
        // A config countdown of 3 shows 3, then 2, 1 and 0 a second apart, and the ad closes at
        // about 3 s. A null config or a value of zero or less starts at 5.
        countdown = adPlaceConfigBean != null && adPlaceConfigBean.getCountdown() > 0
                ? adPlaceConfigBean.getCountdown() : DEFAULT_COUNTDOWN;
        showCountdown();
        // Removing first keeps a single tick chain, so calling this twice does not make the
        // countdown run twice as fast.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    private void showCountdown() {
        if (timeView != null) {
            // Shows the SKIP text, a space, and the seconds left.
            timeView.setText(SKIP + " " + countdown);
        }
    }

    private RelativeLayout.LayoutParams cornerParams(int vertical, int horizontal) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(vertical);
        params.addRule(horizontal);
        params.setMargins(dp(16), dp(16), dp(16), dp(16));
        return params;
    }

    private int dp(int value) {
        // Converts dp to pixels for the current screen; 16 dp at density 3 is 48 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Stops the countdown and lets go of the views and listeners; an answer still on its way is
     * dropped.
     */
    public void destroyAd() {
        // Cancelling the tick means no onAdClose comes after destroy. Clearing id makes a pending
        // ad place answer fail the request-id check and be dropped.
        handler.removeCallbacks(tick);
        id = null;
        adListener = null;
        rewardAdListener = null;
        adMark = null;
        timeView = null;
    }
}
