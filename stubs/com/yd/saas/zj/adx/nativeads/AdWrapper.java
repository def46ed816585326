package com.yd.saas.zj.adx.nativeads;

import com.yd.saas.zj.adx.loader.CountSource;

/** Stand-in: a loaded DSP ad that can fetch its images ahead of showing; its count is its price. */
public interface AdWrapper extends CountSource {
    void preload();

    default void prepare() {
        preload();
    }

    default int getPrice() {
        return 0;
    }

    @Override
    default int getCount() {
        return getPrice();
    }
}
