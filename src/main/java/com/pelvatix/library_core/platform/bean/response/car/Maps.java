package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Address of a position.
 */
public class Maps extends BaseRes<String> {
}
