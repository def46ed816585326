/*
 * Declares the alarm and system message calls. Each result reaches the caller through the callback
 * passed last. Every alarm-message method names the alarm host first. The system message methods
 * take no host.
 */
package com.pelvatix.library_core.manager.alarm;

import com.pelvatix.library_core.callback.IBooleanCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.ILastMessageCallback;
import com.pelvatix.library_core.callback.ILocalMessageListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.ISystemMessageListCallback;

import java.util.List;

/**
 * Alarm messages (synced from the alarm host into a local store), their read flags and deletion,
 * and the platform's system messages.
 */
public interface IAlarmMessageManager {
    /**
     * The ById and ByUId pairs for deletion and read flags differ only in the list they key on:
     * message ids or uIds.
     */
    void deleteMsgById(String alarmHost, List<String> ids, IResultCallback callback);

    void deleteMsgByUId(String alarmHost, List<String> uIds, IResultCallback callback);

    /**
     * Pages with pageSize and pageNum. Start, end and type are passed as strings, and the app
     * credentials go along.
     */
    void getAlarmMsg(String alarmHost, String uid, String localStartTime, String localEndTime, String localType, int pageSize, int pageNum, String appId, String appSecretKey, ILocalMessageListCallback callback);

    /**
     * Takes the same arguments as getAlarmMsg, plus two longs, syncDuration and initialSyncTime,
     * that shape the sync window.
     */
    void getAlarmMsgWithSyncDuration(String alarmHost, String uid, String localStartTime, String localEndTime, String localType, int pageSize, int pageNum, long syncDuration, long initialSyncTime, String appId, String appSecretKey, ILocalMessageListCallback callback);

    /**
     * Takes no paging or credentials, so all matching messages come back in one list.
     */
    void getAllAlarmMsg(String alarmHost, String uid, String localStartTime, String localEndTime, String localType, ILocalMessageListCallback callback);

    /**
     * Asks by year and month and answers with a list of ints rather than messages.
     */
    void getIsHaveMessageOfMonth(String alarmHost, int year, int month, String type, IIntArrayListCallback callback);

    /**
     * Uses the same sync longs as getAlarmMsgWithSyncDuration, in the opposite order,
     * initialSyncTime before syncDuration.
     */
    void getLastAlarmWithUid(String alarmHost, String uid, long initialSyncTime, long syncDuration, String appId, String appSecretKey, ILastMessageCallback callback);

    void getSystemMessage(int pageId, int pageSize, ISystemMessageListCallback callback);

    /**
     * Answers only yes or no.
     */
    void hasNewAlarmMsg(String alarmHost, String uid, String appId, String appSecretKey, IBooleanCallback callback);

    void updateMsgReadFlagById(String alarmHost, List<String> ids, IResultCallback callback);

    void updateMsgReadFlagByUId(String alarmHost, List<String> uIds, IResultCallback callback);

    void updateSystemMsgById(int id, IResultCallback callback);
}
