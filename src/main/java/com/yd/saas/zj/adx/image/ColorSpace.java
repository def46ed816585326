/*
 * Names two color spaces, standard sRGB and Display P3.
 */
package com.yd.saas.zj.adx.image;

public enum ColorSpace {

    SRGB,
    DISPLAY_P3;

    ColorSpace() {
    }
}
