package com.yd.saas.zj.adx.target;

/** Stand-in: where a loaded image goes. */
public interface Target<R> {
}
