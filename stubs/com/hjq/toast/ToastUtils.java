/*
 * Keeps the layout and gravity settings in static fields and shows a short toast after a
 * main-thread delay; showing throws IllegalStateException until init has run.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Stand-in for the hjq Toaster library, which can't be had here: shows a plain android.widget.Toast. */
public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application application;
    private static int layoutId;
    private static boolean gravitySet;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setView(int id) {
        layoutId = id;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
        gravitySet = true;
    }

    public static void delayedShow(CharSequence text, long delayMillis) {
        HANDLER.postDelayed(() -> show(text), delayMillis);
    }

    private static void show(CharSequence text) {
        Application app = application;
        if (app == null) {
            throw new IllegalStateException("ToastUtils.init(Application) was not called");
        }
        Toast toast;
        if (layoutId != 0) {
            toast = new Toast(app);
            View view = LayoutInflater.from(app).inflate(layoutId, null);
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(text);
            }
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        }
        if (gravitySet) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
