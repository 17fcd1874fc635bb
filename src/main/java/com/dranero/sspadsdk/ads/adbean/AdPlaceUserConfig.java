/*
 * Immutable width and height pair fixed at construction; the reward subclass adds its own settings
 * on top of it.
 */
package com.dranero.sspadsdk.ads.adbean;

/**
 * The ad size the app asks for.
 */
public class AdPlaceUserConfig {

    private final int adWidth;
    private final int adHeight;

    public AdPlaceUserConfig(int adWidth, int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }
}
