/*
 * Firebase push service that saves each new, non-empty registration token in shared preferences
 * under the key the other vendor services also write. Incoming messages get only the library's
 * default handling.
 */
package com.valrerix.kanshijie.messageSerivce;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valrerix.kanshijie.utils.SpUtils;

public class FCMMsgService extends FirebaseMessagingService {

    private static final String TAG = "FCMMsgService";

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
        if (!TextUtils.isEmpty(s)) {
            SpUtils.put(getApplicationContext(), "hyPushToken", s);
        }
    }

    /*
     * 当应用程序位于前台时，将自动调用处理程序
     * */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }
}
