package com.yd.saas.zhongjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;
import com.yd.saas.zj.plug.internal.host.HostPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.AdServerRoutes;
import standin.StandInServer;

/** A splash request as hy_splash makes it runs through the advertiser-67 adapter and the ad SDK to the ad server. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdRequestTest {

    @Test
    public void splashRequestWithNoAdEndsInFailedLoad() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        StandInServer server = StandInServer.start();
        System.setProperty(HostPool.HOST_SETTING, server.url() + AdServerRoutes.PATH);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout llAd = new FrameLayout(activity);
            List<String> shown = new ArrayList<>();
            AtomicReference<YdError> failed = new AtomicReference<>();
            YdSpread spread = new YdSpread.Builder(activity)
                    .setKey("YOUR_SPREAD_KEY")
                    .setScreenPercentage(0.85f)
                    .setSpreadLoadListener(ad -> ad.show(llAd))
                    .setSpreadListener(new AdViewSpreadListener() {
                        @Override public void onAdDisplay() { shown.add("display"); }
                        @Override public void onAdClick(String clickUrl) { shown.add("click"); }
                        @Override public void onAdClose() { shown.add("close"); }
                        @Override public void onAdFailed(YdError error) { failed.set(error); }
                    }).build();
            spread.requestSpread();
            for (int i = 0; i < 6000 && failed.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // the SDK asked the ad server for its configuration, got none, and the adapter reported the failed load
            assertTrue(console.toString().contains("[standin] ad server: no ad for app " + activity.getPackageName()));
            assertNotNull(failed.get());
            assertEquals(20412, failed.get().getCode());
            assertTrue(shown.isEmpty());
            assertEquals(0, llAd.getChildCount());
        } finally {
            System.clearProperty(HostPool.HOST_SETTING);
            server.stop();
            System.setOut(stdout);
        }
    }
}
