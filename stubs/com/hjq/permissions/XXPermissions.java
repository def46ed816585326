// Stand-in for the XXPermissions library (not served by the registry): a small permission request builder over
// Android's own runtime-permission APIs (ActivityResultRegistry + RequestMultiplePermissions).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class XXPermissions {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor = new OnPermissionInterceptor() {
    };

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /** Permissions added after the running SDK count as granted (the system grants what they cover). */
    private static int sinceSdk(String permission) {
        // Only these four permissions count as added after some SDK; every other one, whatever its
        // real level, is checked against the system. XXPermissions itself knows many more and maps
        // a newer permission to its older equivalent on older systems.
        switch (permission) {
            case Permission.POST_NOTIFICATIONS:
            case Permission.NEARBY_WIFI_DEVICES:
                return Build.VERSION_CODES.TIRAMISU;
            case android.Manifest.permission.BLUETOOTH_SCAN:
            case android.Manifest.permission.BLUETOOTH_CONNECT:
                return Build.VERSION_CODES.S;
            default:
                return 1;
        }
    }

    private boolean granted(String permission) {
        return granted(context, permission);
    }

    private static boolean granted(Context context, String permission) {
        return Build.VERSION.SDK_INT < sinceSdk(permission)
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (!granted(context, p)) {
                return false;
            }
        }
        return true;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!granted(p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            deliver(null, callback);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        interceptor.launchPermissionRequest(activity, Collections.unmodifiableList(permissions), () -> {
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(activity.getActivityResultRegistry().register("xxpermissions#" + SEQ.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher.get().unregister();
                        interceptor.finishPermissionRequest(activity, permissions);
                        deliver(activity, callback);
                    }));
            launcher.get().launch(missing.toArray(new String[0]));
        });
    }

    private void deliver(Activity activity, OnPermissionCallback callback) {
        List<String> grantedList = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            (granted(p) ? grantedList : denied).add(p);
        }
        if (!grantedList.isEmpty()) {
            callback.onGranted(grantedList, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String p : denied) {
                never |= activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
            callback.onDenied(denied, never);
        }
    }
}
