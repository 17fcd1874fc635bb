package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the TT (CSJ) ad SDK, which can't be had here: makes placeholder ad loaders. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
