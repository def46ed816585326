package com.yd.saas.zj.adx.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Stand-in: equal rounded corners (radius in px). */
public class UniformRoundedCornerTransform extends ImageTransform {
    public final int radius;

    public UniformRoundedCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap apply(Bitmap source, int w, int h) {
        return radius > 0 ? TransformationUtils.roundedCorners(POOL, source, radius) : source;
    }

    @Override
    public String toString() {
        return super.toString() + radius;
    }
}
