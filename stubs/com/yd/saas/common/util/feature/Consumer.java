package com.yd.saas.common.util.feature;

/** Stand-in for the ad mediation framework (ad services are not rebuilt). */
public interface Consumer<T> {
    void accept(T t);
}
