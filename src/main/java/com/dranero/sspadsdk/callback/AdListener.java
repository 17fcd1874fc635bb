/*
 * Callback contract a splash ad uses to report load results, show, click, close and errors to the
 * app.
 */
package com.dranero.sspadsdk.callback;

import java.util.List;

/**
 * What a splash ad tells the app.
 */
public interface AdListener {

    void onDataLoadSuccess(List<?> data);

    void onAdViewShow();

    void onAdViewClick();

    void onAdClose();

    /**
     * No platform filled the ad place, or its request failed.
     */
    void onAdError(int code, String message);
}
