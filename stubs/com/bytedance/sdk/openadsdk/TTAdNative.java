package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Stand-in for the TT (CSJ) ad SDK, which can't be had here: fills any non-empty code id with a plain placeholder ad. */
public class TTAdNative {
    private static final String TAG = "TTAdNative";
    private static final int ERROR_CODE = 40006;
    private static final String ERROR_MSG = "code id is empty";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The timeout argument is ignored and no request is made: the result is posted to the main
     * looper at once. The library fetches the ad instead and gives up after timeout milliseconds.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        String codeId = adSlot == null ? null : adSlot.getCodeId();
        handler.post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                Log.w(TAG, "splash load failed: " + ERROR_MSG);
                listener.onSplashLoadFail(new CSJAdError(ERROR_CODE, ERROR_MSG));
                return;
            }
            Log.d(TAG, "splash placeholder loaded for " + codeId);
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd(context));
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String codeId = adSlot == null ? null : adSlot.getCodeId();
        handler.post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                Log.w(TAG, "reward load failed: " + ERROR_MSG);
                listener.onError(ERROR_CODE, ERROR_MSG);
                return;
            }
            Log.d(TAG, "reward placeholder loaded for " + codeId);
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
