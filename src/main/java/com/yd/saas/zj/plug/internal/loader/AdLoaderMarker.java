package com.yd.saas.zj.plug.internal.loader;

/**
 * 广告拉取器标记
 */
public interface AdLoaderMarker {

}
