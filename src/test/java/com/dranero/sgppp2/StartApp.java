/*
 * Runs the launcher end to end and prints what the screen shows at each step instead of asserting.
 * The AdServer's base URL goes into SdkManager.BASE_URL before the activity is built. settle then
 * gives real network replies time to land and drains the main looper, while idleFor advances
 * simulated time for countdowns. The finally block stops the server even when a step throws.
 */
package com.dranero.sgppp2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranero.sspadsdk.sdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import adserver.AdServer;

/**
 * The README's start: the app under Robolectric from its manifest, against the stand-in ad server
 * with the data in stubs/adserver/data, printing what the screen shows at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdServer server = new AdServer(new File("stubs/adserver/data"));
        SdkManager.BASE_URL = server.getBaseUrl();
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            print("launcher started: splash ad shown", activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            print("one second later", activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            print("countdown over: main screen", activity);
            activity.findViewById(R.id.btn_reward).performClick();
            settle();
            print("reward button tapped: reward video playing", activity);
            // Four seconds is more than the 3000 ms the reward placeholder stays up, so its
            // completion and close callbacks have run before the next print.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            print("reward video over", activity);
            Toast toast = ShadowToast.getLatestToast();
            // getLatestToast gives null when no toast was shown. texts also returns an empty
            // string for a toast with no view.
            System.out.println("toast: " + (toast == null ? "none" : texts(toast.getView())));
        } finally {
            server.stop();
        }
    }

    /**
     * Gives the ad server's answers two seconds to arrive and runs what they post.
     */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms of real sleep: sleeping lets the server's thread answer, idle
        // runs what the answers posted to the main looper, and repeating catches posts made by
        // those tasks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(String step, Activity activity) {
        System.out.println("== " + step);
        System.out.println(texts(activity.getWindow().getDecorView()));
    }

    /**
     * The visible views that show something: texts, and images that have a picture.
     */
    private static String texts(View view) {
        // Returning at a view that is not VISIBLE also skips all its children, so a GONE splash
        // container prints nothing.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // A TextView with empty text or an ImageView with no drawable adds no line, but a
        // ViewGroup's children are walked either way. A Button is a TextView, so it prints as
        // "[Button] text".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append("  [image]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
