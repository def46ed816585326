package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Cloud service state of a device.
 */
public class GetCloudStatusRes extends BaseRes<Integer> {
}
