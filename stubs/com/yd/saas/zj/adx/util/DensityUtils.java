package com.yd.saas.zj.adx.util;

import android.content.Context;

/** Stand-in: dp to px. */
public class DensityUtils {
    public static float getDensity(Context context) { return context.getResources().getDisplayMetrics().density; }
    public static float dpToPx(Context context, float dp) { return dp * getDensity(context); }
    public static float dpToPx(float density, float dp) { return dp * density; }
    public static float dp2px(Context context, float dp) { return dpToPx(context, dp); }
}
