package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Days of a month that have cloud records; code 0 means success.
 */
public class GetCloudMonthRecordRes extends BaseRes<List<Integer>> {
}
