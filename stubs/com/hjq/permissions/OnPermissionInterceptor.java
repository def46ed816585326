// Stand-in for the XXPermissions library (not served by the registry): hooks around a permission request.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface OnPermissionInterceptor {
    /** Called before the system asks; the request goes on when request runs. */
    default void launchPermissionRequest(Activity activity, List<String> permissions, Runnable request) {
        request.run();
    }

    /** Called once the request has ended, before the callback is told. */
    default void finishPermissionRequest(Activity activity, List<String> permissions) {
    }
}
