/*
 * Holds a landing target that SdkRewardVideoActivity fills and ClickActionDealUtils.onAdClickEvent
 * reads. Fields start at 0 and null, which that method ignores.
 */
package com.dranero.adcommon.ads.adbean;

/**
 * Where a click on an ad leads: landing type 2 is an H5 page at click_url.
 */
public class AdEmarNativeInfoDataImp {

    private int landing_type;
    private String click_url;

    public int getLanding_type() {
        return landing_type;
    }

    public void setLanding_type(int landing_type) {
        this.landing_type = landing_type;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }
}
