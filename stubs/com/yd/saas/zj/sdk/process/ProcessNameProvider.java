package com.yd.saas.zj.sdk.process;

import android.content.Context;

/** Stand-in: the current process name, from ProcessUtil. */
public class ProcessNameProvider {
    public static String getCurrentProcessName(Context context) {
        return ProcessUtil.getProcessName(context);
    }
}
