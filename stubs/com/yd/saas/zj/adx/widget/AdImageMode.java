package com.yd.saas.zj.adx.widget;

/** Stand-in: which side of a ratio view is the fixed one. */
public class AdImageMode {
    public static final int DATUM_WIDTH = 0;
    public static final int DATUM_HEIGHT = 1;
}
