package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Cloud statistics of a vehicle: number of recordings.
 */
public class Response extends BaseRes<Integer> {
}
