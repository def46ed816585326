package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Whether a device uses the new cloud storage (1).
 */
public class GetDeviceIsCloudNewRes extends BaseRes<Integer> {
}
