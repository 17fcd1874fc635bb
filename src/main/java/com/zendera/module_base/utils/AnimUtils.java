/*
 * Singleton helper that runs one scale animation on both axes at once.
 */
package com.zendera.module_base.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {

    public static final AnimUtils INSTANCE = new AnimUtils();

    private AnimUtils() {
    }

    /**
     * Scales the view's X and Y together through the values.
     */
    public void scaleAnim(View view, long duration, float... values) {
        AnimatorSet set = new AnimatorSet();
        // Both animators share the values, so 1f, 1.2f, 1f makes the view swell by a fifth and
        // return.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", values), ObjectAnimator.ofFloat(view, "scaleY", values));
        set.setDuration(duration);
        set.start();
    }
}
