package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Latest position of a vehicle.
 */
public class RealGpss extends BaseRes<TrackBacks.Point> {
}
