/*
 * Base class for screen tests. Before each test it grants the permissions the screens ask for and
 * saves the server's url as the app's domain url. It then logs in and stores the user locally.
 * Screens sit in a stack of ActivityControllers with the top first. open stops the current top
 * before pushing a newly set-up screen. until runs the main looper in 50 ms steps: it opens
 * activities started in the app's own package and removes finished ones. When the top finishes,
 * the screen beneath is resumed.
 */
package com.valrerix.kanshijie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.valrerix.kanshijie.utils.SpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: a user logged in at the stand-in as the login screen leaves it, and the screens that
 * the app starts followed as a phone would (each started screen on top, a finished one removed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class ScreenTest extends DeviceStandInTest {
    protected Application app;
    protected final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Before
    public void logInApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the person allows what the screens ask for
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES);
        SpUtils.put(app, "hydomainurl", server.url());
        logIn(PHONE);
        // The login answer is cast to User and saved as the local user, so screens find the
        // account as after a real login.
        ZtAppSdk.getInstance().getUserManager().updateLocalUserInfo((User) login(PHONE, "pw"));
    }

    protected Activity top() {
        // peek gives the most recently pushed controller; with no screen open it is null and this
        // throws.
        return screens.peek().get();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Only the current top is paused and stopped, as on a phone when a new screen covers it.
        if (!screens.isEmpty()) screens.peek().pause().stop();
        screens.push(Robolectric.buildActivity(screen, intent).setup());
        return screen.cast(top());
    }

    /** Runs the app until the condition holds (at most 60 s), following the screens it starts and finishes. */
    protected void until(BooleanSupplier done) throws Exception {
        // Stops when done holds or 60 s have passed. It does not fail by itself, so callers such
        // as untilOn assert afterwards.
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                // Started intents for other packages or without a component are taken from the
                // queue and dropped.
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName()))
                    open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
            }
            // Iterates over a copy so screens can be removed from the deque inside the loop.
            for (ActivityController<? extends Activity> c : screens.toArray(new ActivityController[0])) {
                if (!c.get().isFinishing()) continue;
                boolean wasTop = c == screens.peek();
                screens.remove(c);
                (wasTop ? c.pause().stop() : c).destroy();
                // Only when the top finished does the screen beneath come back, through restart
                // and resume.
                if (wasTop && !screens.isEmpty()) screens.peek().restart().resume();
            }
            Thread.sleep(20);
        }
    }

    protected void untilOn(Class<? extends Activity> screen) throws Exception {
        until(() -> screen.isInstance(top()));
        // until only waits, so this checks that the top screen is of exactly this class.
        assertEquals(screen, top().getClass());
    }

    /** Taps the view showing this text in the top dialog. */
    protected void tapInDialog(String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        until(() -> true);
    }

    protected void tap(int id) throws Exception {
        View v = top().findViewById(id);
        v.performClick();
        until(() -> true);
    }
}
