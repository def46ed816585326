package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * State of an application to share a vehicle: 0 waiting, 1 agreed, 2 refused.
 */
public class ApplicationStatus extends BaseRes<Integer> {
}
