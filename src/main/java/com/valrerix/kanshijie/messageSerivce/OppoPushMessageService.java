/*
 * Compatible-mode OPPO data-message callback that forwards each message to the base class with the
 * application context instead of the caller's, then prints a marker.
 */
package com.valrerix.kanshijie.messageSerivce;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        dataMessage.getContent();
        System.out.println("processMessage");
    }
}
