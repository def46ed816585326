package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;
import java.util.Map;

/**
 * Basic data lists by type.
 */
public class TypeLangDatas extends BaseRes<Map<String, List<String>>> {
}
