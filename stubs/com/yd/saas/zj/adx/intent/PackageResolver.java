package com.yd.saas.zj.adx.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/** Stand-in: the activity that would open a deep link, or null. */
public class PackageResolver {
    public static ResolveInfo resolve(Context context, String uri) {
        if (context == null || uri == null || uri.isEmpty()) return null;
        try {
            return context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0);
        } catch (Throwable t) {
            return null;
        }
    }
}
