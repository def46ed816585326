package com.yd.saas.zj.adx.drawable.shape;

import android.graphics.drawable.GradientDrawable;

/** Stand-in: builds a rounded, filled, stroked shape drawable. */
public class GradientBuilder {
    private final GradientDrawable d = new GradientDrawable();
    private float tl, tr, br, bl;

    public GradientBuilder setColor(int color) { d.setColor(color); return this; }
    public GradientBuilder setCornerRadius(float r) { tl = tr = br = bl = r; return this; }
    public GradientBuilder setTopLeftRadius(float r) { tl = r; return this; }
    public GradientBuilder setTopRightRadius(float r) { tr = r; return this; }
    public GradientBuilder setStroke(int width, int color) { d.setStroke(width, color); return this; }

    public GradientDrawable build() {
        d.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return d;
    }
}
