/*
 * Converts between dp, sp and pixels using the default display's metrics, and detaches views from
 * their parents. Each method that takes a Context queries the window manager afresh. The dip/dp
 * conversions and getDpWidth treat a density of zero or less as 1, so they never divide by zero.
 */
package com.yd.saas.zj.plug.internal.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

public class DisplayUtils {

    public static float getDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    public static int dipToPx(float density, float dip) {
        // Rounds by adding 0.5 before truncating: density 2.75 and 10 dip give 27.5 + 0.5, which
        // becomes 28 px.
        return (int) (dip * (density <= 0 ? 1 : density) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(getDensity(context), dp);
    }

    // 与上面函数具有正反作用
    public static int pxToDip(float density, float px) {
        // For example, 28 px at density 2.75 is 10.18 + 0.5, truncated to 10.
        return (int) (px / (density <= 0 ? 1 : density) + 0.5f);

    }

    public static int pxToDp(Context context, float px) {
        return pxToDip(getDensity(context), px);
    }

    /***
     * 返回(宽,高)像素值
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return new Pair<>(dm.widthPixels, dm.heightPixels);
    }

    /***
     * 获取宽度，单位dp
     */
    public static float getDpWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Unlike pxToDip, the result stays a float, so the 0.5 added for rounding remains: 1080 px
        // at density 3 gives 360.5.
        return dm.widthPixels / (dm.density <= 0 ? 1 : dm.density) + 0.5f;
    }

    public static float getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include system decoration areas, unlike the getMetrics calls elsewhere
        // here.
        display.getRealMetrics(metrics);

        int heightPixels = metrics.heightPixels;

        // includes window decorations (statusbar bar/menu bar)
        try {
            // The status bar height comes from the platform dimen resource; if it is missing or
            // the lookup throws, the full height is used.
            int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
                if (statusBarHeight > 0) {
                    heightPixels = heightPixels - statusBarHeight;
                }
            }
        } catch (Throwable e) {
            // ignored
        }
        // The int dp result is returned widened to a float.
        return pxToDip(metrics.density, heightPixels);
    }

    public static int spToPx(Context context, float sp) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // scaledDensity includes the user's font scale, so text sizes follow that setting.
        return (int) (sp * dm.scaledDensity + 0.5f);
    }

    public static void removeFromParent(View view) {
        // With a null target, a view that has no parent matches it and nothing happens; otherwise
        // the view is removed from its current ViewGroup.
        detachFromParent(view, null);
    }

    /**
     * Returns false for a null view or for one already in the given parent, and true if the view
     * has no parent. Otherwise it returns true only when removal from a ViewGroup parent actually
     * cleared the parent; removal errors are swallowed.
     */
    public static boolean detachFromParent(View view, ViewGroup parent) {
        if (view == null) {
            return false;
        }
        ViewParent currentParent = view.getParent();
        if (currentParent == parent) {
            return false;
        }
        if (currentParent == null) {
            return true;
        }
        if (currentParent instanceof ViewGroup) {
            try {
                ((ViewGroup) currentParent).removeView(view);
                return view.getParent() == null;
            } catch (Throwable e) {
                /* empty */
            }
        }
        return false;
    }

}
