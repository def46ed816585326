package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetIncentiveAdReceiveListRes;
import java.util.ArrayList;

/**
 * Rewards received for incentive ads, or an error code and message.
 */
public interface IIncentiveAdReceiveCallback {
    void onSuccess(ArrayList<GetIncentiveAdReceiveListRes.IncentiveAdReceive> list);

    void onError(int code, String msg);
}
