package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Number of unread car messages.
 */
public class Responses extends BaseRes<Integer> {
}
