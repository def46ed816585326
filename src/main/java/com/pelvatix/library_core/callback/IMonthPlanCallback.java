package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetMonthPlanRes;
import java.util.ArrayList;

/**
 * Leave-a-message plans of a month, or an error code and message.
 */
public interface IMonthPlanCallback {
    void onSuccess(ArrayList<GetMonthPlanRes.MsgPlan> plans);

    void onError(int code, String msg);
}
