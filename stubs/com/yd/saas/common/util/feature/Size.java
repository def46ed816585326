package com.yd.saas.common.util.feature;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): a material's size. */
public class Size {
    public static final Size UNSPECIFIED = new Size(-1, -1);
    public final int width, height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
