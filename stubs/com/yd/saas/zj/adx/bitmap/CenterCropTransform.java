package com.yd.saas.zj.adx.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Stand-in: centerCrop of the image loader (Glide's TransformationUtils). */
public class CenterCropTransform extends ImageTransform {
    @Override
    public Bitmap apply(Bitmap source, int w, int h) {
        return TransformationUtils.centerCrop(POOL, source, w, h);
    }
}
