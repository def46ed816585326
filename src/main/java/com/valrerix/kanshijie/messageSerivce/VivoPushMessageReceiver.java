/*
 * vivo push receiver whose only added behaviour is storing the registration ID: a non-empty ID is
 * saved under the same preference key the other vendor services use for their tokens. Every other
 * callback just calls the base implementation: pass-through, expired, clicked and foreground
 * messages, and the notification-guide dialog result.
 */
package com.valrerix.kanshijie.messageSerivce;

import android.content.Context;
import android.text.TextUtils;

import com.valrerix.kanshijie.utils.SpUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String s) {
        // The base call runs first; a null or empty ID is skipped, so an ID already stored is not
        // blanked out.
        super.onReceiveRegId(context, s);
        if (!TextUtils.isEmpty(s)){
            SpUtils.put(context, "hyPushToken",s);
        }
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage);
    }

    @Override
    public void onTransmissionMessageExpired(UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessageExpired(unvarnishedMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        super.onNotificationMessageClicked(context, upsNotificationMessage);
    }

    @Override
    public void onForegroundMessageArrived(UPSNotificationMessage upsNotificationMessage) {
        super.onForegroundMessageArrived(upsNotificationMessage);
    }

    @Override
    public void onNotifyGuideDialogResult(int i) {
        super.onNotifyGuideDialogResult(i);
    }
}
