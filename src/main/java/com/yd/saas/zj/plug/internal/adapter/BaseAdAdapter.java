/*
 * Abstract base for load-result callbacks; subclasses must handle onLoadResult, while the switch,
 * visibility and prepare hooks do nothing by default.
 */
package com.yd.saas.zj.plug.internal.adapter;

import com.yd.saas.zj.plug.internal.config3.AdConfig;

/**
 * 基类，除 onLoadResult 外默认为空实现
 */
public abstract class BaseAdAdapter {

    public abstract void onLoadResult(AdConfig config, boolean result);

    public void onSwitchChanged(boolean enabled) {
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    public void onPrepare(AdConfig config) {
    }
}
