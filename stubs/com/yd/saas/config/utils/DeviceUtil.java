package com.yd.saas.config.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): the top activity and the UI thread. */
public class DeviceUtil {
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> top = new WeakReference<>(null);
    private static boolean watching;

    /** Called with each requesting activity; from then on the resumed activity is tracked. */
    public static synchronized void watch(Activity activity) {
        top = new WeakReference<>(activity);
        if (watching) return;
        watching = true;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) { top = new WeakReference<>(a); }
            @Override public void onActivityDestroyed(Activity a) { if (top.get() == a) top = new WeakReference<>(null); }
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
    }

    public static Activity getTopActivity() {
        return top.get();
    }

    public static void postUI(Runnable r) {
        UI.post(r);
    }
}
