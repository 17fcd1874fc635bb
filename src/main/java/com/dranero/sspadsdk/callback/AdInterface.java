/*
 * Lets callers show a loaded ad without knowing which platform loaded it.
 */
package com.dranero.sspadsdk.callback;

import android.app.Activity;

/**
 * A loaded ad of another platform that shows itself.
 */
public interface AdInterface {

    void showAd(Activity activity);
}
