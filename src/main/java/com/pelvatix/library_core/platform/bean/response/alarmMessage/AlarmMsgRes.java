package com.pelvatix.library_core.platform.bean.response.alarmMessage;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * A batch of alarm messages from the alarm host.
 */
public class AlarmMsgRes extends BaseRes<MessageListModel> {
}
