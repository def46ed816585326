package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Push flag of a device.
 */
public class GetPushFlagRes extends BaseRes<Integer> {
}
