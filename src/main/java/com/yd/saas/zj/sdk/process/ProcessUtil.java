/*
 * Caches the current process name and the app package name in one lazily created instance, and
 * compares them to tell whether code runs in a process other than the one named after the package.
 * The process name comes from Application.getProcessName on SDK 28 and up, and otherwise from
 * matching this pid in ActivityManager's list of running processes. While a cached value is empty,
 * each call tries the lookup again. setProcessName can preset or replace the cached process name.
 */
package com.yd.saas.zj.sdk.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.zj.ZjSdk;

public class ProcessUtil {

    private String processName = "";
    private String packageName = "";

    static String getProcessName(Context context) {
        // Only an empty cache triggers a lookup, so a failed lookup is retried on the next call,
        // while a found name is kept for good.
        if (TextUtils.isEmpty(InstanceHolder.INSTANCE.processName)) {
            // On 28 and above the context is not needed, so a null context still gets a name.
            if (ZjSdk.getSdkInt() >= 28) {
                InstanceHolder.INSTANCE.processName = Application.getProcessName();
            } else if (context != null) {
                try {
                    ActivityManager mActivityManager = (ActivityManager)
                            context.getSystemService(Context.ACTIVITY_SERVICE);
                    if (mActivityManager != null) {
                        // Keeps the cached name unchanged when no process matches the current pid
                        for (ActivityManager.RunningAppProcessInfo info : mActivityManager.getRunningAppProcesses()) {
                            if (info.pid == android.os.Process.myPid()) {
                                InstanceHolder.INSTANCE.processName = info.processName;
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // The name stays empty after a failure and is looked up again next time.
                    LogUtil.warn("PN", e);
                }
            }
        }
        return InstanceHolder.INSTANCE.processName;
    }

    public static void setProcessName(String processName) {
        InstanceHolder.INSTANCE.processName = processName;
    }

    private static String getPackageName(Context context) {
        if (TextUtils.isEmpty(InstanceHolder.INSTANCE.packageName) && null != context) {
            InstanceHolder.INSTANCE.packageName = context.getPackageName();
        }
        return InstanceHolder.INSTANCE.packageName;
    }

    public static boolean isSecondaryProcess(String processName) {
        // Reads the cache without filling it, so this returns false until the Context overload has
        // stored the package name once.
        String packageName = InstanceHolder.INSTANCE.packageName;
        return processName != null && !TextUtils.isEmpty(packageName) && !processName.equals(packageName);
    }

    public static boolean isSecondaryProcess(Context context) {
        String processName = getProcessName(context);
        String packageName = getPackageName(context);
        // Both values can be empty rather than null after failed lookups, so an empty process name
        // against a known package name gives true.
        return processName != null && packageName != null && !(processName.equals(packageName));
    }


    /**
     * The JVM creates INSTANCE on the first access to this holder, which gives lazy creation
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final ProcessUtil INSTANCE = new ProcessUtil();
    }

}
