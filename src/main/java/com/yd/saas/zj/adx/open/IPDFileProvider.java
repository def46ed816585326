/*
 * Supplies FileProvider content URIs under the authority "<package>.IPDFileProvider". The
 * one-argument overload takes its context from Dsp.getContext(), and a null context yields null.
 */
package com.yd.saas.zj.adx.open;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.yd.saas.zj.adx.Dsp;

import java.io.File;

public class IPDFileProvider extends FileProvider {

    public static Uri getUri(Context context, File file) {
        if (null != context) {
            return FileProvider.getUriForFile(context,
                    context.getPackageName()+".IPDFileProvider", file);
        } else {
            return null;
        }
    }

    public static Uri getUri(File file) {
        Context context = Dsp.getContext();
        return getUri(context, file);
    }
}
