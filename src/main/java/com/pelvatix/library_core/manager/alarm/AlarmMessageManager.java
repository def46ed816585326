/*
 * Keeps a local LitePal cache of alarm messages per uid in step with a remote message service, and
 * answers list, calendar and latest-message queries from that cache. A MessageLoadModel row per
 * uid stores baseTime, the point where the next incremental fetch starts. The first load for a uid
 * pulls one batch up to the current time and creates that row; later loads pull messages after
 * baseTime and move it forward. Read-flag updates and deletions change local rows first, then call
 * the server, and report only the server's answer, while system messages are read and marked
 * through the server alone. Remote calls go through PlatformManager's request service with RxJava,
 * run on the io scheduler and deliver on the Android main thread, so callbacks and the LitePal
 * queries inside them run there too.
 */
package com.pelvatix.library_core.manager.alarm;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBooleanCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.ILastMessageCallback;
import com.pelvatix.library_core.callback.ILocalMessageListCallback;
import com.pelvatix.library_core.callback.IMessageListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.ISystemMessageListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.GetSystemMsgReq;
import com.pelvatix.library_core.platform.bean.request.UpdateSystemMsgReq;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.AlarmMsgRes;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.DeleteOrUpdateAlarmMsgRes;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.LastMessageModel;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.MessageListModel;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.MessageModel;
import com.pelvatix.library_core.platform.bean.response.systemMessage.GetSystemMsgRes;
import com.pelvatix.library_core.platform.bean.response.systemMessage.UpdateSystemMsgRes;
import com.pelvatix.library_core.utils.DateUtils;
import com.pelvatix.library_core.utils.SignUtils;
import com.blankj.utilcode.util.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * Implements IAlarmMessageManager with no instance fields. The cache state lives in the LitePal
 * tables for MessageModel and MessageLoadModel, so separate instances of this class see and change
 * the same data.
 */
public class AlarmMessageManager implements IAlarmMessageManager {
    /**
     * Tag used for the ZtLog output of this class.
     */
    public static final String logTag = "AlarmMessageManager";

    public static String getLogTag() {
        return logTag;
    }

