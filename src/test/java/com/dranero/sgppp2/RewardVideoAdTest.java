/*
 * Robolectric tests of SdkRewardVideoAd against the AdTestSupport server: each writes the ad
 * place's JSON, loads through load, and checks the callbacks recorded in events, the activities
 * started and the reports received. The cases cover the app's reward button, a self-served video
 * and web ad, fallback across platforms, the capped default pages and cancelling.
 */
package com.dranero.sgppp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.dranero.adcommon.activity.SdkRewardVideoActivity;
import com.dranero.adcommon.activity.SdkWebAdNewActivity;
import com.dranero.adcommon.bean.SelfAdBean;
import com.dranero.adcommon.utils.ShareUtils;
import com.dranero.sspadsdk.ads.SdkRewardVideoAd;
import com.dranero.sspadsdk.callback.RewardAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest extends AdTestSupport {

    /**
     * Callback names in arrival order, so tests can assert both which callbacks came and their
     * sequence.
     */
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private SdkRewardVideoAd load(String adId) {
        SdkRewardVideoAd ad = new SdkRewardVideoAd(activity, adId);
        // Download and install callbacks record nothing, so they never show up in events.
        ad.setRewardAdListener(new RewardAdListener() {
            public void onAdLoad() {
                events.add("load");
            }

            public void onAdError(int codeError, String errorMessage) {
                events.add("error:" + codeError);
            }

            public void onAdViewShow(int id) {
                events.add("show");
            }

            public void onAdViewClick() {
                events.add("click");
            }

            public void onAdClose() {
                events.add("close");
            }

            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                events.add("reward:" + rewardAmount);
            }

            public void onCacheVideoFinish() {
                events.add("cache");
            }

            public void onDownloadActive(long length, String fileName, String appName, String channel) {
            }

            public void onDownloadPaused() {
            }

            public void onDownloadFinish(long length, String fileName, String appName, String channel) {
            }

            public void onDownloadFailed() {
            }

            public void onInstall() {
            }
        });
        // Tests pair each id with a file of the same name, such as "web" with web.json.
        ad.loadAd();
        return ad;
    }

    private static Intent nextStarted() {
        // Returns null when no activity was started since the last call, which the default-page
        // and cancel tests rely on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String selfAd(int adType, String url, String landing) {
        // One self platform whose ad pays 10 with a stay time of 2; the single quotes become
        // double quotes in write.
        return "{'platforms':[{'channel':'self','selfAd':{'id':5,'adType':" + adType + ",'videoUrl':'" + url
                + "','landingPageUrl':'" + landing + "','rewardAmount':10,'stayTime':2}}]}";
    }

    @Test
    public void launcherButtonPlaysARewardVideoAndShowsTheReward() throws Exception {
        write("reward.json", "{'platforms':[{'channel':'tt','codeId':'945001'}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_reward).performClick();
        waitUntil(() -> reported("onAdShow"));
        // Three more seconds of looper time pass before the latest toast's gold total is expected
        // to read +1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView sum = ShadowToast.getLatestToast().getView().findViewById(com.zendera.module_base.R.id.tv_gold_sum);
        assertEquals("+1", sum.getText().toString());
    }

    @Test
    public void selfVideoIsCachedOnceAndItsActivityReportsShowClickRewardAndClose() throws Exception {
        write("reward.json", selfAd(1, "${server}/ad.mp4", "https://landing.example/v"));
        write("ad.mp4", "video");
        SdkRewardVideoAd ad = load("reward");
        waitUntil(() -> events.contains("cache"));
        // An extra second with no new events shows that the video was cached only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("load", "cache"), events);

        ad.show(activity);
        Intent intent = nextStarted();
        assertEquals(SdkRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The started player must get a cached file URL and the config extra.
        assertNotNull(((SelfAdBean) intent.getSerializableExtra("videoInfo")).getCacheVideoUrl());
        assertTrue(intent.hasExtra("config"));
        ActivityController<SdkRewardVideoActivity> player = Robolectric.buildActivity(SdkRewardVideoActivity.class, intent).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView video = shadowOf((VideoView) root.getChildAt(0));
        // Calling the VideoView's listeners by hand walks the player through its life: prepared
        // gives show, a click on the root opens the landing page, completion gives the reward of
        // 10, and destroy gives close.
        video.getOnPreparedListener().onPrepared(null);
        root.performClick();
        assertEquals("https://landing.example/v", nextStarted().getDataString());
        video.getOnCompletionListener().onCompletion(null);
        player.destroy();
        assertEquals(List.of("load", "cache", "show", "click", "reward:10", "close"), events);
        // Reports go out on background threads, so the test waits for codes 8, 9 and 100 rather
        // than checking at once.
        waitUntil(() -> reported("\"code\":8") && reported("\"code\":9") && reported("\"code\":100"));
    }

    @Test
    public void webAdLoadsAtOnceAndRewardsAfterItsStayAndBaiduPagesShowTheSameWay() throws Exception {
        // Type 2 with no video URL is a web ad, expected to load at once with no cache step.
        write("web.json", selfAd(2, "", "https://landing.example/w"));
        write("baidu.json", selfAd(2, "", "www.baidu.com"));
        SdkRewardVideoAd ad = load("web");
        waitUntil(() -> events.contains("load"));
        ad.show(activity);
        ActivityController<SdkWebAdNewActivity> page = Robolectric.buildActivity(SdkWebAdNewActivity.class, nextStarted()).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A touch down on the page's first child counts as the click.
        root.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Two seconds match stayTime 2, so the reward of 10 comes before destroy closes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.destroy();
        assertEquals(List.of("load", "show", "click", "reward:10", "close"), events);

        events.clear();
        SdkRewardVideoAd baidu = load("baidu");
        waitUntil(() -> events.contains("load"));
        // A landing page written without a scheme still opens the web activity, with its URL
        // passed through unchanged.
        baidu.show(activity);
        Intent intent = nextStarted();
        assertEquals(SdkWebAdNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("www.baidu.com", ((SelfAdBean) intent.getSerializableExtra("webAd")).getLandingPageUrl());
    }

    @Test
    public void failedPlatformsFallBackToTtWhichIsCachedAndClosesOnce() throws Exception {
        // The self ad has no video and the first tt entry has an empty codeId, so only the third
        // entry is expected to load and send load and cache.
        write("reward.json", "{'platforms':[{'channel':'self','selfAd':{'id':1,'adType':1}},"
                + "{'channel':'tt','codeId':''},{'channel':'tt','codeId':'945001'}]}");
        SdkRewardVideoAd ad = load("reward");
        waitUntil(() -> events.contains("cache"));
        assertTrue(ad.isCache());
        ad.show(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The click on the first child of the activity's content counts as the tt ad's click; a
        // reward of 1 and a single close confirm the tt path and that close is sent once.
        assertEquals(List.of("load", "cache", "show", "click", "reward:1", "close"), events);
    }

    @Test
    public void defaultPagesOpenUnderTheirDailyCapsAndStartOverOnANewDay() throws Exception {
        write("reward.json", "{'platforms':[],'defaultAds':{'https://d.example/1':1,'https://d.example/2':2}}");
        // Caps of 1 and 2 allow page 1 once and page 2 twice; the fourth load finds every cap used
        // and opens nothing.
        String[] opened = {"https://d.example/1", "https://d.example/2", "https://d.example/2", null};
        for (String page : opened) {
            events.clear();
            load("reward");
            waitUntil(() -> !events.isEmpty());
            // With no platforms every load ends in error 103, while a capped default page is
            // opened in the browser.
            assertEquals(List.of("error:103"), events);
            Intent browser = nextStarted();
            assertEquals(page, browser == null ? null : browser.getDataString());
        }
        // Backdating the record day makes the caps count from zero again.
        ShareUtils.putString("defaultAdRecordTime", "2000-01-01");
        SdkRewardVideoAd ad = load("reward");
        // With auto show off, the default page waits for show instead of opening during load.
        ad.setAutoShowDefault(false);
        waitUntil(() -> ad.isDefaultAd());
        assertNull(nextStarted());
        ad.show(activity);
        assertEquals("https://d.example/1", nextStarted().getDataString());
    }

    @Test
    public void emptyIdFailsAtOnceAndCancelStopsDispatchAndShow() throws Exception {
        // An empty id fails with error 102 before load returns, so no waiting is needed.
        load("");
        assertEquals(List.of("error:102"), events);

        write("reward.json", "{'platforms':[{'channel':'tt','codeId':''}],'defaultAds':{'https://d.example/1':1}}");
        events.clear();
        // Cancelling right after load must silence every callback, even the error and the default
        // page the file would otherwise bring.
        load("reward").cancelShowAd();
        // About half a second of polling gives background work time to finish before asserting
        // that nothing arrived.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(), events);

        write("web.json", selfAd(2, "", "https://landing.example/w"));
        SdkRewardVideoAd ad = load("web");
        waitUntil(() -> events.contains("load"));
        ad.cancelShowAd();
        // A show after cancelShowAd starts no activity.
        ad.show(activity);
        assertNull(nextStarted());
    }
}
