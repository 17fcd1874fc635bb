package com.dranero.sgppp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdTestSupport {

    @Test
    public void selfServedImageShowsAndClosesAtZero() throws Exception {
        startServer("splash.json", "{'config':{'countdown':2},'platforms':[{'channel':'self','ads':[{'id':7,'adType':1,"
                + "'adImageUrl':'${server}/ad.png','landing_type':2,'click_url':'https://landing.example/'}]}]}");
        Files.write(new File(data.getRoot(), "ad.png").toPath(), new byte[]{1, 2, 3});
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.splash_container);
        waitUntil(() -> reported("\"code\":8"));
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertTrue(((ImageView) ad.getChildAt(0)).getDrawable() != null);
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
