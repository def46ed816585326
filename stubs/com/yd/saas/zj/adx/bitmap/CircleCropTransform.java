package com.yd.saas.zj.adx.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Stand-in: circleCrop of the image loader (Glide's TransformationUtils). */
public class CircleCropTransform extends ImageTransform {
    @Override
    public Bitmap apply(Bitmap source, int w, int h) {
        return TransformationUtils.circleCrop(POOL, source, w, h);
    }
}
