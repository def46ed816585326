package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Car platform answer.
 */
public class Shares extends BaseRes {
}
