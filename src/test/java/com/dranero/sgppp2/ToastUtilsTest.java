/*
 * Checks the toasts ToastUtils makes through ShadowToast's record of shown toasts: which texts,
 * durations and gravities reach the screen, and which custom-layout fields carry the texts. It
 * also covers showing with notifications off and from a worker thread. Custom toasts are read by
 * view id from the latest toast's view, and text sizes are compared with sp values converted
 * through the app's display metrics.
 */
package com.dranero.sgppp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zendera.module_base.R;
import com.zendera.module_base.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * For toasts built on a custom layout; the ids come from module_base's R, not the app's.
     */
    private static TextView latest(int id) {
        return ShadowToast.getLatestToast().getView().findViewById(id);
    }

    /**
     * getTextSize returns pixels, so expected sp sizes are turned into pixels with the same
     * display metrics before comparing.
     */
    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, app.getResources().getDisplayMetrics());
    }

    @Test
    public void plainToastsShowTheirTextAndEmptyTextShowsNothing() {
        ToastUtils.show("");
        ToastUtils.showCenterToast(null);
        ToastUtils.debugShow("only in debug");
        // The count proves that an empty text, a null text and debugShow in this test build each
        // produced no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        ToastUtils.show("plain");
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
        ToastUtils.showLong("long");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ToastUtils.showCenterToastShort("centred");
        assertEquals("centred", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void customToastsCarryTheirTexts() {
        ToastUtils.showCenterToast("12345");
        assertEquals("12345", latest(R.id.tv_toast_content).getText().toString());
        // A 5-character text gets 26sp and the 6-character one below gets 22sp, so the size drops
        // once the length passes 5. The 0.01 delta absorbs float rounding.
        assertEquals(sp(26), latest(R.id.tv_toast_content).getTextSize(), 0.01);
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        ToastUtils.showCenterToast("123456");
        assertEquals(sp(22), latest(R.id.tv_toast_content).getTextSize(), 0.01);

        ToastUtils.showFlyToast(app, "金币奖励", "10");
        assertEquals("金币奖励", latest(R.id.tv_toast_title).getText().toString());
        // The amount "10" is shown with a leading plus, as "+10".
        assertEquals("+10", latest(R.id.tv_gold_sum).getText().toString());

        ToastUtils.showCustomToast(app, "sum", "hint");
        assertEquals("sum", latest(R.id.tv_hint1).getText().toString());
        assertEquals("hint", latest(R.id.tv_hint2).getText().toString());

        ToastUtils.showCloseToast(app);
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        // The close toast's whole view is one TextView, whose text is the toast_ad_closed string.
        assertEquals(app.getString(R.string.toast_ad_closed), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void twoLineToastColoursItsSecondLineAfterItsDelay() {
        ToastUtils.showCenterToast2("title", "second");
        // Nothing is shown at once; the toast appears only after 500 ms of main-looper time.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Spanned text = (Spanned) latest(android.R.id.message).getText();
        // "title" (5 characters) plus "\n\n" puts the second line at offset 7. That is where the
        // colour span must start, so only the second line is coloured opaque yellow.
        assertEquals("title\n\nsecond", text.toString());
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(7, text.getSpanStart(span));
        assertEquals(0xFFFFFF00, span.getForegroundColor());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void withNotificationsOffTheToastGoesThroughTheSystemToast() {
        // Turning notifications off on the shadow NotificationManager must still leave the toast
        // in ShadowToast's record.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ToastUtils.show("still shown");
        assertEquals("still shown", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastsFromAWorkerThreadShowAndLetTheThreadGoOn() throws Exception {
        Thread worker = new Thread(() -> {
            ToastUtils.show("from a worker");
            ToastUtils.showFlyToast(app, "title", "5");
        });
        // A daemon thread cannot keep the test JVM alive if it never ends.
        worker.setDaemon(true);
        worker.start();
        long end = System.currentTimeMillis() + 5000;
        // If ToastUtils hands the work to the main thread and waits, only these idleFor calls let
        // the worker finish. The loop stops when the worker ends or after 5 seconds of real time,
        // and join(50) gives it time to run between rounds.
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            worker.join(50);
        }
        assertFalse(worker.isAlive());
        assertTrue(ShadowToast.showedToast("from a worker"));
        assertEquals("+5", latest(R.id.tv_gold_sum).getText().toString());
    }
}
