package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Cloud records of a day; code 0 means success.
 */
public class GetBatchCloudRecordRes extends BaseRes<BatchServerRecordModel> {
}
