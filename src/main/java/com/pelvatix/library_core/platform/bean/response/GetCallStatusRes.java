package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Call status of a device for an account.
 */
public class GetCallStatusRes extends BaseRes<Integer> {
}
