package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.Map;

/**
 * Car account settings.
 */
public class Setting extends BaseRes<Map<String, String>> {
}
