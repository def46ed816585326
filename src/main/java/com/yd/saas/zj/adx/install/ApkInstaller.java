/*
 * Starts installing a downloaded APK and falls back to the system permission screen when that
 * fails. install reports the start event and then calls launchInstaller. launchInstaller turns the
 * file into a provider URI, grants read and write access on it to each activity that can open an
 * APK, and starts the viewer. Any throwable from that launch lands in install's fallback, which
 * shows a toast on the top activity and, from API 26 on, opens the unknown-sources setting for
 * this app.
 */
package com.yd.saas.zj.adx.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.config.AdConfig;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.open.IPDFileProvider;
import com.yd.saas.zj.adx.util.ActivityTracker;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.Logger;

import java.io.File;
import java.util.List;

public class ApkInstaller {
    public static void install(Context context, AdConfig adConfig, File apkFile) {
        // The start event is reported before the attempt, so it is sent even when launching fails.
        AdTracker.reportEvent(adConfig, AdTracker.TrackEvents.INST_START);
        try {
            launchInstaller(context, apkFile);
        } catch (Throwable e) {
            Activity currentActivity = ActivityTracker.getInstance().getTopActivity();
            // With no top activity, or one that is finishing, the failure is dropped without any
            // feedback to the user.
            if (currentActivity != null && !currentActivity.isFinishing()) {
                Toast.makeText(currentActivity, "请同意安装应用权限", Toast.LENGTH_SHORT).show();
                try {
                    // The per-app unknown-sources setting exists only from API 26; on older
                    // versions only the toast is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String packageName = context.getPackageName();
                        // 设置可跳转到特定应用设置页面的Uri
                        Uri uri = Uri.parse("package:" + packageName);
                        // 跳转到允许安装未知来源应用的设置页面
                        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(intent);
                    }
                } catch (Throwable t) {
                }
            }
        }
    }

    public static void launchInstaller(Context context, File apkFile) {
        Uri uri = IPDFileProvider.getUri(apkFile);
        // A null URI throws nothing, so install's fallback does not run and at most a debug log
        // line is written.
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            try {
                List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                context.startActivity(intent);
            } catch (Throwable e) {
                ErrorReporter.report(e);
                // Rethrown after reporting so that install can switch to its permission fallback.
                throw e;
            }
        } else if (Dsp.isDebugLogEnable()) {
            Logger.log("AIH", "install error, apk file uri is null");
        }
    }

    public static boolean canRequestInstall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        // Before API 26 there is no per-app install permission to check, so the answer is true.
        return true;
    }
}
