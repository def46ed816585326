package com.yd.saas.zj.adx.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Stand-in: rounded corners, each its own radius in px. */
public class RoundedCornersTransform extends ImageTransform {
    public final float topLeft, topRight, bottomRight, bottomLeft;

    public RoundedCornersTransform(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public Bitmap apply(Bitmap source, int w, int h) {
        return TransformationUtils.roundedCorners(POOL, source, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public String toString() {
        return super.toString() + topLeft + "," + topRight + "," + bottomRight + "," + bottomLeft;
    }
}
