package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Vehicle brands of a kind.
 */
public class CarBrands extends BaseRes<List<String>> {
}
