package com.yd.saas.zj.adx.bitmap;

import android.graphics.Bitmap;

import com.yd.saas.zj.adx.util.BitmapBlur;

/** Stand-in: blur (BitmapBlur); scaled keeps the small blurred bitmap, else it is scaled back to the source size. */
public class BlurTransform extends ImageTransform {
    public final int radius;
    public final boolean scaled;

    public BlurTransform(int radius) {
        this(radius, true);
    }

    public BlurTransform(int radius, boolean scaled) {
        this.radius = radius;
        this.scaled = scaled;
    }

    @Override
    public Bitmap apply(Bitmap source, int w, int h) {
        Bitmap blurred = BitmapBlur.fastBlur(source, radius, false);
        if (blurred == null) return source;
        return scaled ? blurred : Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
    }

    @Override
    public String toString() {
        return super.toString() + radius + scaled;
    }
}
