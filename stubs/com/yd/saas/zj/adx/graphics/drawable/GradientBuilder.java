package com.yd.saas.zj.adx.graphics.drawable;

/** Stand-in: the shape builder (see com.yd.saas.zj.adx.drawable.shape.GradientBuilder). */
public class GradientBuilder extends com.yd.saas.zj.adx.drawable.shape.GradientBuilder {
    @Override
    public GradientBuilder setColor(int color) { super.setColor(color); return this; }

    @Override
    public GradientBuilder setCornerRadius(float r) { super.setCornerRadius(r); return this; }
}
