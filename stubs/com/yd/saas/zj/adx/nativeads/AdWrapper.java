package com.yd.saas.zj.adx.nativeads;

/** Stand-in: a loaded DSP ad that can fetch its images ahead of showing. */
public interface AdWrapper {
    void preload();

    default void prepare() {
        preload();
    }

    default int getPrice() {
        return 0;
    }
}
