/*
 * Filled by Gson from an ad place answer. BasicAd.startTimer uses countdown only when it is above
 * zero, and 5 seconds otherwise.
 */
package com.dranero.adcommon.bean;

import java.io.Serializable;

/**
 * An ad place's settings from the ad server.
 */
public class AdPlaceConfigBean implements Serializable {

    /**
     * Seconds a splash ad counts down.
     */
    private int countdown;

    public int getCountdown() {
        return countdown;
    }
}
