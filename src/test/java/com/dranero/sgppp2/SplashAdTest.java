/*
 * Drives the launcher's splash under Robolectric against ad-place JSON written for each test, then
 * checks the views put into R.id.splash_container and the status reports the run produces. launch
 * builds MainActivity and records the container, and launchSelfAd adds a one-ad self-channel place
 * plus its image before it. Self-ad checks read the ad view by child index: 0 the image, 1 a view
 * that must be visible, 2 the countdown text, which also works as skip. Main-looper time is moved
 * with idleFor to step countdowns, and a finished splash shows as the container turning GONE.
 */
package com.dranero.sgppp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranero.sspadsdk.ads.SdkSplashAd;
import com.dranero.sspadsdk.callback.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdTestSupport {

    /**
     * %d fills adType and %s the image URL. With countdown 2 the text reads "跳过 2", then "跳过 1"
     * after one second of looper time, and the splash ends at two seconds.
     */
    private static final String SELF_AD = "{'config':{'countdown':2},'platforms':[{'channel':'self','ads':[{'id':7,'adType':%d,"
            + "'adImageUrl':'%s','landing_type':2,'click_url':'https://landing.example/'}]}]}";

    /**
     * Set again by every launch, so after a second launch in one test it points at the newest
     * activity's container.
     */
    private ViewGroup container;

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        container = activity.findViewById(R.id.splash_container);
        return activity;
    }

    private ViewGroup launchSelfAd(int adType) throws Exception {
        write("splash.json", String.format(SELF_AD, adType, "${server}/ad.png"));
        write("ad.png", "image");
        launch();
        // launch returns before the ad view exists, so the wait for the "code":8 report comes
        // first and keeps getChildAt(0) from reading an empty container.
        waitUntil(() -> reported("\"code\":8"));
        return (ViewGroup) container.getChildAt(0);
    }

    private void waitForMainScreen() {
        waitUntil(() -> container.getVisibility() == View.GONE);
    }

    @Test
    public void selfServedImageShowsWithMarkAndClosesWhenTheCountdownEnds() throws Exception {
        ViewGroup ad = launchSelfAd(1);
        assertNotNull(((ImageView) ad.getChildAt(0)).getDrawable());
        assertEquals(View.VISIBLE, ad.getChildAt(1).getVisibility());
        TextView time = (TextView) ad.getChildAt(2);
        assertEquals("跳过 2", time.getText().toString());
        // One simulated second takes the countdown from 2 to 1 while the splash stays; the next
        // second below ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 1", time.getText().toString());
        assertEquals(View.VISIBLE, container.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void clickOpensTheLandingPageAndPausesTheCountdownThenSkipCloses() throws Exception {
        ViewGroup ad = launchSelfAd(2);
        // With landing_type 2 the click starts an activity whose data is the click_url, read back
        // from the application's started-activity record.
        ad.performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://landing.example/", browser.getDataString());
        waitUntil(() -> reported("\"code\":9"));
        // Five seconds is longer than the 2-second countdown, yet the text still reads 2, so the
        // countdown stays held after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("跳过 2", ((TextView) ad.getChildAt(2)).getText().toString());
        ad.getChildAt(2).performClick();
        // No looper idling comes between the skip click and this check, so closing must happen
        // within performClick itself.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void noImageUrlOrAFailedImageCloses() throws Exception {
        // An empty image URL and, below, a URL to missing.png, which is never written, must each
        // end in the main screen.
        write("splash.json", String.format(SELF_AD, 1, ""));
        launch();
        waitForMainScreen();
        write("splash.json", String.format(SELF_AD, 1, "${server}/missing.png"));
        launch();
        waitForMainScreen();
    }

    @Test
    public void closeBeforeTheDataBuildsNoView() throws Exception {
        write("splash.json", String.format(SELF_AD, 1, "${server}/ad.png"));
        MainActivity activity = launch();
        // A separate FrameLayout keeps this ad's views apart from the launcher's own splash, which
        // launch also starts from the same splash.json.
        FrameLayout frame = new FrameLayout(activity);
        SdkSplashAd splash = new SdkSplashAd(activity, "splash", frame);
        // A one-element array lets the anonymous listener set the flag from inside its method.
        boolean[] dataLoaded = {false};
        splash.setAdListener(new AdListener() {
            public void onDataLoadSuccess(List<?> data) {
                dataLoaded[0] = true;
            }

            public void onAdViewShow() {
            }

            public void onAdViewClick() {
            }

            public void onAdClose() {
            }

            public void onAdError(int code, String message) {
            }
        });
        splash.loadAd();
        // closeAd runs right after loadAd, before the data can have arrived. Waiting for
        // onDataLoadSuccess then puts the child-count check after the point where a view would
        // have been built.
        splash.closeAd();
        waitUntil(() -> dataLoaded[0]);
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void ttFailureMovesToTheNextPlatformWhosePlaceholderShowsClicksAndCloses() throws Exception {
        // The first platform's empty codeId makes TTAdNative report a load failure, so only the
        // second platform, with a non-empty id, can fill.
        write("splash.json", "{'platforms':[{'channel':'tt','codeId':''},{'channel':'tt','codeId':'887001'}]}");
        launch();
        waitUntil(() -> reported("onSplash_onAdPresent"));
        View placeholder = container.getChildAt(0);
        assertEquals("TT splash ad", ((TextView) placeholder).getText().toString());
        placeholder.performClick();
        waitUntil(() -> reported("\"code\":9"));
        // Three seconds matches the delay after which CSJSplashAd removes its view and reports the
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void noFillOrAFailedRequestLetsTheLauncherGoOn() throws Exception {
        // A self channel with no ads and a channel named other must both leave the launcher free
        // to reach its main screen.
        write("splash.json", "{'platforms':[{'channel':'self','ads':[]},{'channel':'other','codeId':'1'}]}");
        launch();
        waitForMainScreen();
        // With the ad-place file removed, the second launch covers a request that finds no data at
        // all.
        new File(data.getRoot(), "splash.json").delete();
        launch();
        waitForMainScreen();
    }
}
