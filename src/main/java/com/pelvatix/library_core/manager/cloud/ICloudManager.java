/*
 * Declares the cloud-recording operations a manager offers: monthly and batch record queries,
 * cloud status, deleting recordings, downloading and concatenating video, building real-time m3u8
 * playlists, grabbing cover images, and sorting server records into lists of CloudRecordFileModel.
 * Methods that return void report their result through callback interfaces, while the int and
 * boolean methods return theirs directly. Several operations come in overload pairs, where the
 * longer form adds one argument: isProxyMode, category or isLocalBlackScreen.
 */
package com.pelvatix.library_core.manager.cloud;

import android.app.Application;
import android.content.Context;

import com.pelvatix.library_core.callback.IBatchCloudVideoListCallback;
import com.pelvatix.library_core.callback.ICloudDownloadCallback;
import com.pelvatix.library_core.callback.ICloudStatusCallback;
import com.pelvatix.library_core.callback.IDeviceIsCloudNewCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.IRecordingDownloadCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel;

import java.util.ArrayList;

public interface ICloudManager {
    /**
     * Takes the month as a string and reports its result as a list of ints through
     * IIntArrayListCallback.
     */
    void getCloudMonthRecord(String token, String region, String serverId, String deviceId, String month, IIntArrayListCallback callback);
    void getCloudStatus(String iccid, ICloudStatusCallback callback);
    /**
     * Deletes one day's recordings for a device, given by iccid, on the server at region, ip and
     * port; the local time and zone are passed along with the day.
     */
    void deleteDayRecord(String iccid, String region, String ip, String port, String day, String localTime, String zone, IResultCallback callback);
    /**
     * Same addressing as deleteDayRecord, but takes a list of record identifiers as strings in
     * place of a single day.
     */
    void deleteBatchRecord(String iccid, String region, String ip, String port, ArrayList<String> recordList, String localTime, String zone, IResultCallback callback);
    /**
     * Takes a time window from beginTime to endTime, an output path, and a flag naming the thread
     * for callbacks. RecordingCallbackAdapter in this package can bridge an ICloudDownloadCallback
     * to this callback type, passing the stored path to onSuccess.
     */
    void startRecord(String iccid, long beginTime, long endTime, String path, boolean isUIThreadCallback, IRecordingDownloadCallback callback);
    int processRealTimeM3u8(Context context, CloudRecordFileModel codRecord, String cloudToken);
    /**
     * Same as the overload above, plus an explicit isProxyMode argument; CloudRecordFileModel also
     * carries its own proxy-mode field.
     */
    int processRealTimeM3u8(Context context, CloudRecordFileModel codRecord, String cloudToken,boolean isProxyMode);
    /**
     * Works from a record model with a proxy-mode choice; the overload below works from a plain
     * video path instead. Both report through an IResultCallback with no payload.
     */
    void snapCoverImage(Context context, CloudRecordFileModel recordFileModel, boolean isProxyMode, String coverImageSavePath, IResultCallback callback);
    void snapCoverImage(String videoPath, String coverImageSavePath, IResultCallback callback);
    /**
     * Takes one BatchServerRecordModel together with three CloudRecordFileModel lists and returns
     * an int. The overload adds an int category.
     */
    int processRecordFileModes(BatchServerRecordModel batchServerRecord, ArrayList<CloudRecordFileModel> realTimeIFrameRecodeList, ArrayList<CloudRecordFileModel> normalIFrameRecodeList, ArrayList<CloudRecordFileModel> selectServerRecordFileMode);
    int processRecordFileModes(BatchServerRecordModel batchServerRecord, ArrayList<CloudRecordFileModel> realTimeIFrameRecodeList, ArrayList<CloudRecordFileModel> normalIFrameRecodeList, ArrayList<CloudRecordFileModel> selectServerRecordFileMode, int category);
    /**
     * Has the same parameter lists and return type as processRecordFileModes, so only the method
     * name tells the two families apart.
     */
    int processRecordFileModes2(BatchServerRecordModel batchServerRecord, ArrayList<CloudRecordFileModel> realTimeIFrameRecodeList, ArrayList<CloudRecordFileModel> normalIFrameRecodeList, ArrayList<CloudRecordFileModel> selectServerRecordFileMode);
    int processRecordFileModes2(BatchServerRecordModel batchServerRecord, ArrayList<CloudRecordFileModel> realTimeIFrameRecodeList, ArrayList<CloudRecordFileModel> normalIFrameRecodeList, ArrayList<CloudRecordFileModel> selectServerRecordFileMode, int category);
    void getBatchCloudRecord(Application application, GetDeviceListRes.CameraModel currentDevice, String currentDate, long currentSelectTime, String cloudToken,String zoneId, IBatchCloudVideoListCallback callback);
    void checkIsCloudNew(String camId, IDeviceIsCloudNewCallback callback);
    /**
     * Takes the selected records, a range from seekBarMin to seekBarMax, and a base save path, and
     * reports progress and the outcome through ICloudDownloadCallback. The overload adds
     * isLocalBlackScreen, a flag that CloudRecordFileModel also holds.
     */
    void conCatVideoFile(GetDeviceListRes.CameraModel currentDevice, ArrayList<CloudRecordFileModel> realTimeIFrameRecodeList, ArrayList<CloudRecordFileModel> normalIFrameRecodeList,
                         ArrayList<CloudRecordFileModel> selectBatchRecordList, long seekBarMin, long seekBarMax, String recordSaveBasePath, ICloudDownloadCallback callback);
    void conCatVideoFile(GetDeviceListRes.CameraModel currentDevice, ArrayList<CloudRecordFileModel> realTimeIFrameRecodeList, ArrayList<CloudRecordFileModel> normalIFrameRecodeList,
                         ArrayList<CloudRecordFileModel> selectBatchRecordList, long seekBarMin, long seekBarMax, String recordSaveBasePath,boolean isLocalBlackScreen, ICloudDownloadCallback callback);
    /**
     * The stop call that pairs with conCatVideoFile; it takes no arguments, so it names no
     * particular job.
     */
    void stopCatVideFile();
    /**
     * Answers a yes/no question about one position within a batch record, synchronously.
     */
    boolean isSmallTimeSlotCloud(BatchServerRecordModel batchServerRecord, int position);

}
