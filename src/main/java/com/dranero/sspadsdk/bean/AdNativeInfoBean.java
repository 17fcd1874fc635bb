/*
 * Holds one self-served ad as parsed from the server and turns its show and click into status
 * reports sent through SdkManager. The touch setters must run before dealClick, since the click
 * report copies all eight coordinates; any never set read as 0.0. Both reports start from the
 * private report builder, and the click then hands this ad to the shared click handler.
 */
package com.dranero.sspadsdk.bean;

import android.view.View;

import com.dranero.adcommon.ads.adbean.AdEmarNativeInfoDataImp;
import com.dranero.adcommon.utils.ClickActionDealUtils;
import com.dranero.sspadsdk.sdk.SdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A self-served splash ad from the ad server, with the touch that led to its click.
 */
public class AdNativeInfoBean extends AdEmarNativeInfoDataImp {

    private int id;
    private int adType;
    private String adImageUrl;
    private String adLogo;

    /**
     * Transient, so serializers skip them: they describe one touch, not the ad.
     */
    private transient float downX, downY, upX, upY;
    private transient float viewDownX, viewDownY, viewUpX, viewUpY;

    public int getAdType() {
        return adType;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public void setDownXY(float x, float y) {
        downX = x;
        downY = y;
    }

    public void setUpXY(float x, float y) {
        upX = x;
        upY = y;
    }

    public void setViewDownXY(float x, float y) {
        viewDownX = x;
        viewDownY = y;
    }

    public void setViewUpXY(float x, float y) {
        viewUpX = x;
        viewUpY = y;
    }

    /**
     * Reports the show of this ad in the ad place.
     */
    public void dealViewShow(View view, String adId) {
        Map<String, Object> report = report(8, "onAdShow");
        report.put("adId", adId);
        SdkManager.getInstance().sendStatusReport(report);
    }

    /**
     * Reports the click with its touch, then opens the landing page.
     */
    public void dealClick(View view) {
        Map<String, Object> report = report(9, "onAdClick");
        // Example: down at (10, 20) and up at (11, 21) gives "down:10.0,20.0 up:11.0,21.0 ..." in
        // the extra field.
        report.put("extra", "down:" + downX + "," + downY + " up:" + upX + "," + upY
                + " viewDown:" + viewDownX + "," + viewDownY + " viewUp:" + viewUpX + "," + viewUpY);
        SdkManager.getInstance().sendStatusReport(report);
        // The report is queued first, so the click is recorded even if opening the landing page
        // throws.
        ClickActionDealUtils.onAdClickEvent(view.getContext(), this, null);
    }

    private Map<String, Object> report(int code, String msg) {
        Map<String, Object> report = new HashMap<>();
        report.put("code", code);
        // Sent as text, so id 5 arrives as "5".
        report.put("selfAdId", String.valueOf(id));
        report.put("msg", msg);
        return report;
    }
}
