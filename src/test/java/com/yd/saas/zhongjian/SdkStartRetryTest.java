package com.yd.saas.zhongjian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelvatix.library_core.StandInTest;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A failed SDK start (the ad server has no configuration) is not kept: the next ad request starts the SDK again. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartRetryTest extends StandInTest {

    @Test
    public void failedStartIsRetriedByTheNextRequest() throws Exception {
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
            // each request starts the SDK anew: it asks the ad server again, and the adapter reports the failed start
            assertEquals(20412, await(failed).getCode());
            assertEquals(request, timesPrinted(noAd));
        }
    }
}
