package com.yd.saas.zhongjian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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
import java.util.concurrent.atomic.AtomicReference;

import standin.AdServerRoutes;
import standin.StandInServer;

/** A failed SDK start (the ad server has no configuration) is not kept: the next ad request starts the SDK again. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartRetryTest {

    @Test
    public void failedStartIsRetriedByTheNextRequest() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        StandInServer server = StandInServer.start();
        System.setProperty(HostPool.HOST_SETTING, server.url() + AdServerRoutes.PATH);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String noAd = "[standin] ad server: no ad for app " + activity.getPackageName();
            for (int request = 1; request <= 2; request++) {
                AtomicReference<YdError> failed = new AtomicReference<>();
                new YdSpread.Builder(activity)
                        .setKey("YOUR_SPREAD_KEY")
                        .setSpreadListener(new AdViewSpreadListener() {
                            @Override public void onAdDisplay() { }
                            @Override public void onAdClick(String clickUrl) { }
                            @Override public void onAdClose() { }
                            @Override public void onAdFailed(YdError error) { failed.set(error); }
                        }).build().requestSpread();
                for (int i = 0; i < 6000 && failed.get() == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                // each request starts the SDK anew: it asks the ad server again, and the adapter reports the failed start
                assertEquals(request, console.toString().split(java.util.regex.Pattern.quote(noAd), -1).length - 1);
                assertEquals(20412, failed.get().getCode());
            }
        } finally {
            System.clearProperty(HostPool.HOST_SETTING);
            server.stop();
            System.setOut(stdout);
        }
    }
}
