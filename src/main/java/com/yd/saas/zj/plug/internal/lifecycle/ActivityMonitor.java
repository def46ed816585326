package com.yd.saas.zj.plug.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.yd.saas.zj.plug.internal.core.SdkBootstrap;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Monitors Android activity lifecycle callbacks and forwards them to the
 * registered watchers.
 */
public class ActivityMonitor {
    public static class Holder { public static ActivityMonitor get() { return InstanceHolder.INSTANCE; } }

    public ActivityMonitor() {
    }

    /** Holder for the singleton instance. */
    public static final class InstanceHolder {
        public static final ActivityMonitor INSTANCE = new ActivityMonitor();

        public static ActivityMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    /** Concurrent map of registered lifecycle watchers keyed by a caller-supplied key. */
    public final ConcurrentHashMap<String, ActivityWatcher> listeners = new ConcurrentHashMap<>();

    /**
     * Written only inside the synchronized register; volatile so that reads outside the lock see
     * the latest value.
     */
    public volatile boolean registered = false;

    /**
     * Registers the application-level activity lifecycle callback.
     * Idempotent and safe to call multiple times.
     */
    public synchronized void register(Context context) {
        // Returning early keeps the callback from being added more than once. A null context, or
        // one with no Application, leaves registered false so that a later call can retry.
        if (registered || context == null) return;
        Application app = null;
        if (context instanceof Application) {
            app = (Application) context;
        } else {
            Context appCtx = context.getApplicationContext();
            if (appCtx instanceof Application) {
                app = (Application) appCtx;
            }
        }
        if (app == null) return;
        // registered is set only after registerActivityLifecycleCallbacks returns. If that call
        // throws, the error is logged and the next call tries again.
        try {
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // This iterates the live ConcurrentHashMap values, so adding or removing a
                    // watcher during dispatch does not throw; such a watcher may or may not see
                    // the current event.
                    for (ActivityWatcher listener : listeners.values()) {
                        listener.handleCreated(activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // no-op
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // A resume of any activity disarms every watcher. So a pause followed by a
                    // resume, with no stop or new activity in between, reports nothing.
                    for (ActivityWatcher listener : listeners.values()) {
                        listener.clearPending();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    for (ActivityWatcher listener : listeners.values()) {
                        listener.handlePaused(activity);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    for (ActivityWatcher listener : listeners.values()) {
                        listener.handleStopped(activity);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    // no-op
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    for (ActivityWatcher listener : listeners.values()) {
                        listener.handleDestroyed(activity);
                    }
                }
            });
            registered = true;
        } catch (Throwable t) {
            SdkLog.logThrowableQuiet(t);
        }
    }

    /**
     * Removes a previously-added listener by key.
     * The listener's internal state is reset immediately.
     */
    public void unregister(String key) {
        ActivityWatcher listener = listeners.remove(key);
        if (listener != null) {
            // reset clears only the name and the pending flag, and the removed watcher is no
            // longer dispatched to.
            listener.reset();
        }
    }

    /**
     * Adds a lifecycle listener under the given key, registering the
     * lifecycle callback first if that has not happened yet.
     */
    public synchronized void addListener(String key, ActivityWatcher listener) {
        // Registration uses the bootstrap context. If that context is null, registration stays
        // pending and the listener is stored anyway.
        if (!registered) {
            Context ctx = SdkBootstrap.getContext();
            register(ctx);
        }
        // A null listener is ignored. A listener under an existing key replaces the old one
        // without resetting it. A null key makes ConcurrentHashMap.put throw NullPointerException.
        if (listener != null) {
            listeners.put(key, listener);
        }
    }

    /**
     * Returns the current application obtained by reflection from
     * ActivityThread or AppGlobals, or {@code null} if neither is available.
     */
    public Context getCurrentApplication() {
        try {
            // ActivityThread is tried first and AppGlobals second. Any reflective failure falls
            // through silently.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Throwable ignored) {
        }
        try {
            Object app = Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Returns the first activity that ActivityThread reports as not paused,
     * or {@code null} if none is found.
     */
    public Activity getForegroundActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            // The first record whose paused field is false is returned, so with several unpaused
            // records the map's iteration order decides. Any missing field or failed access
            // returns null.
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            if (activities != null) {
                for (Object record : activities.values()) {
                    Class<?> recordClass = record.getClass();
                    Field pausedField = recordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(record)) {
                        Field activityField = recordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        return (Activity) activityField.get(record);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Lifecycle listener that watches one activity instance. Once the watched
     * activity has been paused, the {@link #onTargetActivity} callback fires
     * when it is stopped or when another activity is created.
     *
     * <p>When {@code persistent} is false, the first activity created after the
     * watched one was paused is not reported; the watcher switches to watching
     * it instead. When {@code persistent} is true, every such event is reported.
     */
    public abstract static class ActivityWatcher {
        public String activityName;
        public final boolean persistent;
        public int remaining;
        public boolean pending;

        /**
         * Creates a new watcher for the given starting activity.
         *
         * @param startActivity the activity that initiated the watch
         * @param persistent    if true, reports every event; if false, the first
         *                      newly created activity is adopted instead of reported
         */
        public ActivityWatcher(Activity startActivity, boolean persistent) {
            // startActivity must be non-null, because getActivityKey dereferences it.
            this.activityName = getActivityKey(startActivity);
            this.persistent = persistent;
            // This is the number of newly created activities a non-persistent watcher adopts
            // before it starts reporting: 1 when non-persistent, 0 when persistent.
            this.remaining = persistent ? 0 : 1;
            this.pending = false;
        }

        /**
         * Returns the stable identity key for an activity:
         * {@code ClassName_HashCode}.
         */
        public static String getActivityKey(Activity activity) {
            // Two instances of one class get different keys through hashCode, for example
            // "com.x.MainActivity_12345".
            return activity.getClass().getName() + "_" + activity.hashCode();
        }

        /**
         * Resets the watcher back to its initial idle state.
         */
        public final void reset() {
            // remaining is not restored, so a watcher that has already adopted an activity stays
            // in reporting mode.
            activityName = null;
            pending = false;
        }

        /**
         * Checks if the given activity key matches the currently-watched activity.
         */
        public final boolean matches(String key) {
            // A null activityName matches nothing. Because pending is set only on a matching
            // pause, a watcher in this state can never be armed again.
            return activityName != null && activityName.equals(key);
        }

        /**
         * Clears the pending flag; called whenever any activity resumes.
         */
        public final void clearPending() {
            pending = false;
        }

        /**
         * Called when any activity in the process is created.
         * If the watched activity is pending and a different activity is
         * created, either reports it or, for the first one of a non-persistent
         * watcher, starts watching it instead.
         */
        public final void handleCreated(Activity activity) {
            // Only armed watchers react, and arming happens only in handlePaused.
            if (!pending) return;
            String key = getActivityKey(activity);
            // Recreating the watched instance itself disarms the watcher without a report.
            if (matches(key)) {
                pending = false;
                return;
            }
            // For example, a non-persistent watcher starts with remaining 1. The first other
            // activity created while it is armed is adopted, not reported, and remaining drops to
            // 0. The next one is reported and not adopted. A persistent watcher always reports and
            // never switches.
            if (persistent || remaining < 1) {
                onTargetActivity(activity.getClass().getName());
            }
            if (remaining > 0) {
                activityName = key; // switch to watching the new activity
                remaining--;
            }
            pending = false;
        }

        /**
         * Called when any activity in the process is destroyed.
         * If the destroyed activity is the one we are watching, stop watching it.
         */
        public final void handleDestroyed(Activity activity) {
            if (matches(getActivityKey(activity))) {
                activityName = null;
                pending = false;
            }
        }

        /**
         * Called when any activity is paused.
         * If the paused activity is the watched one, arm the callback for the
         * next {@link #handleStopped} or {@link #handleCreated}.
         */
        public final void handlePaused(Activity activity) {
            if (matches(getActivityKey(activity))) {
                pending = true;
            }
        }

        /**
         * Called when any activity is completely stopped (no longer visible).
         * If the watched activity is armed, report it when allowed and disarm.
         */
        public final void handleStopped(Activity activity) {
            // A stop is reported only if the same activity was paused and no resume or create has
            // disarmed the watcher since.
            if (matches(getActivityKey(activity)) && pending) {
                // A non-persistent watcher that has not yet adopted an activity stays silent on
                // this stop too.
                if (persistent || remaining < 1) {
                    onTargetActivity(activity.getClass().getName());
                }
                pending = false;
            }
        }

        /**
         * Called with the class name of the activity that triggered the watcher.
         *
         * @param fullClassName fully-qualified name of the activity
         */
        public abstract void onTargetActivity(String fullClassName);
    }
}
