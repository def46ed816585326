/*
 * HMS push service that saves each non-empty new token under the preference key shared with the
 * other vendor services. It handles data messages with the default behaviour and then prints their
 * data map.
 */
package com.valrerix.kanshijie.messageSerivce;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.valrerix.kanshijie.utils.SpUtils;

public class HuaweiMessageService extends HmsMessageService {
    @Override
    public void onNewToken(String s) {
        System.out.println("============pushtoken==service======"+s);
        if (!TextUtils.isEmpty(s)){
            SpUtils.put(getApplicationContext(), "hyPushToken",s);
        }
    }

    /*
     * 当应用程序位于前台时，将自动调用处理程序
     * */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        System.out.println("messagedata::::::::"+remoteMessage.getData());
    }
}
