package com.yd.saas.zj.adx.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Stand-in: fitCenter of the image loader (Glide's TransformationUtils). */
public class FitCenterTransform extends ImageTransform {
    @Override
    public Bitmap apply(Bitmap source, int w, int h) {
        return TransformationUtils.fitCenter(POOL, source, w, h);
    }
}
