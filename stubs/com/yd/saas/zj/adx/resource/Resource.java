package com.yd.saas.zj.adx.resource;

/** Stand-in: a decoded image resource that can be released. */
public interface Resource<T> {
    T get();

    void recycle();
}
