package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetMonthPlanRes;
import java.util.ArrayList;

/**
 * Messages of a month that have been played, or an error code and message.
 */
public interface IMonthBroadcastCallback {
    void onSuccess(ArrayList<GetMonthPlanRes.MsgPlan> broadcasts);

    void onError(int code, String msg);
}
