/*
 * Adds a text button that finishes the activity to the top end corner of an ad activity's
 * FrameLayout root. Both ad activities call it after adding their content view, and a FrameLayout
 * draws later children on top, so the button stays above the video or page.
 */
package com.dranero.adcommon.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The close button of the ad activities: a tap finishes the activity.
 */
class AdCloseButton {

    static void addTo(final Activity activity, FrameLayout root) {
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        // Converts 16 dp to pixels with the screen density. At density 2.0 this is 32 px, so the
        // padding is 32 px on the sides and 16 px above and below, and the corner margin is 32 px.
        int margin = (int) (16 * activity.getResources().getDisplayMetrics().density);
        close.setPadding(margin, margin / 2, margin, margin / 2);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to the activity's onDestroy, where both ad activities report
                // onAdClose.
                activity.finish();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        root.addView(close, params);
    }
}
