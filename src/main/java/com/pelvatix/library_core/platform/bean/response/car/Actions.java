package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Actions a vehicle offers.
 */
public class Actions extends BaseRes<List<String>> {
}
