package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Capability set of one device.
 */
public class GetCapabilitySetRes extends BaseRes<DeviceCapabilitySet> {
}
