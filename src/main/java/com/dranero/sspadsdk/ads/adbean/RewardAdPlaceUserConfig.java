/*
 * Extends the size pair with a user id and an orientation code, all fixed at construction and
 * exposed only through getters.
 */
package com.dranero.sspadsdk.ads.adbean;

/**
 * A reward ad's settings from the app: size, the user it rewards and the screen orientation.
 */
public class RewardAdPlaceUserConfig extends AdPlaceUserConfig {

    private final String userId;
    /**
     * Kept as given; nothing here checks its value.
     */
    private final int orientation;

    public RewardAdPlaceUserConfig(int adWidth, int adHeight, String userId, int orientation) {
        super(adWidth, adHeight);
        this.userId = userId;
        this.orientation = orientation;
    }

    public String getUserId() {
        return userId;
    }

    public int getOrientation() {
        return orientation;
    }
}
