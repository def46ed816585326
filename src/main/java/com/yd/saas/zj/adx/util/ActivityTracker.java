/*
 * Keeps a weak reference to the most recently resumed activity and forwards pause and resume
 * events to listeners. Each listener is tied to whichever activity was current when it was added.
 * Nothing is tracked until init receives the Application. The registered callbacks update the
 * current reference on resume, call matching listeners on resume and pause, and drop listeners
 * whose bound activity is destroyed. The listener map and the current reference are shared between
 * those callbacks and the public methods. getTopActivity reads the framework's activity records by
 * reflection when no live reference is held.
 */
package com.yd.saas.zj.adx.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Activity 生命周期监听器。
 *
 * <ul>
 *   <li>追踪当前前台 Activity，弱引用存储，避免内存泄漏</li>
 *   <li>监听者注册时绑定当时的前台 Activity，只接收该 Activity 的 pause/resume 事件</li>
 *   <li>Activity 销毁时自动移除与其绑定的监听者</li>
 * </ul>
 */
public class ActivityTracker {

    /**
     * These callbacks run inside the lifecycle callbacks while the listener key set is being
     * iterated, so implementations must not call addListener or removeListener from them.
     */
    public interface LifecycleListener {
        void onPause();
        void onResume();
    }

    public static final String TAG = "ALH";
    /**
     * Listener keys are held strongly, so an entry leaves only through removeListener or when its
     * bound activity is destroyed. A listener added while no activity was current is bound to a
     * null referent and never matches any activity.
     */
    public final HashMap<LifecycleListener, WeakReference<Activity>> listeners = new HashMap<>();
    /**
     * The flag is set before registering, so a registration that throws still makes later init
     * calls return early.
     */
    public boolean initialized = false;
    public WeakReference<Activity> currentActivityRef;

    public ActivityTracker() {
    }

    /**
     * The instance is built when this holder class is first used, which happens on the first
     * getInstance call.
     */
    public static class ActivityTrackerHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return ActivityTrackerHolder.getInstance();
    }

    /**
     * A context that is not the Application only logs and leaves the flag false, so a later call
     * with the Application can still register.
     */
    public synchronized void init(Context ctx) {
        if (initialized) return;
        if (ctx instanceof Application) {
            try {
                initialized = true;
                ((Application) ctx).registerActivityLifecycleCallbacks(
                        new Application.ActivityLifecycleCallbacks() {
                            @Override
                            public void onActivityCreated(Activity activity, Bundle bundle) {
                            }

                            @Override
                            public void onActivityStarted(Activity activity) {
                            }

                            @Override
                            public void onActivityResumed(Activity activity) {
                                // 如果当前记录的 Activity 不同，则更新
                                if (currentActivityRef == null || currentActivityRef.get() != activity) {
                                    // This branch runs only when a different activity resumes;
                                    // resuming the same one again keeps the existing reference.
                                    if (currentActivityRef != null) currentActivityRef.clear();
                                    currentActivityRef = new WeakReference<>(activity);
                                }

                                // Listeners are matched by identity with the activity bound at
                                // registration, not with the current one.
                                for (LifecycleListener key : listeners.keySet()) {
                                    WeakReference<Activity> value = listeners.get(key);
                                    if (value != null && activity == value.get()) {
                                        key.onResume();
                                    }
                                }
                            }

                            @Override
                            public void onActivityPaused(Activity activity) {
                                Set<LifecycleListener> strings = listeners.keySet();
                                for (LifecycleListener key : strings) {
                                    WeakReference<Activity> value = listeners.get(key);
                                    if (value != null && activity == value.get()) {
                                        key.onPause();
                                    }
                                }
                            }

                            @Override
                            public void onActivityStopped(Activity activity) {
                            }

                            @Override
                            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                            }

                            @Override
                            public void onActivityDestroyed(Activity activity) {
                                // 清理已销毁的监听与引用
                                Iterator<Map.Entry<LifecycleListener, WeakReference<Activity>>> it = listeners.entrySet().iterator();
                                // Iterator.remove allows entries to be deleted during the scan, so
                                // every entry bound to the destroyed activity is removed in one
                                // pass.
                                while (it.hasNext()) {
                                    Map.Entry<LifecycleListener, WeakReference<Activity>> entry = it.next();
                                    WeakReference<Activity> value = entry.getValue();
                                    if (value != null && activity == value.get()) {
                                        value.clear();
                                        it.remove();
                                    }
                                }
                            }
                        });
            } catch (Throwable e) {
                Logger.warn(TAG, "error registerActivityLifecycleCallbacks", e);
            }
        } else {
            Logger.warn(TAG, "init lifecycle error, context not instance of android.app.Application");
        }
    }

    public void addListener(LifecycleListener listener) {
        if (listener == null) return;
        // Putting a listener that is already registered rebinds it to the current activity.
        listeners.put(listener, new WeakReference(currentActivityRef != null ? currentActivityRef.get() : null));
    }

    /**
     * 获取当前顶层 Activity；若没有记录则通过反射查找未暂停的 Activity。
     */
    public Activity getTopActivity() {
        // Any reflection failure in the fallback is caught here and reported as null.
        try {
            Activity activity = currentActivityRef != null ? currentActivityRef.get() : null;
            if (activity != null) return activity;
            activity = findResumedActivity();
            return activity;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public void removeListener(LifecycleListener listener) {
        if (listener == null) return;
        WeakReference<Activity> remove = listeners.remove(listener);
        if (remove!=null)remove.clear();
    }

    /**
     * Reads the framework's private activity map and returns the activity of the first record, in
     * the map's iteration order, whose paused flag is false. Returns null if the map is null or
     * every record is paused.
     */
    public final Activity findResumedActivity() throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
        Object activityThread = currentActivityThreadMethod.invoke(null);
        Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
        mActivitiesField.setAccessible(true);

        @SuppressWarnings("unchecked")
        Map<Object, Object> activities = (Map<Object, Object>) mActivitiesField.get(activityThread);
        if (activities == null) {
            return null;
        }

        for (Object activityRecord : activities.values()) {
            Class<?> activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            boolean paused = pausedField.getBoolean(activityRecord);

            if (!paused) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                return (Activity) activityField.get(activityRecord);
            }
        }
        return null;
    }
}
