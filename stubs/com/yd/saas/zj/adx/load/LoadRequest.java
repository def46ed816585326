package com.yd.saas.zj.adx.load;

/** Stand-in: what a fetcher loads (its model, e.g. a URL, and the wanted size). */
public class LoadRequest {
    public final Object model;
    public final int width, height;

    public LoadRequest(Object model, int width, int height) {
        this.model = model;
        this.width = width;
        this.height = height;
    }
}
