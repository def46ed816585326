package com.yd.saas.zj.plug.internal.config2;

/**
 * 广告平台
 */
public interface PlatformCodes {
    /**
     * 未知
     */
    int UNKNOWN = -1;
    /**
     * 包含 zj, dsp, ipd
     */
    int PLATFORM_DSP = 10;
}
