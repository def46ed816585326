/*
 * Honor push service that passes each new token to the base class and prints it. A non-empty token
 * is then saved under the same preference key the other vendor services use. Data messages get
 * only the default handling.
 */
package com.valrerix.kanshijie.messageSerivce;

import android.text.TextUtils;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.valrerix.kanshijie.utils.SpUtils;

public class HonorMsgService extends HonorMessageService {
    @Override
    public void onNewToken(String pushToken) {
        super.onNewToken(pushToken);
        System.out.println("============pushtoken==service======"+pushToken);
        if (!TextUtils.isEmpty(pushToken)){
            SpUtils.put(getApplicationContext(), "hyPushToken",pushToken);
        }
    }
    /*
     * 当应用程序位于前台时，将自动调用处理程序
     * */
    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        super.onMessageReceived(msg);
    }
}
