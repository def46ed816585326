package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * A vehicle's information.
 */
public class Obtains extends BaseRes<Vehicles.Vehicle> {
}
