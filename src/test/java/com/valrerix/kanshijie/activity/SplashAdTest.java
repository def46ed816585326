package com.valrerix.kanshijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.valrerix.kanshijie.entity.countryBean;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The splash slot: for a user in China with a camera, hy_splash asks for a splash ad; the request runs through
 * the adapter and the ad SDK to the ad server stand-in, which has none, and the app goes on to hy_main.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends DeviceStandInTest {
    @Test
    public void splashWithNoAdGoesOnToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("APIPRE", server.url() + "?site=");
        SpUtils.put(app, "hydomainurl", server.url());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // what an earlier start and log-in left: agreement given, ads open, not a reviewer, one camera, China
        logIn(PHONE);
        ZtAppSdk.getInstance().getUserManager().updateLocalUserInfo((User) login(PHONE, "pw"));
        SpUtils.put(app, "hyislaunchAgree", true);
        SpUtils.put(app, "hyisShowADS", "1,1,1,");
        SpUtils.put(app, "hyisViewer", false);
        SpUtils.put(app, "hyDevCount", 1);
        for (countryBean c : JSON.parseArray(ConvertUtils.toString(app.getAssets().open("country.json")), countryBean.class))
            if (c.getCountryCode().equals("CN")) SpUtils.saveCountry(app, c);

        Robolectric.buildActivity(hy_splash.class).setup();
        String noAd = "[standin] ad server: no ad for app " + app.getPackageName();
        for (int i = 0; i < 3000 && timesPrinted(noAd) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(timesPrinted(noAd) > 0);
        Intent next = null;
        for (int i = 0; i < 1200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(hy_main.class.getName(), next.getComponent().getClassName());
    }
}
