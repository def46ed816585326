package com.pelvatix.library_core.platform.bean.response.leaveamessage;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.ArrayList;

/**
 * Plans of a month whose time has come, i.e. messages already played.
 */
public class GetMonthBroadcastRes extends BaseRes<ArrayList<GetMonthPlanRes.MsgPlan>> {
}
