/*
 * OPPO data-message callback service that hands each message to the base implementation and then
 * prints a marker line.
 */
package com.valrerix.kanshijie.messageSerivce;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoAppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        System.out.println("processMessage");

    }
}
