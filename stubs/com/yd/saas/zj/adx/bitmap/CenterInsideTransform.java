package com.yd.saas.zj.adx.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Stand-in: centerInside of the image loader (Glide's TransformationUtils). */
public class CenterInsideTransform extends ImageTransform {
    @Override
    public Bitmap apply(Bitmap source, int w, int h) {
        return TransformationUtils.centerInside(POOL, source, w, h);
    }
}
