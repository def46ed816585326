package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * One car message in detail.
 */
public class AlarmDetails extends BaseRes<MsgLists.CarMsg> {
}
