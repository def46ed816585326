/*
 * Resolves the host app's display name, package name and version for the SDK. Each value is
 * memoised in a public static field. Every lookup first asks CustomControllerManager whether that
 * read is enabled. Name and package then try the shared CacheStore before querying PackageManager
 * through the context held by SdkCore, and they write fresh results back to the cache. Version
 * data bypasses the cache: loadVersion reads it directly and is triggered lazily by getVersionCode
 * and getVersionName. Failures are logged quietly and leave empty strings or zero rather than
 * throwing.
 */
package com.yd.saas.zj.plug.internal.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

/**
 * 应用信息收集
 * 收集应用名、包名、版本等信息
 */
public class AppInfo {

    public static String appName;
    public static String packageName;
    /**
     * -1 marks "not loaded". loadVersion always replaces it with either the real code or 0, so
     * getVersionCode triggers loading only once.
     */
    public static int versionCode = -1;
    public static String versionName;

    
    /**
     * 获取应用名称
     *
     * @return 应用名称
     */
    public static String getAppName() {
        if (appName == null) {
            // Set to empty before any lookup. A disabled flag, a missing context or an exception
            // therefore still counts as resolved, and later calls return "" without retrying.
            appName = "";
            CustomControllerManager controller = CustomControllerManager.getInstance();
            if (controller.isEnabled("canReadAppName")) {
                CacheStore store = CacheStore.getInstance();
                CacheStore.Entry entry = store.get(CacheStore.KEY_APP_NAME);
                // A cached name is reused only while it is non-blank and its expiry time is still
                // in the future; otherwise the label is read again from PackageManager.
                if (entry != null && Codec.isNotBlank((String) entry.value) && entry.expireTime > System.currentTimeMillis()) {
                    appName = (String) entry.value;
                } else {
                    Context context = SdkCore.getInstance().getContext();
                    if (context != null) {
                        try {
                            PackageManager pm = context.getPackageManager();
                            if (pm != null) {
                                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                                if (packageInfo != null && packageInfo.applicationInfo != null) {
                                    String name = packageInfo.applicationInfo.loadLabel(pm).toString();
                                    appName = name != null ? name : "";
                                    // 保存到缓存
                                    CacheStore.Entry newEntry = new CacheStore.Entry();
                                    newEntry.key = CacheStore.KEY_APP_NAME;
                                    newEntry.value = appName;
                                    // 604800000 ms is 7 days (7 × 24 × 3,600,000 ms), so across
                                    // restarts the label is re-read about once a week.
                                    newEntry.expireTime = System.currentTimeMillis() + 604800000L;
                                    // put only stores when CacheStore's map already exists; the
                                    // get call above has created it.
                                    store.put(newEntry);
                                }
                            }
                        } catch (Throwable e) {
                            SdkLog.logThrowableQuiet(e);
                        }
                    }
                }
            }
        }
        return appName;
    }
    
    /**
     * 获取应用版本号（整数）
     *
     * @return 版本号
     */
    public static int getVersionCode() {
        if (versionCode < 0) {
            loadVersion();
        }
        return versionCode;
    }
    
    /**
     * 获取应用版本名称
     *
     * @return 版本名称
     */
    public static String getVersionName() {
        // If the package reports a null versionName, loadVersion leaves this field null. Each
        // later call then loads again, and "" is returned meanwhile.
        if (versionName == null) {
            loadVersion();
        }
        return versionName != null ? versionName : "";
    }
    
    /**
     * 获取应用包名
     *
     * @return 包名
     */
    public static String getPackageName() {
        if (packageName == null) {
            // Marked resolved before the lookup, as in getAppName, so a failure is not retried in
            // this process.
            packageName = "";
            CustomControllerManager controller = CustomControllerManager.getInstance();
            if (controller.isEnabled("canReadPackageName")) {
                CacheStore store = CacheStore.getInstance();
                CacheStore.Entry entry = store.get(CacheStore.KEY_PACKAGE_NAME);
                // No expiry check here: the entry is written with expireTime 0 below, so once
                // stored it is reused on every start as long as it is not blank.
                if (entry != null && Codec.isNotBlank((String) entry.value)) {
                    packageName = (String) entry.value;
                } else {
                    Context context = SdkCore.getInstance().getContext();
                    if (context != null) {
                        try {
                            PackageInfo packageInfo = context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0);
                            String name = packageInfo.packageName;
                            packageName = name != null ? name : "";
                            // 保存到缓存
                            CacheStore.Entry newEntry = new CacheStore.Entry();
                            newEntry.key = CacheStore.KEY_PACKAGE_NAME;
                            newEntry.value = packageName;
                            newEntry.expireTime = 0;
                            store.put(newEntry);
                        } catch (Throwable e) {
                            SdkLog.logThrowableQuiet(e);
                        }
                    }
                }
            }
        }
        return packageName;
    }
    
    /**
     * 加载版本信息
     */
    public static void loadVersion() {
        // Unlike the other getters, this method does not consult CacheStore; it reads
        // PackageManager each time it is called.
        CustomControllerManager controller = CustomControllerManager.getInstance();
        if (controller.isEnabled("canReadAppVersion")) {
            Context context = SdkCore.getInstance().getContext();
            if (context != null) {
                try {
                    PackageManager pm = context.getPackageManager();
                    if (pm != null) {
                        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                        if (packageInfo != null) {
                            try {
                                // The inner try keeps a failure reading versionName from skipping
                                // the versionCode assignment below.
                                versionName = packageInfo.versionName;
                            } catch (Throwable e) {
                                versionName = "";
                            }
                            versionCode = packageInfo.versionCode;
                            // The early return skips the defaults. Every other path, including a
                            // disabled flag or a missing context, ends with versionCode 0 and
                            // versionName "".
                            return;
                        }
                    }
                } catch (Throwable e) {
                    SdkLog.logThrowableQuiet(e);
                }
            }
        }
        // 无法读取时的默认值
        versionCode = 0;
        versionName = "";
    }
}
