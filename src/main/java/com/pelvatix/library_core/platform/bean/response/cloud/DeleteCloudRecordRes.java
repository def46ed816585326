/*
 * Subclass of BaseRes parameterized with java.util.Objects, adding no members.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

import java.util.Objects;

public class DeleteCloudRecordRes extends BaseRes<Objects> {
}