    // 删除本地和服务器消息通过id
    @Override
    public void deleteMsgById(String alarmHost, List<String> ids, final IResultCallback callback) {
        // Deletes the rows whose remoteId matches one of ids from the local table. Only after that
        // asynchronous delete has finished does it ask the server to delete the same ids for
        // alarmHost. The callback reflects the server result alone, whatever the local row count
        // was. Response code 200 counts as success, any other code is passed on with the server's
        // message, and a transport failure is reported with a fixed code and the exception text.
        ZtLog.getInstance().d(logTag, "<deleteMsgById> alarmHost=" + alarmHost + "ids.size=" + ids.size());
        // Builds a quoted, comma-separated list for an SQL IN clause, because the condition is
        // passed as one formatted string rather than with bound arguments. For ids ["a", "b'c"] it
        // yields 'a','b''c', with the inner quote doubled as SQL requires.
        final StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            // The first element gets no leading comma; every later element is preceded by one.
            if (i == 0) {
            } else {
                idSb.append(",");
            }
            // 转义单引号，避免拼接进SQL时被注入
            idSb.append("\'".concat(ids.get(i).replace("'", "''")).concat(("\'")));
        }
        ZtLog.getInstance().d(logTag, "<deleteMsgById> alarmHost=" + alarmHost + "ids=" + ids + "sql=" + String.format("remoteId in (%s)", idSb.toString()));
        // deleteAllAsync runs the delete off the calling thread. The server call is chained in
        // onFinish, so it starts only once the local delete is done.
        LitePal.deleteAllAsync(MessageModel.class, String.format("remoteId in (%s)", idSb.toString())).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                ZtLog.getInstance().d(logTag, "onFinish: " + rowsAffected);
                // The server receives the original ids list, not the quoted string built above.
                PlatformManager.getRequestService().deleteAlarmMsgById(alarmHost, ids).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeleteOrUpdateAlarmMsgRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteOrUpdateAlarmMsgRes res) {
                        ZtLog.getInstance().d(logTag, "<deleteMsgById> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(logTag, "<deleteMsgById> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });

    }

    @Override
    public void deleteMsgByUId(String alarmHost, List<String> uIds, final IResultCallback callback) {
        // Same flow as deleteMsgById, but it matches the local uid column and calls the server's
        // delete-by-uid endpoint, so every cached message of each listed uid is removed.
        ZtLog.getInstance().d(logTag, "<deleteMsgByUId> alarmHost=" + alarmHost + "uIds.size=" + uIds.size());
        // Quoting works as in deleteMsgById: each value is wrapped in single quotes with inner
        // quotes doubled, and values are joined by commas.
        final StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < uIds.size(); i++) {
            if (i == 0) {
            } else {
                idSb.append(",");
            }
            // 转义单引号，避免拼接进SQL时被注入
            idSb.append("\'".concat(uIds.get(i).replace("'", "''")).concat(("\'")));
        }
        ZtLog.getInstance().d(logTag, "<deleteMsgByUId> alarmHost=" + alarmHost + "uIds=" + idSb.toString());
        // The local delete comes first; the server request is started from its onFinish.
        LitePal.deleteAllAsync(MessageModel.class, String.format("uid in (%s)", idSb.toString())).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                PlatformManager.getRequestService().deleteAlarmMsgByUid(alarmHost, uIds).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeleteOrUpdateAlarmMsgRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteOrUpdateAlarmMsgRes res) {
                        ZtLog.getInstance().d(logTag, "<deleteMsgByUId> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(logTag, "<deleteMsgByUId> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }

    /**
     * Returns one page of cached messages for uid with alarmTime strictly between localStartTime
     * and localEndTime, newest first, optionally limited to one alarmType ("all" means no type
     * filter). Only page 0 may touch the network: it first syncs the cache with the server. Pages
     * above 0 read the cache with offset pageNum * pageSize; for example, pageSize 20 and pageNum
     * 2 skip 40 rows. When a load record already exists, localEndTime is parsed as a long, so it
     * must be a decimal number.
     */
    @Override
    public void getAlarmMsg(String alarmHost, String uid, String localStartTime, String localEndTime, String localType, final int pageSize, final int pageNum, String appId, String appSecretKey, final ILocalMessageListCallback callback) {
        ZtLog.getInstance().d(logTag, "<getAlarmMsg> alarmHost=" + alarmHost + "uid=" + uid + "localStartTime=" + localStartTime + "localEndTime=" + localEndTime + "localType=" + localType + "pageSize=" + pageSize + "pageNum=" + pageNum);
        // Invalid paging stops the call with an error before any database or network work takes
        // place.
        if (pageSize <= 0) {
            callback.onError(10161610, "Paging query parameter exception: pageSize<=0");
            return;
        }
        if (pageNum < 0) {
            callback.onError(10161610, "Paging query parameter exception: pageNum<0");
            return;
        }

        // A sync can happen only on page 0, so later pages read the rows that page 0 has already
        // stored.
        if (pageNum == 0) {

            // The load record for uid decides between a first full fetch and an incremental fetch
            // after its baseTime.
            MessageLoadModel messageLoadModel = LitePal.where("uid = ?", uid).findFirst(MessageLoadModel.class);
            // now is captured before the request and becomes baseTime once the first fetch
            // succeeds. Messages raised while the request runs therefore lie after baseTime and
            // can be picked up by the next incremental fetch.
            final String now = String.valueOf(System.currentTimeMillis());
            if (messageLoadModel == null) {
                // First load: asks for at most 500 messages with times from "0" to now. Only this
                // single batch is stored here, however many the server holds.
                fetchBatchBeforeTime(alarmHost, uid, "0", now, "500", appId, appSecretKey, new IMessageListCallback() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        callback.onError(code, errorMsg);
                    }

                    @Override
                    public void onSuccess(MessageListModel messageListModel) {
                        List<MessageModel> res = new ArrayList<>();

                        // Each message's image URLs are rewritten before the batch is saved.
                        if (messageListModel != null && messageListModel.getMessages().size() > 0) {

                            ArrayList<MessageModel> saveList = new ArrayList<>();
                            StringBuilder sb = new StringBuilder();
                            for (MessageModel messageModel : messageListModel.getMessages()) {
                                // A proxy image URL is set only when speedServer is non-null,
                                // non-empty and not the text "null". Its scheme follows ossPrefix:
                                // https if ossPrefix contains "https" in any letter case,
                                // otherwise http. For example, speedServer "S", imageUrl "a.jpg"
                                // and an https ossPrefix give scheme https, then S, a slash and
                                // a.jpg.
                                if (messageListModel.getSpeedServer() != null && !messageListModel.getSpeedServer().isEmpty() && !messageListModel.getSpeedServer().equalsIgnoreCase("null")) {
                                    // The builder is reused across messages, so it is cleared
                                    // before each one.
                                    sb.setLength(0);
                                    if (messageListModel.getOssPrefix().toLowerCase().contains("https")) {
                                        sb.append("https://");
                                    } else {
                                        sb.append("http://");
                                    }
                                    sb.append(messageListModel.getSpeedServer());
                                    sb.append("/");
                                    sb.append(messageModel.getImageUrl());
                                    String proxyImageUrl = sb.toString();
                                    messageModel.setProxyImageUrl(proxyImageUrl);
                                }
                                // imageUrl is replaced with ossPrefix + imageUrl only after the
                                // proxy URL was built from the raw value. Swapping the two steps
                                // would put the prefix inside the proxy URL.
                                messageModel.setImageUrl(messageListModel.getOssPrefix() + messageModel.getImageUrl());
                                saveList.add(messageModel);
                            }
                            // saveAll stores the batch synchronously on the main thread before the
                            // load record is written.
                            LitePal.saveAll(saveList);

                            // The new load record marks uid as loaded, with baseTime = now as the
                            // starting point for later incremental fetches.
                            MessageLoadModel messageLoadModelNew = new MessageLoadModel();
                            messageLoadModelNew.setBaseTime(now);
                            messageLoadModelNew.setLoaded(1);
                            messageLoadModelNew.setUid(uid);
                            messageLoadModelNew.save();

                            // The reply comes from the local table, not from the fetched batch. It
                            // therefore also includes rows saved earlier and obeys the time range,
                            // type filter and page size.
                            if ("all".equals(localType)) {
                                callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                            } else {
                                callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                            }

                        } else {
                            // An empty or null batch still writes the load record, so the next
                            // call takes the incremental path instead of repeating the full fetch.
                            // This call answers with an empty list without reading the cache.
                            MessageLoadModel messageLoadModelNew = new MessageLoadModel();
                            messageLoadModelNew.setBaseTime(now);
                            messageLoadModelNew.setLoaded(1);
                            messageLoadModelNew.setUid(uid);
                            messageLoadModelNew.save();
                            callback.onSuccess(res);
                        }
                    }
                });
            } else {

                // An incremental sync runs only when the requested end lies after baseTime. For
                // example, with baseTime 1000, localEndTime 1500 triggers a fetch, while
                // localEndTime 900 reads the cache directly.
                if (Long.parseLong(localEndTime) - Long.parseLong(messageLoadModel.getBaseTime()) > 0) {  //同步数据库数据
                    // finalNow becomes the new baseTime when the server returns nothing newer.
                    final String finalNow = String.valueOf(System.currentTimeMillis());
                    // Asks for at most 500 messages after baseTime. If more exist, later calls
                    // continue from the advanced baseTime.
                    fetchBatchAfterTime(alarmHost, uid, messageLoadModel.getBaseTime(), "500", appId, appSecretKey, new IMessageListCallback() {
                        @Override
                        public void onError(int code, String errorMsg) {
                            callback.onError(code, errorMsg);
                        }

                        @Override
                        public void onSuccess(MessageListModel messageListModel) {
                            if (messageListModel != null && messageListModel.getMessages().size() > 0) {
                                // baseTime moves to the newest alarmTime in the batch and never
                                // backwards: starting at 1000 with alarm times 1200 and 1100, it
                                // ends at 1200.
                                Long baseTime = Long.valueOf(messageLoadModel.getBaseTime());
                                ArrayList<MessageModel> saveList = new ArrayList<>();

                                StringBuilder sb = new StringBuilder();
                                for (MessageModel messageModel : messageListModel.getMessages()) {
                                    if (messageListModel.getSpeedServer() != null && !messageListModel.getSpeedServer().isEmpty() && !messageListModel.getSpeedServer().equalsIgnoreCase("null")) {
                                        sb.setLength(0);
                                        if (messageListModel.getOssPrefix().toLowerCase().contains("https")) {
                                            sb.append("https://");
                                        } else {
                                            sb.append("http://");
                                        }
                                        sb.append(messageListModel.getSpeedServer());
                                        sb.append("/");
                                        sb.append(messageModel.getImageUrl());
                                        String proxyImageUrl = sb.toString();
                                        messageModel.setProxyImageUrl(proxyImageUrl);
                                    }
                                    messageModel.setImageUrl(messageListModel.getOssPrefix() + messageModel.getImageUrl());
                                    saveList.add(messageModel);
                                    // alarmTime is parsed with Long.parseLong, so every fetched
                                    // message needs a numeric alarmTime string.
                                    if (baseTime < Long.parseLong(messageModel.getAlarmTime())) {
                                        baseTime = Long.parseLong(messageModel.getAlarmTime());
                                    }
                                }
                                LitePal.saveAll(saveList);
                                // The new watermark is written to every MessageLoadModel row with
                                // this uid.
                                ContentValues values = new ContentValues();
                                values.put("baseTime", baseTime);
                                LitePal.updateAll(MessageLoadModel.class, values, "uid = ?", messageLoadModel.getUid());
                                if ("all".equals(localType)) {
                                    callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                                } else {
                                    callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                                }
                            } else {
                                // With no new messages, baseTime jumps to finalNow, the time taken
                                // before the request. The next incremental fetch therefore starts
                                // there instead of at the older watermark.
                                ContentValues values = new ContentValues();
                                values.put("baseTime", finalNow);
                                LitePal.updateAll(MessageLoadModel.class, values, "uid = ?", messageLoadModel.getUid());
                                if ("all".equals(localType)) {
                                    callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                                } else {
                                    callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                                }
                            }
                        }
                    });
                } else {        //请求时间小于数据库数据,直接返回数据库数据
                    if ("all".equals(localType)) {
                        callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                    } else {
                        callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                    }
                }
            }
        } else {
            // Pages after the first read only the cache, skipping pageNum * pageSize rows in the
            // same alarmTime desc order that page 0 uses.
            if ("all".equals(localType)) {
                callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).offset(pageNum * pageSize).find(MessageModel.class));
            } else {
                callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").offset(pageNum * pageSize).limit(pageSize).find(MessageModel.class));
            }
        }
    }

    /**
     * Variant of getAlarmMsg that throttles the network. Page 0 syncs only when more than
     * syncDuration milliseconds have passed since baseTime, and the first load starts at
     * initialSyncTime and asks for up to 1000 messages. Incremental syncs go through
     * syncBeforeTime, which pages through the server in batches of 500 until a short batch
     * arrives; only then is the cache read and the reply sent. getLastAlarmWithUid relies on this
     * method to refresh the cache.
     */
    @Override
    public void getAlarmMsgWithSyncDuration(String alarmHost, String uid, String localStartTime, String localEndTime, String localType, final int pageSize, final int pageNum, final long syncDuration, long initialSyncTime, String appId, String appSecretKey, final ILocalMessageListCallback callback) {
        ZtLog.getInstance().d(logTag, "<getAlarmMsgWithSyncDuration> alarmHost=" + alarmHost + "uid=" + uid + "localStartTime=" + localStartTime + "localEndTime=" + localEndTime + "localType=" + localType + "pageSize=" + pageSize + "pageNum=" + pageNum + "syncDuration=" + syncDuration);
        // Paging is checked as in getAlarmMsg, before any database or network work.
        if (pageSize <= 0) {
            callback.onError(10161610, "Paging query parameter exception: pageSize<=0");
            return;
        }
        if (pageNum < 0) {
            callback.onError(10161610, "Paging query parameter exception: pageNum<0");
            return;
        }
        if (pageNum == 0) {
            final MessageLoadModel messageLoadModel = LitePal
                    .where("uid = ?", uid)
                    .findFirst(MessageLoadModel.class);
            // now serves as the first load's end time and new baseTime, and also as the clock for
            // the throttle test below.
            final String now = String.valueOf(System.currentTimeMillis());

            if (messageLoadModel == null) {
                // First load: messages from initialSyncTime to now, at most 1000 of them, stored
                // in one batch.
                fetchBatchBeforeTime(alarmHost, uid, String.valueOf(initialSyncTime), now, "1000", appId, appSecretKey, new IMessageListCallback() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        callback.onError(code, errorMsg);
                    }

                    @Override
                    public void onSuccess(MessageListModel messageListModel) {
                        List<MessageModel> res = new ArrayList<>();

                        if (messageListModel != null && !messageListModel.getMessages().isEmpty()) {

                            ArrayList<MessageModel> saveList = new ArrayList<>();
                            StringBuilder sb = new StringBuilder();
                            for (MessageModel messageModel : messageListModel.getMessages()) {
                                if (messageListModel.getSpeedServer() != null && !messageListModel.getSpeedServer().isEmpty() && !messageListModel.getSpeedServer().equalsIgnoreCase("null")) {
                                    sb.setLength(0);
                                    if (messageListModel.getOssPrefix().toLowerCase().contains("https")) {
                                        sb.append("https://");
                                    } else {
                                        sb.append("http://");
                                    }
                                    sb.append(messageListModel.getSpeedServer());
                                    sb.append("/");
                                    sb.append(messageModel.getImageUrl());
                                    String proxyImageUrl = sb.toString();
                                    messageModel.setProxyImageUrl(proxyImageUrl);
                                }
                                messageModel.setImageUrl(messageListModel.getOssPrefix() + messageModel.getImageUrl());
                                saveList.add(messageModel);
                            }
                            LitePal.saveAll(saveList);

                            MessageLoadModel messageLoadModelNew = new MessageLoadModel();
                            messageLoadModelNew.setBaseTime(now);
                            messageLoadModelNew.setLoaded(1);
                            messageLoadModelNew.setUid(uid);
                            messageLoadModelNew.save();

                            if ("all".equals(localType)) {
                                callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                            } else {
                                callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                            }

                        } else {
                            // As in getAlarmMsg, an empty first result still creates the load
                            // record and answers with an empty list.
                            MessageLoadModel messageLoadModelNew = new MessageLoadModel();
                            messageLoadModelNew.setBaseTime(now);
                            messageLoadModelNew.setLoaded(1);
                            messageLoadModelNew.setUid(uid);
                            messageLoadModelNew.save();
                            callback.onSuccess(res);
                        }
                    }
                });
            } else {
                ZtLog.getInstance().d(logTag, "getAlarmMsgWithSyncDuration: End time - last fetch time = " + (Long.parseLong(localEndTime) - Long.parseLong(messageLoadModel.getBaseTime())));
                ZtLog.getInstance().d(logTag, "getAlarmMsgWithSyncDuration: Current time - last fetch time = " + (Long.parseLong(now) - Long.parseLong(messageLoadModel.getBaseTime())));
                // finalNow is written as baseTime once the full incremental sync is done. The
                // watermark then reflects when the sync began, not the last message time that
                // syncBeforeTime wrote.
                final String finalNow = String.valueOf(System.currentTimeMillis());
                // Throttle: with baseTime 10000, now 14000 and syncDuration 5000, the gap 4000 is
                // <= 5000, so the cache is served without a request. With now 16000 the gap is
                // 6000, and the next branch decides.
                if (Long.parseLong(now) - Long.parseLong(messageLoadModel.getBaseTime()) <= syncDuration) {
                    if ("all".equals(localType)) {
                        callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                    } else {
                        callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                    }
                } else if (Long.parseLong(localEndTime) - Long.parseLong(messageLoadModel.getBaseTime()) > 0) {
                    // syncBeforeTime calls the runnable only after its last batch is saved, so the
                    // query inside sees every fetched row. Its error sink forwards to
                    // callback.onError. A failure in a later batch leaves earlier batches saved
                    // and baseTime already advanced past them.
                    syncBeforeTime(alarmHost, uid, messageLoadModel.getBaseTime(), appId, appSecretKey, () -> {
                        List<MessageModel> messages;

                        if ("all".equals(localType)) {
                            messages = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                        } else {
                            messages = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                        }

                        // Overwrites the baseTime that syncBeforeTime set to the newest alarmTime
                        // with finalNow. For example, a last message at 15000 and finalNow 16000
                        // leave baseTime at 16000.
                        ContentValues values = new ContentValues();
                        values.put("baseTime", finalNow);
                        LitePal.updateAll(MessageLoadModel.class, values, "uid = ?", messageLoadModel.getUid());
                        callback.onSuccess(messages);
                    }, (code, message) -> callback.onError(code, message));
                } else {
                    // The end lies at or before baseTime, so the cache is read and baseTime stays
                    // unchanged.
                    if ("all".equals(localType)) {
                        callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                    } else {
                        callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class));
                    }
                }
            }
        } else {
            // Later pages read only the cache, as in getAlarmMsg.
            if ("all".equals(localType)) {
                callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).offset(pageNum * pageSize).find(MessageModel.class));
            } else {
                callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").offset(pageNum * pageSize).limit(pageSize).find(MessageModel.class));
            }
        }
    }

    /**
     * Reads the whole cached range synchronously, with no paging and no network request; alarmHost
     * is not used. Results reflect only what earlier syncs have stored.
     */
    @Override
    public void getAllAlarmMsg(String alarmHost, String uid, String localStartTime, String localEndTime, String localType, final ILocalMessageListCallback callback) {
        if ("all".equals(localType)) {
            callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").find(MessageModel.class));
        } else {
            callback.onSuccess(LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").find(MessageModel.class));
        }
    }

    /**
     * Builds a per-day flag list for a month from the cache. Entry i-1 is 1 when day i has a
     * message and 0 otherwise: a 30-day month with messages on days 3 and 17 gives 30 entries,
     * with 1 at indexes 2 and 16. No network call is made. Any exception while building the range
     * or reading the cursor is reported through onSuccess with an empty list, not through onError.
     */
    @Override
    public void getIsHaveMessageOfMonth(String alarmHost, int year, int month, String type, IIntArrayListCallback callback) {
        ZtLog.getInstance().d(logTag, "<getIsHaveMessageOfMonth> year=" + year + ", month=" + month + ", type=" + type);

        Set<Integer> messageDays = new HashSet<>();
        Cursor cursor = null;

        try {
            // The range runs from the start of day 1 to the end of the last day, as computed by
            // DateUtils from the same year and month; both strings are parsed as long.
            long startTime = Long.parseLong(DateUtils.getStartTimeStampOfDay(year, month, 1));
            long endTime = Long.parseLong(DateUtils.getEndTimeStampOfDay(year, month, DateUtils.getDaysInMonth(year, month)));
            
            // 按天分组，只返回有消息的天数
            if ("all".equals(type)) {
                // SQLite groups rows by day of month: alarmTime / 1000 gives seconds, 'unixepoch'
                // reads them as Unix time, 'localtime' shifts them to the device zone, and '%d'
                // yields a two-digit day such as "07". BETWEEN includes both ends of the range.
                cursor = LitePal.findBySQL("SELECT STRFTIME('%d', alarmTime / 1000, 'unixepoch', 'localtime') as day FROM messagemodel WHERE uid = ? AND alarmTime BETWEEN ? AND ? GROUP BY day", 
                    alarmHost, String.valueOf(startTime), String.valueOf(endTime));
            } else {
                cursor = LitePal.findBySQL("SELECT STRFTIME('%d', alarmTime / 1000, 'unixepoch', 'localtime') as day FROM messagemodel WHERE uid = ? AND alarmTime BETWEEN ? AND ? AND alarmType = ? GROUP BY day", 
                    alarmHost, String.valueOf(startTime), String.valueOf(endTime), type);
            }

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Integer.parseInt turns "07" into 7. The set then answers the contains checks
                    // below for each day.
                    messageDays.add(Integer.parseInt(cursor.getString(0)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ZtLog.getInstance().e(logTag, "Error in getIsHaveMessageOfMonth");
            callback.onSuccess(new ArrayList<>());
            return;
        } finally {
            // The cursor is closed in finally on every path, including the early return from the
            // catch block.
            if (cursor != null) {
                cursor.close();
            }
        }

        // 创建结果列表，标记有消息的天数
        int daysInMonth = DateUtils.getDaysInMonth(year, month);
        ArrayList<Integer> daysInMonthFlag = new ArrayList<>(daysInMonth);
        for (int i = 1; i <= daysInMonth; i++) {
            daysInMonthFlag.add(messageDays.contains(i) ? 1 : 0);
        }

        ZtLog.getInstance().d(logTag, "getIsHaveMessageOfMonth: days=" + daysInMonthFlag);
        callback.onSuccess(daysInMonthFlag);
    }

    /**
     * Refreshes the cache for today's range through getAlarmMsgWithSyncDuration, then ignores that
     * page and reads every cached message of uid, newest first. The reply carries the newest
     * message and a flag that is true when any cached message of uid has flagRead other than 1.
     * With no cached messages, it carries the flag false and a new MessageModel. Errors from the
     * refresh go to callback.onError, and no cache read happens.
     */
    @Override
    public void getLastAlarmWithUid(String alarmHost, String uid, long initialSyncTime, long syncDuration, String appId, String appSecretKey, final ILastMessageCallback callback) {
        ZtLog.getInstance().d(logTag, "<getLastAlarmWithUid> alarmHost=" + alarmHost + "uid=" + uid);
        // Today's bounds use the device's default time zone. The deprecated java.util.Date
        // constructor takes the year minus 1900 and a 0-based month, which matches Calendar.MONTH.
        // The end is 23:59:59 with 0 milliseconds.
        Calendar c = new GregorianCalendar();
        String localStartTime = String.valueOf(TimeUtils.date2Millis(new Date(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0)));
        String localEndTime = String.valueOf(TimeUtils.date2Millis(new Date(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 23, 59, 59)));

        // Page 0 makes the sync logic run; the returned page of 10 is not used.
        getAlarmMsgWithSyncDuration(alarmHost, uid, localStartTime, localEndTime, "all", 10, 0, syncDuration, initialSyncTime, appId, appSecretKey, new ILocalMessageListCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(List<MessageModel> messageModels) {
                // This query has no time filter, so the newest message may come from any day.
                List<MessageModel> messageModelList = LitePal.where("uid = ? ", uid).order("alarmTime desc").find(MessageModel.class);
                LastMessageModel lastMessageModel = new LastMessageModel(false, new MessageModel());
                if (messageModelList.isEmpty()) {
                    callback.onSuccess(lastMessageModel);
                } else {
                    ZtLog.getInstance().d(logTag, "onSuccess: " + messageModelList);
                    // The placeholder message from the constructor is replaced by the newest row
                    // when the placeholder's uid is null.
                    if (lastMessageModel.getMessage().getUid() == null) {
                        lastMessageModel.setMessage(messageModelList.get(0));
                        ZtLog.getInstance().d(logTag, "11111" + messageModelList.get(0));
                    }
                    // The loop stops at the first row whose flagRead is not 1; one such row
                    // anywhere in the list sets the new flag.
                    for (int i = 0; i < messageModelList.size(); i++) {
                        if (messageModelList.get(i).getFlagRead() != 1) {
                            lastMessageModel.setNew(true);
                            ZtLog.getInstance().d(logTag, "222222");
                            break;
                        }

                    }
                    callback.onSuccess(lastMessageModel);
                }
            }
        });

    }

    /**
     * Fetches a page of system messages straight from the server, with no local caching. Code 200
     * passes on the message list from the response data, other codes pass on the server's code and
     * message, and transport failures use -1.
     */
    @Override
    public void getSystemMessage(int pageId, int pageSize, final ISystemMessageListCallback callback) {
        ZtLog.getInstance().d(logTag, "<getSystemMessage> pageId=" + pageId + ",pageSize=" + pageSize);
        PlatformManager.getRequestService().getSystemMessage(new GetSystemMsgReq(pageId, pageSize)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetSystemMsgRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetSystemMsgRes res) {
                ZtLog.getInstance().d(logTag, "<getSystemMessage> res=" + res);
                if (res.getCode() == 200) {
                    callback.onSuccess(res.getData().getMessages());
                } else {
                    callback.onError(res.getCode(), res.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(logTag, "<getSystemMessage> res=" + e.toString());
                callback.onError(-1, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Probes the server with a limit of 1 and answers true when that batch is non-empty. Without a
     * load record, it asks for anything from "0" to now, so any message counts. With a record, it
     * asks for messages after baseTime. Nothing is saved and baseTime is not moved, so the answer
     * stays true until a sync advances baseTime past those messages.
     */
    @Override
    public void hasNewAlarmMsg(String alarmHost, String uid, String appId, String appSecretKey, final IBooleanCallback callback) {
        ZtLog.getInstance().d(logTag, "<hasNewAlarmMsg> alarmHost=" + alarmHost + "uid=" + uid);
        MessageLoadModel messageLoadModel = LitePal.where("uid = ?", uid).findFirst(MessageLoadModel.class);
        String now = String.valueOf(System.currentTimeMillis());
        if (messageLoadModel == null) {
            fetchBatchBeforeTime(alarmHost, uid, "0", now, "1", appId, appSecretKey, new IMessageListCallback() {
                @Override
                public void onError(int code, String errorMsg) {
                    callback.onError(code, errorMsg);
                }

                @Override
                public void onSuccess(MessageListModel messageListModel) {
                    if (messageListModel != null && messageListModel.getMessages().size() > 0) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                }
            });
        } else {
            fetchBatchAfterTime(alarmHost, uid, messageLoadModel.getBaseTime(), "1", appId, appSecretKey, new IMessageListCallback() {
                @Override
                public void onError(int code, String errorMsg) {
                    callback.onError(code, errorMsg);
                }

                @Override
                public void onSuccess(MessageListModel messageListModel) {
                    if (messageListModel != null && messageListModel.getMessages().size() > 0) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                }
            });
        }
    }

    /**
     * Marks rows with a matching remoteId as read (flagRead = 1) locally, then reports the
     * server's update-by-id result. Quoting, call order and error mapping follow deleteMsgById.
     * getLastAlarmWithUid counts flagRead 1 as read.
     */
    @Override
    public void updateMsgReadFlagById(String alarmHost, List<String> ids, final IResultCallback callback) {
        ZtLog.getInstance().d(logTag, "<updateMsgReadFlagById> alarmHost=" + alarmHost + "ids.size=" + ids.size());
        // The same ContentValues is applied to every matched row.
        ContentValues values = new ContentValues();
        values.put("flagRead", 1);
        final StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            if (i == 0) {
            } else {
                idSb.append(",");
            }
            // 转义单引号，避免拼接进SQL时被注入
            idSb.append("\'".concat(ids.get(i).replace("'", "''")).concat(("\'")));
        }
        ZtLog.getInstance().d(logTag, "<updateMsgReadFlagById> alarmHost=" + alarmHost + "ids=" + idSb.toString());
        // The local update runs asynchronously; the server request starts from its onFinish.
        LitePal.updateAllAsync(MessageModel.class, values, String.format("remoteId in (%s)", idSb.toString())).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                PlatformManager.getRequestService().updateAlarmMsgById(alarmHost, ids).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeleteOrUpdateAlarmMsgRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteOrUpdateAlarmMsgRes res) {
                        ZtLog.getInstance().d(logTag, "<updateMsgReadFlagById> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(logTag, "<updateMsgReadFlagById> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });

    }

    /**
     * Same flow as updateMsgReadFlagById, but it matches the uid column, so every cached message
     * of each listed uid is marked read before the server's update-by-uid call.
     */
    @Override
    public void updateMsgReadFlagByUId(String alarmHost, List<String> uIds, final IResultCallback callback) {
        ZtLog.getInstance().d(logTag, "<updateMsgReadFlagByUId> alarmHost=" + alarmHost + "uIds.size=" + uIds.size());
        ContentValues values = new ContentValues();
        values.put("flagRead", 1);
        final StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < uIds.size(); i++) {
            if (i == 0) {
            } else {
                idSb.append(",");
            }
            // 转义单引号，避免拼接进SQL时被注入
            idSb.append("\'".concat(uIds.get(i).replace("'", "''")).concat(("\'")));
        }
        ZtLog.getInstance().d(logTag, "<updateMsgReadFlagByUId> alarmHost=" + alarmHost + "uIds=" + idSb.toString());
        // The local update finishes before the server request is sent.
        LitePal.updateAllAsync(MessageModel.class, values, String.format("uid in (%s)", idSb.toString())).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                PlatformManager.getRequestService().updateAlarmMsgByUid(alarmHost, uIds).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeleteOrUpdateAlarmMsgRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteOrUpdateAlarmMsgRes res) {
                        ZtLog.getInstance().d(logTag, "<updateMsgReadFlagByUId> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(logTag, "<updateMsgReadFlagByUId> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });


    }

    /**
     * Marks one system message on the server only. Code 200 is success, other codes pass on the
     * server's code and message, and transport failures use -1.
     */
    @Override
    public void updateSystemMsgById(int id, final IResultCallback callback) {
        ZtLog.getInstance().d(logTag, "<updateSystemMsgById> id=" + id);
        PlatformManager.getRequestService().updateSystemMsgById(new UpdateSystemMsgReq(id)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UpdateSystemMsgRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UpdateSystemMsgRes res) {
                ZtLog.getInstance().d(logTag, "<updateSystemMsgById> res=" + res);
                if (res.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(res.getCode(), res.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(logTag, "<updateSystemMsgById> res=" + e.toString());
                callback.onError(-1, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests up to getLimit messages between getStartTime and getEndTime for uid, then passes
     * the response data to callback; the callers check that data for null. Nothing is stored here:
     * callers save the batch and move baseTime. Code 200 leads to onSuccess, other codes to
     * onError with the server code, and a transport failure to a fixed code with the exception
     * text.
     */
    public final void fetchBatchBeforeTime(String alarmHost, String uid, String getStartTime, String getEndTime, String getLimit, String appId, String appSecretKey, final IMessageListCallback callback) {
        ZtLog.getInstance().d(logTag, "<getBatchBeforeTime> alarmHost=" + alarmHost + "uid=" + uid + "time=" + getEndTime);
        // A null or empty appSecretKey falls back to ZtAppSdk.alarmSecretKey for signing.
        String secretKey = (appSecretKey == null || appSecretKey.isEmpty())
                ? ZtAppSdk.alarmSecretKey
                : appSecretKey;
        // The signature is computed from the same uid, start, end, limit and appId values that the
        // request sends.
        PlatformManager.getRequestService().getBatchBeforeTime(alarmHost, uid, getStartTime, getEndTime, getLimit, appId, SignUtils.getAlarmSign(uid, getStartTime, getEndTime, getLimit, appId, secretKey)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AlarmMsgRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AlarmMsgRes res) {
                ZtLog.getInstance().d(logTag, "<getBatchBeforeTime> res=" + res);
                if (res.getCode() == 200) {
                    callback.onSuccess(res.getData());
                } else {
                    callback.onError(res.getCode(), res.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(logTag, "<getBatchBeforeTime> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches forward in time. It requests up to 500 messages after syncStartTime, saves them,
     * writes the newest alarmTime as baseTime for uid, and repeats from that time while each batch
     * is full. For example, 1200 new messages arrive in batches of 500, 500 and 200: three
     * requests and one runnable call. runnable runs once, after the last batch or at once when a
     * reply is empty. onError receives the first failure, and the chain stops there.
     */
    public final void syncBeforeTime(String alarmHost, String uid, String syncStartTime, String appId, String appSecretKey, Runnable runnable, final IIntConsumer onError) {
        fetchBatchAfterTime(alarmHost, uid, syncStartTime, "500", appId, appSecretKey, new IMessageListCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                onError.accept(code, errorMsg);
            }

            @Override
            public void onSuccess(MessageListModel messageListModel) {
                if (messageListModel != null && !messageListModel.getMessages().isEmpty()) {
                    // newBaseTime starts at syncStartTime, so the watermark never moves backward.
                    Long newBaseTime = Long.valueOf(syncStartTime);
                    ArrayList<MessageModel> saveList = new ArrayList<>();

                    StringBuilder sb = new StringBuilder();
                    for (MessageModel messageModel : messageListModel.getMessages()) {
                        if (messageListModel.getSpeedServer() != null && !messageListModel.getSpeedServer().isEmpty() && !messageListModel.getSpeedServer().equalsIgnoreCase("null")) {
                            sb.setLength(0);
                            if (messageListModel.getOssPrefix().toLowerCase().contains("https")) {
                                sb.append("https://");
                            } else {
                                sb.append("http://");
                            }
                            sb.append(messageListModel.getSpeedServer());
                            sb.append("/");
                            sb.append(messageModel.getImageUrl());
                            String proxyImageUrl = sb.toString();
                            messageModel.setProxyImageUrl(proxyImageUrl);
                        }
                        messageModel.setImageUrl(messageListModel.getOssPrefix() + messageModel.getImageUrl());
                        saveList.add(messageModel);
                        if (newBaseTime < Long.parseLong(messageModel.getAlarmTime())) {
                            newBaseTime = Long.parseLong(messageModel.getAlarmTime());
                        }
                    }
                    // Each batch saves its rows and baseTime before the next request, so progress
                    // made before a failure is kept.
                    LitePal.saveAll(saveList);
                    ContentValues values = new ContentValues();
                    values.put("baseTime", newBaseTime);
                    LitePal.updateAll(MessageLoadModel.class, values, "uid = ?", uid);
                    // A batch shorter than the requested 500 ends the chain. The limit passed
                    // above and this number must change together.
                    if (messageListModel.getMessages().size() < 500) {
                        runnable.run();
                    } else {
                        // The next round starts from the reply callback, after the earlier request
                        // has completed. Each round asks for messages after the newest time seen
                        // so far.
                        syncBeforeTime(alarmHost, uid, String.valueOf(newBaseTime), appId, appSecretKey, runnable, onError);
                    }
                } else {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Requests up to getLimit messages after getStartTime for uid. Result handling matches
     * fetchBatchBeforeTime except for the error mapping below. getAlarmMsg, hasNewAlarmMsg and
     * syncBeforeTime use it.
     */
    public final void fetchBatchAfterTime(String alarmHost, String uid, String getStartTime, String getLimit, String appId, String appSecretKey, final IMessageListCallback callback) {
        ZtLog.getInstance().d(logTag, "<getBatchAfterTime> alarmHost=" + alarmHost + "uid=" + uid + "time=" + getStartTime);
        String secretKey = (appSecretKey == null || appSecretKey.isEmpty())
                ? ZtAppSdk.alarmSecretKey
                : appSecretKey;
        // No end time is sent, so the signature's end-time argument is an empty string. The key
        // fallback matches fetchBatchBeforeTime.
        PlatformManager.getRequestService().getBatchAfterTime(alarmHost, uid, getStartTime, getLimit, appId, SignUtils.getAlarmSign(uid, getStartTime, "", getLimit, appId, secretKey)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AlarmMsgRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AlarmMsgRes res) {
                ZtLog.getInstance().d(logTag, "<getBatchAfterTime> res=" + res);
                if (res.getCode() == 200) {
                    callback.onSuccess(res.getData());
                } else {
                    callback.onError(res.getCode(), res.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(logTag, "<getBatchAfterTime> res=" + e.toString());
                // A failure whose text contains "HTTP 488" is reported with -1, so callers can
                // tell it apart from the fixed code used for other transport failures.
                if (e.toString().contains("HTTP 488")) {
                    callback.onError(-1, e.toString());
                } else {
                    callback.onError(10191010, e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Error sink taking a code and a message, so callers of syncBeforeTime can pass a lambda such
     * as (code, message) -> callback.onError(code, message).
     */
    public interface IIntConsumer {
        void accept(int code, String errorMsg);
    }

}
