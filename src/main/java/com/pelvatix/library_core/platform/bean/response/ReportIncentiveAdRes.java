package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Platform answer whose callers read only the code and the message.
 */
public class ReportIncentiveAdRes extends BaseRes {
}
