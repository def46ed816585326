/*
 * Hooks a permission library's start and end callbacks. launchPermissionRequest builds and shows
 * an explanatory popup, then runs the library's request. finishPermissionRequest dismisses the
 * popup. The popup field carries the window from one callback to the other and holds only the most
 * recent launch.
 */
package com.valrerix.kanshijie.utils.permission;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionInterceptor;
import com.valrerix.kanshijie.R;

import java.util.List;

/**
 * While the system permission dialog is up, a popup at the top of the screen says why the app asks
 * (permission_description_popup); it goes when the request ends.
 */
public class PermissionInterceptor implements OnPermissionInterceptor {
    private PopupWindow popup;

    @Override
    public void launchPermissionRequest(Activity activity, List<String> permissions, Runnable request) {
        // The decor view anchors the popup to this activity's window.
        View decor = activity.getWindow().getDecorView();
        View content = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, null);
        ((TextView) content.findViewById(R.id.tv_permission_description_title)).setText(activity.getString(R.string.tips));
        ((TextView) content.findViewById(R.id.tv_permission_description_message)).setText(activity.getString(R.string.permission_description));
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Before the activity window is attached there is no token, so no popup appears, but the
        // request still runs.
        if (decor.getWindowToken() != null) {
            popup.showAtLocation(decor, Gravity.TOP, 0, 0);
        }
        // The request runs after the popup is shown, so the explanation appears together with the
        // system dialog.
        request.run();
    }

    @Override
    public void finishPermissionRequest(Activity activity, List<String> permissions) {
        // The popup may never have been shown, or may already be gone, so it is dismissed only
        // while it is showing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Clearing the field ends the link to the finished request's popup.
        popup = null;
    }
}
