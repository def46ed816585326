package com.yd.saas.zj.adx.jsbridge;

import android.content.Context;
import android.content.Intent;

/** Stand-in: whether some activity can open the intent. */
public class IntentUtils {
    public static boolean canResolve(Context context, Intent intent) {
        return context != null && intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
