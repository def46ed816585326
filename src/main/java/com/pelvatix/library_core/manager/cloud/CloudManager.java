/*
 * Serves cloud recordings for the SDK. It calls the platform's cloud endpoints through RxJava,
 * caches each day's record list as a JSON file tracked by a LitePal CloudLoadModel row, and turns
 * that list into grouped CloudRecordFileModel segments, HLS playlists, cover frames and FFmpegKit
 * MP4 exports built from presigned S3 URLs. A typical caller runs getBatchCloudRecord first, then
 * processRecordFileModes or processRecordFileModes2 to fill one group list per lens, then
 * processRealTimeM3u8 for playback or conCatVideoFile for download. Record lists 0, 1 and 2 hold
 * lenses one to three, which the uid suffixes _0, _1 and _2 select. The instance field
 * lastRequestTime and the static maxGroupSize are shared between calls.
 */
package com.pelvatix.library_core.manager.cloud;

import android.app.Application;
import android.content.Context;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBatchCloudVideoListCallback;
import com.pelvatix.library_core.callback.ICloudDownloadCallback;
import com.pelvatix.library_core.callback.ICloudStatusCallback;
import com.pelvatix.library_core.callback.IDeviceIsCloudNewCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.IRecordingDownloadCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.DeleteCloudRecordReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel;
import com.pelvatix.library_core.platform.bean.response.cloud.CloudServer;
import com.pelvatix.library_core.platform.bean.response.cloud.DeleteCloudRecordRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetBatchCloudRecordRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetCloudMonthRecordRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetCloudStatusRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetDeviceIsCloudNewRes;
import com.pelvatix.library_core.platform.bean.response.cloud.RecordFile;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateUtils;
import org.litepal.LitePal;

public class CloudManager implements ICloudManager {
    public static final String TAG = "CloudManager";
    /**
     * Set to one minute before the current time just before each batch-record request, and copied
     * into the CloudLoadModel row when the response is cached. getBatchCloudRecord answers from
     * the cache without a request once this stored stamp is at or after the next day's local
     * midnight. Every call on this instance reads and writes the same field.
     */
    public long lastRequestTime = 0;
    /**
     * Static, so all instances share it. Both grouping methods clamp their thresholdSeconds
     * argument into 5..30 and store the result here before grouping. processRecordFileModes2 uses
     * it as the most files a group may hold. processRecordFileModes uses it as the modulus of the
     * counter that forces a new group.
     */
    public static int maxGroupSize = 20;

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own parser for
     * yyyy-MM-dd day keys. It uses the device's default time zone, so parseDate yields local
     * midnight of the given day.
     */
    public final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Per-thread formatter for the #EXT-X-PROGRAM-DATE-TIME tags in generated playlists. Fixing
     * the zone to UTC makes the literal Z suffix correct; for example, epoch millisecond 0 formats
     * as 1970-01-01T00:00:00.000Z.
     */
    public final ThreadLocal<SimpleDateFormat> utcDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf;
        }
    };

    /**
     * Renders epoch milliseconds as local yyyy-MM-dd HH:mm:ss text for the black-screen padding
     * log lines in fillWithBlackScreen. It builds a new formatter on every call, so concurrent
     * callers never share one.
     */
    public final String formatTimestamp(long timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = "";
        try {
            result = sdf.format(new Date(timestamp));
        } catch (NumberFormatException e) {
            ZtLog.getInstance().e("TimeUtil", "stampToDate_record --> NumberFormatException");
        }
        return result;
    }


    /**
     * Turns a yyyy-MM-dd day key into a Date at local midnight through the per-thread parser,
     * returning null when the text does not parse. getBatchCloudRecord adds one day to the result
     * to get the end of the day it is checking.
     */
    public final Date parseDate(String dateString) {
        try {
            return dateFormat.get().parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Asks the platform's checkIsCloudNew endpoint about the token and delivers the answer on the
     * Android main thread. This endpoint signals success with code 200, unlike the recording
     * endpoints further down, which use 0. Any non-200 code is passed to onError unchanged with
     * the server's message.
     */
    @Override
    public void checkIsCloudNew(String token, IDeviceIsCloudNewCallback iDeviceIsCloudNewCallback) {
        ZtLog.getInstance().d(TAG, "<checkIsCloudNew>");

        PlatformManager.getRequestService().checkIsCloudNew(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceIsCloudNewRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkIsCloudNew> res=" + e.toString());
                        // Transport and parsing failures are all reported with the same fixed code
                        // 10191010 plus the exception text, so callers cannot tell them apart by
                        // code.
                        iDeviceIsCloudNewCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onNext(GetDeviceIsCloudNewRes getDeviceIsCloudNewRes) {
                        ZtLog.getInstance().d(TAG, "<checkIsCloudNew> res=" + getDeviceIsCloudNewRes);

                        if (getDeviceIsCloudNewRes.getCode() == 200) {
                            iDeviceIsCloudNewCallback.onSuccess(getDeviceIsCloudNewRes.getData());
                        } else {
                            iDeviceIsCloudNewCallback.onError(getDeviceIsCloudNewRes.getCode(), getDeviceIsCloudNewRes.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Exports the span from startTime to endTime (epoch ms, 4 s to 10 min) of cloud recordings to
     * savePath as MP4. It finds the group and segment that hold each boundary in the first stream,
     * turns the offsets inside those segments into ffmpeg time strings, and flattens the covered
     * segments into one list. That list goes to concatCloudMultiplexVideo for multiplex cameras
     * and to concatVideoFiles otherwise. Extra lenses reuse the first stream's indexes and are
     * exported one after another to _2 and _3 files. Validation failures return codes -1 to -9
     * before any ffmpeg work starts.
     */
    @Override
    public void conCatVideoFile(GetDeviceListRes.CameraModel cameraModel, ArrayList<CloudRecordFileModel> taskRecordFileModels, ArrayList<CloudRecordFileModel> taskRecordFileModels2, ArrayList<CloudRecordFileModel> taskRecordFileModels3, long startTime, long endTime, String savePath, boolean needProxy, ICloudDownloadCallback callback) {
        // 检查输入参数
        if (taskRecordFileModels == null || taskRecordFileModels.size() <= 0) {
            // The first stream's group list is required for every camera model, since all boundary
            // searches run on it.
            callback.onError(-1, "Input data set exception");
            return;
        }
        // Multiplex and stitched cameras skip the checks on the second and third lists. For other
        // models, a double-screen or three-screen camera needs a non-empty second list, and a
        // three-screen camera also needs a non-empty third list.
        if (CameraModelHelp.isSupportCloudMultiplex(cameraModel) || CameraModelHelp.isSupportCloudStitched(cameraModel)) {
            ZtLog.getInstance().e(TAG, "FFmpeg concat video CloudMultiplex");
        } else {
            if ((taskRecordFileModels2 == null || taskRecordFileModels2.size() <= 0) && (CameraModelHelp.isDoubleScreenWithFlow(cameraModel) || CameraModelHelp.isRealThreeScreen(cameraModel))) {
                callback.onError(-1, "Input data set exception");
                return;
            }
            if ((taskRecordFileModels3 == null || taskRecordFileModels3.size() <= 0) && CameraModelHelp.isRealThreeScreen(cameraModel)) {
                callback.onError(-1, "Input data set exception");
                return;
            }
        }

        // 检查时间参数
        if (startTime >= endTime) {
            callback.onError(-2, "Start time is greater than or equal to end time");
            return;
        }

        // 检查时间间隔
        long minRecord = endTime - startTime;
        // minRecord is the requested span in milliseconds. For example, 3 999 fails with -3 and
        // 600 001 fails with -4, while exactly 4 000 or exactly 600 000 passes both checks.
        if (minRecord < 4000) {
            callback.onError(-3, "Selected recording time is less than 4 seconds");
            return;
        }
        if (minRecord > 600000) {
            callback.onError(-4, "Selected recording time is greater than 10 minutes");
            return;
        }

        // 检查保存路径
        if (savePath == null || savePath.isEmpty() || !savePath.endsWith(".mp4")) {
            // The .mp4 suffix is required because the paths for the second and third lenses, and
            // the multiplex playlist, are made by replacing that suffix.
            callback.onError(-5, "Video storage path is empty or format is abnormal");
            return;
        }
        
        ZtLog.getInstance().e(TAG, "Card recording download startTime = " + startTime + ", endTime = " + endTime + ", offset = 0 , savePath = " + savePath);


        //查找对应的开始时间
        int beginStreamModelFileIndex = -1;
        // The scan expects groups in ascending time order and takes the first group that ends
        // after startTime. A start that falls in a gap between groups therefore moves forward to
        // the next group, and the negative offset this gives is clamped to zero below.
        for (int i = 0; i < taskRecordFileModels.size(); i++) {
            if (taskRecordFileModels.get(i).getEndTime() > startTime) {
                beginStreamModelFileIndex = i;
                break;
            }
        }
        // Code -6 means every group ended at or before startTime, so there is nothing to export.
        if (beginStreamModelFileIndex == -1) {
            callback.onError(-6, "Input start time error");
            return;
        }
        //查找具体对应的视频段
        int beginStreamModelSubListIndex = -1;
        // Applies the same first-end-after-startTime rule inside the chosen group's segment list,
        // so the export begins in the earliest segment still running at startTime.
        for (int j = 0; j < taskRecordFileModels.get(beginStreamModelFileIndex).getSubList().size(); j++) {
            if (taskRecordFileModels.get(beginStreamModelFileIndex).getSubList().get(j).getEndTime() > startTime) {
                beginStreamModelSubListIndex = j;
                break;
            }
        }
        // Code -7 arises when the chosen group has no segment ending after startTime, for example
        // when its segment list is empty.
        if (beginStreamModelSubListIndex == -1) {
            callback.onError(-7, "Input start time error");
            return;
        }


        //计算出实际选中的时间
        long beginOffset = startTime - taskRecordFileModels.get(beginStreamModelFileIndex).getSubList().get(beginStreamModelSubListIndex).getBeginTime();
        long realSelectTime = 0;
        if (beginOffset <= 0) {
            beginOffset = 0;
        }
        // The millisecond part becomes a decimal fraction. Values from 99 to 998 ms are divided by
        // 10 and written after the dot, so 350 ms gives .35; values below 99 ms give .000.
        long remainder = beginOffset % 1000;
        String millisecondsStr = "";
        if (remainder >= 99 && remainder < 999) {
            millisecondsStr = "." + remainder / 10;
        } else if (remainder >= 999) {

        } else {
            millisecondsStr = ".000";
        }
        long seconds = beginOffset / 1000;
        // Whole seconds are first rounded down to a multiple of 4 and then reduced modulo 60. For
        // example, a beginOffset of 9 350 ms gives 9 s, then 8 s, and with the .35 fraction the
        // string becomes 00:00:08.35, which is used as the -ss seek of the first input.
        int remainingSeconds = (int) ((seconds - seconds % 4) % 60);
        int minutes = 0;
        if (remainingSeconds >= 60) {
            minutes = remainingSeconds / 60;
        }
        String startOffsetTime = "";
        if (minutes == 0) {
            startOffsetTime = "00:00:" + (remainingSeconds < 10 ? "0" + remainingSeconds : remainingSeconds) + millisecondsStr;
        } else {
            startOffsetTime = "00:" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (remainingSeconds < 10 ? "0" + remainingSeconds : remainingSeconds) + millisecondsStr;
        }

        // The second and third lenses get their own start offsets because their segments can begin
        // at slightly different moments than the first lens. They index their lists with the group
        // and segment positions found in the first stream, so every list must have the same group
        // structure.
        String startOffsetTime2 = "";
        String startOffsetTime3 = "";
        if (CameraModelHelp.isSupportCloudMultiplex(cameraModel) || CameraModelHelp.isSupportCloudStitched(cameraModel)) {
            startOffsetTime2 = "";
            startOffsetTime3 = "";
        } else {
            if (CameraModelHelp.isRealThreeScreen(cameraModel) || CameraModelHelp.isDoubleScreenWithFlow(cameraModel)) {
                // Same arithmetic as the first stream, applied to the second lens's segment at the
                // same position; the result seeks the first input of the _2 export.
                long beginOffset2 = startTime - taskRecordFileModels2.get(beginStreamModelFileIndex).getSubList().get(beginStreamModelSubListIndex).getBeginTime();
                if (beginOffset2 <= 0) {
                    beginOffset2 = 0;
                }
                long remainder2 = beginOffset2 % 1000;
                String millisecondsStr2 = "";
                if (remainder2 >= 99 && remainder2 < 999) {
                    millisecondsStr2 = "." + remainder2 / 10;
                } else if (remainder2 >= 999) {

                } else {
                    millisecondsStr2 = ".000";
                }
                long seconds2 = beginOffset2 / 1000;
                int remainingSeconds2 = (int) ((seconds2 - seconds2 % 4) % 60);
                int minutes2 = 0;
                if (remainingSeconds2 >= 60) {
                    minutes2 = remainingSeconds2 / 60;
                }
                if (minutes2 == 0) {
                    startOffsetTime2 = "00:00:" + (remainingSeconds2 < 10 ? "0" + remainingSeconds2 : remainingSeconds2) + millisecondsStr2;
                } else {
                    startOffsetTime2 = "00:" + (minutes2 < 10 ? "0" + minutes2 : minutes2) + ":" + (remainingSeconds2 < 10 ? "0" + remainingSeconds2 : remainingSeconds2) + millisecondsStr2;
                }
            }

            // Only three-screen cameras compute a third offset; it seeks the first input of the _3
            // export.
            if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
                long beginOffset3 = startTime - taskRecordFileModels3.get(beginStreamModelFileIndex).getSubList().get(beginStreamModelSubListIndex).getBeginTime();
                if (beginOffset3 <= 0) {
                    beginOffset3 = 0;
                }
                long remainder3 = beginOffset3 % 1000;
                String millisecondsStr3 = "";
                if (remainder3 >= 99 && remainder3 < 999) {
                    millisecondsStr3 = "." + remainder3 / 10;
                } else if (remainder3 >= 999) {

                } else {
                    millisecondsStr3 = ".000";
                }
                long seconds3 = beginOffset3 / 1000;
                int remainingSeconds3 = (int) ((seconds3 - seconds3 % 4) % 60);
                int minutes3 = 0;
                if (remainingSeconds3 >= 60) {
                    minutes3 = remainingSeconds3 / 60;
                }
                if (minutes3 == 0) {
                    startOffsetTime3 = "00:00:" + (remainingSeconds3 < 10 ? "0" + remainingSeconds3 : remainingSeconds3) + millisecondsStr3;
                } else {
                    startOffsetTime3 = "00:" + (minutes3 < 10 ? "0" + minutes3 : minutes3) + ":" + (remainingSeconds3 < 10 ? "0" + remainingSeconds3 : remainingSeconds3) + millisecondsStr3;
                }
            }
        }

        /**
         * 查找结束时间对应的索引
         */
        int endStreamModelFileIndex = -1;
        // Scans groups from the end for the last one that either ends at or before endTime or
        // still runs across it. An endTime after every group picks the last group, and an endTime
        // inside a gap picks the group before the gap.
        for (int i = taskRecordFileModels.size() - 1; i >= 0; i--) {
            if (taskRecordFileModels.get(i).getEndTime() <= endTime) {
                endStreamModelFileIndex = i;
                break;
            } else {
                if (taskRecordFileModels.get(i).getEndTime() > endTime && taskRecordFileModels.get(i).getBeginTime() < endTime) {
                    endStreamModelFileIndex = i;
                    break;
                }
            }
        }
        // Code -8 means every group begins at or after endTime.
        if (endStreamModelFileIndex == -1) {
            callback.onError(-8, "Input end time error");
            return;
        }


        /**
         * 查找具体对应的视频段
         */
        int endStreamModelSubListIndex = -1;
        // The same backward rule inside the end group picks the last segment that ends by endTime
        // or runs across it.
        for (int j = taskRecordFileModels.get(endStreamModelFileIndex).getSubList().size() - 1; j >= 0; j--) {
            if (taskRecordFileModels.get(endStreamModelFileIndex).getSubList().get(j).getEndTime() <= endTime) {
                endStreamModelSubListIndex = j;
                break;
            } else {
                if (taskRecordFileModels.get(endStreamModelFileIndex).getSubList().get(j).getEndTime() > endTime && taskRecordFileModels.get(endStreamModelFileIndex).getSubList().get(j).getBeginTime() < endTime) {
                    endStreamModelSubListIndex = j;
                    break;
                }
            }
        }
        // Code -9 arises when no segment of the end group qualifies, for example when its segment
        // list is empty.
        if (endStreamModelSubListIndex == -1) {
            callback.onError(-9, "Input end time error");
            return;
        }


        //计算时间偏移
        long endOffset = endTime - taskRecordFileModels.get(endStreamModelFileIndex).getSubList().get(endStreamModelSubListIndex).getBeginTime();
        remainingSeconds = (int) (endOffset / 1000) % 60;
        minutes = 0;
        if (remainingSeconds >= 60) {
            minutes = remainingSeconds / 60;
        }
        String endOffsetTime = "";
        if (minutes == 0) {
            endOffsetTime = "00:00:" + (remainingSeconds < 10 ? "0" + remainingSeconds : remainingSeconds);
        } else {
            endOffsetTime = "00:" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (remainingSeconds < 10 ? "0" + remainingSeconds : remainingSeconds);
        }


        //截取指定时间段的视频文件
        ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload = new ArrayList<>();
        if (beginStreamModelFileIndex == endStreamModelFileIndex) {
            // When both boundaries fall in the same group, only the segments from the start index
            // to the end index are taken.
            taskRecordFileModelsForDownload.addAll(taskRecordFileModels.get(beginStreamModelFileIndex).getSubList().subList(beginStreamModelSubListIndex, endStreamModelSubListIndex + 1));
        } else {
            taskRecordFileModelsForDownload.addAll(taskRecordFileModels.get(beginStreamModelFileIndex).getSubList().subList(beginStreamModelSubListIndex, taskRecordFileModels.get(beginStreamModelFileIndex).getSubList().size()));
            for (int k = beginStreamModelFileIndex + 1; k < endStreamModelFileIndex; k++) {
                taskRecordFileModelsForDownload.addAll(taskRecordFileModels.get(k).getSubList());
            }
            taskRecordFileModelsForDownload.addAll(taskRecordFileModels.get(endStreamModelFileIndex).getSubList().subList(0, endStreamModelSubListIndex + 1));
        }

        // For multiplex and stitched cameras, the neighbour is the previous segment of the same
        // group, or the last segment of the previous group when the start segment is the first in
        // its group.
        if (CameraModelHelp.isSupportCloudMultiplex(cameraModel) || CameraModelHelp.isSupportCloudStitched(cameraModel)) {
            // 尝试在主录像段前补充上一段的录像，便于画面衔接
            CloudRecordFileModel prevMainSegment = null;
            if (beginStreamModelSubListIndex > 0) {
                prevMainSegment = taskRecordFileModels.get(beginStreamModelFileIndex).getSubList().get(beginStreamModelSubListIndex - 1);
            } else if (beginStreamModelFileIndex > 0) {
                ArrayList<CloudRecordFileModel> prevSubList = taskRecordFileModels.get(beginStreamModelFileIndex - 1).getSubList();
                if (prevSubList != null && !prevSubList.isEmpty()) {
                    prevMainSegment = prevSubList.get(prevSubList.size() - 1);
                }
            }
            // A neighbour that is a black-screen placeholder is not added, and when the start is
            // the very first segment of the first group nothing is added.
            if (prevMainSegment != null && !prevMainSegment.isLocalBlackScreen()) {
                taskRecordFileModelsForDownload.add(0, prevMainSegment);
                ZtLog.getInstance().e(TAG, "Cloud multiplex download prepend segment = " + prevMainSegment.getFilePath());
            }
        }

        // The multiplex export builds its own playlist from the segment models, so presigned URLs
        // are collected only for the other path; collectVideoPaths drops black-screen placeholders
        // from the URL list.
        ArrayList<String> videoPathList = new ArrayList<>();
        if (!CameraModelHelp.isSupportCloudMultiplex(cameraModel)) {
            collectVideoPaths(taskRecordFileModelsForDownload, videoPathList, needProxy);
        }
        // duration sums the full length of every selected segment, including black-screen
        // placeholders and any prepended segment. It is the denominator of the time-based progress
        // reported by ffmpeg statistics.
        long duration = 0;
        for (int i = 0; i < taskRecordFileModelsForDownload.size(); i++) {
            duration += (taskRecordFileModelsForDownload.get(i).getEndTime() - taskRecordFileModelsForDownload.get(i).getBeginTime());
        }

        // Progress values passed to the callback are fractions from 0 to 1; reporting 0 here
        // happens before any ffmpeg session starts.
        callback.onProcess(0);
        // Any error from the multiplex export reaches the caller as -10 with a fixed message,
        // replacing ffmpeg's own code and text.
        if (CameraModelHelp.isSupportCloudMultiplex(cameraModel)) {
            concatCloudMultiplexVideo(cameraModel, taskRecordFileModelsForDownload, startOffsetTime, endOffsetTime, savePath, duration, needProxy, new ICloudDownloadCallback() {
                @Override
                public void onProcess(double percent) {
                    callback.onProcess(percent);
                }

                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "Download successful");
                    callback.onSuccess();
                }

                @Override
                public void onError(int code, String massage) {
                    ZtLog.getInstance().e(TAG, "Download failed");
                    callback.onError(-10, "Download failed");
                }
            });
        } else {
            // Copies of the indexes and strings for the nested callbacks, which run after this
            // method has returned.
            final int finalBeginGroupIndex = beginStreamModelFileIndex;
            final int finalEndGroupIndex = endStreamModelFileIndex;
            final int finalBeginGroupInnerIndex = beginStreamModelSubListIndex;
            final int finalEndGroupInnerIndex = endStreamModelSubListIndex;
            final String finalOffsetStr2 = startOffsetTime2;
            final String finalOffsetStr3 = startOffsetTime3;
            final String finalDurationStr = endOffsetTime;
            final long finalTotalRealSelectTime = duration;
            // The first lens is exported with audio (hasAudio true) and the others without. isM3u8
            // is false because the inputs are plain presigned segment URLs.
            concatVideoFiles(videoPathList, startOffsetTime, endOffsetTime, savePath, true, duration, false, new ICloudDownloadCallback() {
                @Override
                public void onProcess(double percent) {
                    // Progress is split across lenses. With two lenses the first export covers 0
                    // to 0.5 and the second 0.5 to 1; with three lenses the exports cover 0 to
                    // 0.33, 0.33 to 0.66 and 0.66 to 0.99.
                    if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel)) {
                        callback.onProcess(percent * 0.5);
                    } else if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
                        callback.onProcess(percent * 0.33);
                    } else {
                        callback.onProcess(percent);
                    }
                }

                @Override
                public void onSuccess() {
                    if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel) || CameraModelHelp.isRealThreeScreen(cameraModel)) {
                        // The second lens's range is built only after the first export has
                        // succeeded, using the same group and segment indexes, so a failed first
                        // export never starts the second.
                        ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload2 = new ArrayList<>();
                        if (finalBeginGroupIndex == finalEndGroupIndex) {
                            taskRecordFileModelsForDownload2.addAll(taskRecordFileModels2.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, finalEndGroupInnerIndex + 1));
                        } else {
                            taskRecordFileModelsForDownload2.addAll(taskRecordFileModels2.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, taskRecordFileModels2.get(finalBeginGroupIndex).getSubList().size()));

                            for (int k = finalBeginGroupIndex + 1; k < finalEndGroupIndex; k++) {
                                taskRecordFileModelsForDownload2.addAll(taskRecordFileModels2.get(k).getSubList());
                            }

                            taskRecordFileModelsForDownload2.addAll(taskRecordFileModels2.get(finalEndGroupIndex).getSubList().subList(0, finalEndGroupInnerIndex + 1));
                        }

                        ArrayList<String> videoPathList2 = new ArrayList<>();
                        collectVideoPaths(taskRecordFileModelsForDownload2, videoPathList2, needProxy);

                        // If every selected segment of the second lens is a black-screen
                        // placeholder, no URL is collected. The whole export then ends as a
                        // success with only the first file, and no third-lens export is attempted.
                        if (videoPathList2.isEmpty()) {
                            callback.onSuccess();
                            return;
                        }

                        // String.replace rewrites every occurrence of .mp4 in the path, so
                        // /x/clip.mp4 becomes /x/clip_2.mp4.
                        String savePath2 = savePath.replace(".mp4", "_2.mp4");
                        // The second lens reuses the first lens's end offset and total duration
                        // but seeks with its own start offset.
                        concatVideoFiles(videoPathList2, finalOffsetStr2, finalDurationStr, savePath2, false, finalTotalRealSelectTime, false, new ICloudDownloadCallback() {
                            @Override
                            public void onProcess(double percent) {
                                if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel)) {
                                    callback.onProcess(percent * 0.5 + 0.5);
                                } else if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
                                    callback.onProcess(percent * 0.33 + 0.33);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                // Three-screen cameras then build and export the third lens in the
                                // same way to a _3.mp4 file. Double-screen cameras finish here.
                                if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
                                    ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload3 = new ArrayList<>();
                                    if (finalBeginGroupIndex == finalEndGroupIndex) {
                                        taskRecordFileModelsForDownload3.addAll(taskRecordFileModels3.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, finalEndGroupInnerIndex + 1));
                                    } else {
                                        taskRecordFileModelsForDownload3.addAll(taskRecordFileModels3.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, taskRecordFileModels3.get(finalBeginGroupIndex).getSubList().size()));

                                        for (int k = finalBeginGroupIndex + 1; k < finalEndGroupIndex; k++) {
                                            taskRecordFileModelsForDownload3.addAll(taskRecordFileModels3.get(k).getSubList());
                                        }

                                        taskRecordFileModelsForDownload3.addAll(taskRecordFileModels3.get(finalEndGroupIndex).getSubList().subList(0, finalEndGroupInnerIndex + 1));
                                    }

                                    ArrayList<String> videoPathList3 = new ArrayList<>();
                                    collectVideoPaths(taskRecordFileModelsForDownload3, videoPathList3, needProxy);

                                    if (videoPathList3.isEmpty()) {
                                        callback.onSuccess();
                                        return;
                                    }

                                    String savePath3 = savePath.replace(".mp4", "_3.mp4");
                                    // The third export maps its progress onto 0.66 to 0.99 of the
                                    // overall bar.
                                    concatVideoFiles(videoPathList3, finalOffsetStr3, finalDurationStr, savePath3, false, finalTotalRealSelectTime, false, new ICloudDownloadCallback() {
                                        @Override
                                        public void onProcess(double percent) {
                                            callback.onProcess(percent * 0.33 + 0.66);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            ZtLog.getInstance().e(TAG, "Download successful");
                                            callback.onSuccess();
                                        }

                                        @Override
                                        public void onError(int code, String massage) {
                                            // A third-lens failure is reported as -12 after the
                                            // first two files were already written.
                                            ZtLog.getInstance().e(TAG, "Third stream download failed");
                                            callback.onError(-12, "Third stream download failed");
                                        }
                                    });
                                } else {
                                    ZtLog.getInstance().e(TAG, "Download successful");
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void onError(int code, String massage) {
                                // A second-lens failure is reported as -11; the first lens's file
                                // has already been written at this point.
                                ZtLog.getInstance().e(TAG, "Second stream download failed");
                                callback.onError(-11, "Second stream download failed");
                            }
                        });
                    } else {
                        ZtLog.getInstance().e(TAG, "Download successful");
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String massage) {
                    // A failure of the first export is reported as -10, and no further lenses are
                    // tried.
                    ZtLog.getInstance().e(TAG, "Download failed");
                    callback.onError(-10, "Download failed");
                }
            });
        }
    }

    /**
     * Immutable value holding a slot index and the left, top, right and bottom edges of a crop
     * area as floats. Its fields are package-private and are fixed when it is constructed.
     */
    public static final class StitchedCropRegion {
        final int slotIndex;
        final float left;
        final float top;
        final float right;
        final float bottom;

        public StitchedCropRegion(int slotIndex, float left, float top, float right, float bottom) {
            this.slotIndex = slotIndex;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * Asks the server to delete the recordings listed in timeList, then removes the same begin
     * times from the day's cached JSON, so a later cache read does not list them. Both the request
     * and the callbacks run on an io thread, so a caller must switch threads before touching UI. A
     * server code of 0 is reported as success even when there is no cache, the cache cannot be
     * read, or the stream list is missing. Only a non-zero code or a transport failure reaches
     * onError.
     */
    @Override
    public void deleteBatchRecord(String cloudHost, String token, String dateTime, String time, ArrayList<String> timeList, String deviceId, String masterKey, IResultCallback iResultCallback) {
        ZtLog.getInstance().e(TAG, "<deleteBatchRecord> uid=" + token + "startTime=" + time + "timeList=" + timeList);
        // A non-empty masterKey argument replaces the SDK-wide ZtAppSdk.cloudSecretKey as the
        // signing key for this request.
        String masterKeyFinal = ZtAppSdk.cloudSecretKey;
        if (masterKey != null && !masterKey.isEmpty()) {
            masterKeyFinal = masterKey;
        }
        DeleteCloudRecordReq deleteCloudRecordReq = new DeleteCloudRecordReq();
        deleteCloudRecordReq.setAppId(deviceId);
        deleteCloudRecordReq.setUid(token);
        deleteCloudRecordReq.setStartTime(time);
        deleteCloudRecordReq.setTimeList(timeList);

        deleteCloudRecordReq.setSign(SignUtils.getCloudSign(token, null, time, null, deviceId, masterKeyFinal));

        // The result is observed on an io thread, so the LitePal query and file rewrite in onNext
        // run off the main thread.
        PlatformManager.getRequestService().deleteBatchRecord(cloudHost, deleteCloudRecordReq)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<DeleteCloudRecordRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().e(TAG, "<deleteBatchRecord> res=" + e.toString());
                        iResultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onNext(DeleteCloudRecordRes deleteCloudRecordRes) {
                        ZtLog.getInstance().e(TAG, "<deleteBatchRecord> res=" + deleteCloudRecordRes);
                        // This endpoint signals success with code 0; the cache is edited only in
                        // that case.
                        if (deleteCloudRecordRes.getCode() == 0) {

                            // Cache rows are keyed by the bare device uid, so a trailing _0, _1 or
                            // _2 stream suffix is removed first; for example, abc_1 looks up abc.
                            CloudLoadModel cloudLoadModel = LitePal.where("uid = ? and date = ?", token.replaceFirst("_[012]$", ""), dateTime).findFirst(CloudLoadModel.class);

                            if (cloudLoadModel != null && cloudLoadModel.getJsonDataPath() != null && !cloudLoadModel.getJsonDataPath().isEmpty()) {
                                ZtLog.getInstance().e(TAG, "<deleteBatchRecord> Has local data");

                                Gson gson = new Gson();
                                String file2String = FileIOUtils.readFile2String(cloudLoadModel.getJsonDataPath());
                                ZtLog.getInstance().e(TAG, file2String == null ? "file2String is null" : "file2String length=" + file2String.length());
                                BatchServerRecordModel batchServerRecordModel = null;
                                if (file2String != null) {
                                    batchServerRecordModel = gson.fromJson(file2String, BatchServerRecordModel.class);
                                }

                                ZtLog.getInstance().e(TAG, "<deleteBatchRecord> from database onSuccess size=" + batchServerRecordModel);
                                // A missing or empty server list or record list means there is
                                // nothing to edit, so success is reported with the cache left as
                                // it is.
                                if (batchServerRecordModel != null && batchServerRecordModel.getCloudServer() != null && batchServerRecordModel.getRecordFile() != null) {
                                    if (batchServerRecordModel.getCloudServer().isEmpty() || batchServerRecordModel.getRecordFile().isEmpty()) {
                                        iResultCallback.onSuccess();
                                        return;
                                    }
                                } else {
                                    iResultCallback.onSuccess();
                                    return;
                                }

                                // The list to edit follows the token: containing _1 selects list
                                // 1, containing _2 selects list 2, and anything else selects list
                                // 0.
                                int index = 0;
                                if (token.contains("_1")) {
                                    index = 1;
                                } else if (token.contains("_2")) {
                                    index = 2;
                                } else {
                                    index = 0;
                                }
                                // A cached model with too few record lists for that index is left
                                // untouched.
                                if (batchServerRecordModel.getRecordFile().size() <= index) {
                                    iResultCallback.onSuccess();
                                    return;
                                }

                                // 将时间戳转换为Set<Long>
                                Set<Long> timeSet = new HashSet<>();
                                // Entries that are not decimal numbers are skipped, so one bad
                                // value does not stop the rest. For example, the list [1000, x]
                                // removes only cached records that begin at 1000.
                                for (String timeStr : timeList) {
                                    try {
                                        Long timeVal = Long.parseLong(timeStr);
                                        timeSet.add(timeVal);
                                    } catch (NumberFormatException e) {
                                        // 忽略无法解析的时间戳
                                    }
                                }
                                // A cached record is removed only when its begin time equals one
                                // of the parsed values exactly.
                                batchServerRecordModel.getRecordFile().get(index).removeIf(recordFile -> timeSet.contains(recordFile.getBeginTime()));

                                // The pruned model is written back to the same file, and the
                                // LitePal row still points to it, so the row needs no update.
                                FileIOUtils.writeFileFromString(cloudLoadModel.getJsonDataPath(), gson.toJson(batchServerRecordModel));

                                iResultCallback.onSuccess();
                            } else {
                                iResultCallback.onSuccess();
                            }
                        } else {
                            iResultCallback.onError(deleteCloudRecordRes.getCode(), deleteCloudRecordRes.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes a time range on the server, then prunes the day's cached JSON. In the token's record
     * list, records whose begin time lies between startTime and endTime, both ends included, are
     * dropped. If either time string is not a number, the server deletion is still reported as
     * success and the cache is left as it was. As in deleteBatchRecord, callbacks arrive on an io
     * thread, and problems with the cache never turn a server success into an error.
     */
    @Override
    public void deleteDayRecord(String cloudHost, String token, String dateTime, String startTime, String endTime, String deviceId, String masterKey, IResultCallback iResultCallback) {
        ZtLog.getInstance().e(TAG, "<deleteDayRecord> uid=" + token + "selectTime=" + dateTime + "startTime=" + startTime + "endTime=" + endTime);
        String masterKeyFinal = ZtAppSdk.cloudSecretKey;
        if (masterKey != null && !masterKey.isEmpty()) {
            masterKeyFinal = masterKey;
        }
        PlatformManager.getRequestService().deleteDayRecord(cloudHost, token, startTime, endTime, deviceId, SignUtils.getCloudSign(token, null, startTime, endTime, deviceId, masterKeyFinal))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<DeleteCloudRecordRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().e(TAG, "<deleteDayRecord> res=" + e.toString());
                iResultCallback.onError(10191010, e.toString());
            }

            @Override
            public void onNext(DeleteCloudRecordRes deleteCloudRecordRes) {
                ZtLog.getInstance().e(TAG, "<deleteDayRecord> res=" + deleteCloudRecordRes);
                // Success for this endpoint is code 0; any other code goes to onError with the
                // server's message.
                if (deleteCloudRecordRes.getCode() == 0) {
                    // Same suffix-stripped uid lookup as deleteBatchRecord, so every lens of a
                    // device maps to a single cache row.
                    CloudLoadModel cloudLoadModel = LitePal.where("uid = ? and date = ?", token.replaceFirst("_[012]$", ""), dateTime).findFirst(CloudLoadModel.class);

                    if (cloudLoadModel != null && cloudLoadModel.getJsonDataPath() != null && !cloudLoadModel.getJsonDataPath().isEmpty()) {
                        ZtLog.getInstance().e(TAG, "<deleteDayRecord> Has local data, attempting to clean.");
                        Gson gson = new Gson();
                        String file2String = FileIOUtils.readFile2String(cloudLoadModel.getJsonDataPath());

                        // An empty or unreadable cache file is treated as having nothing to clean.
                        if (file2String == null || file2String.isEmpty()) {
                            iResultCallback.onSuccess();
                            return;
                        }

                        BatchServerRecordModel batchServerRecordModel = gson.fromJson(file2String, BatchServerRecordModel.class);
                        // A model with no record lists is likewise reported as success without
                        // writing anything.
                        if (batchServerRecordModel == null || batchServerRecordModel.getRecordFile() == null || batchServerRecordModel.getRecordFile().isEmpty()) {
                            iResultCallback.onSuccess();
                            return;
                        }

                        // Parsing happens inside the try, so a non-numeric bound leaves the cache
                        // alone but is not reported as an error.
                        try {
                            long startTimestamp = Long.parseLong(startTime);
                            long endTimestamp = Long.parseLong(endTime);

                            // The list to edit is chosen from the token in the same way as in
                            // deleteBatchRecord: _1 selects list 1, _2 selects list 2, otherwise
                            // list 0.
                            int recordListIndex = 0;
                            if (token.contains("_1")) {
                                recordListIndex = 1;
                            } else if (token.contains("_2")) {
                                recordListIndex = 2;
                            }

                            if (batchServerRecordModel.getRecordFile().size() <= recordListIndex) {
                                iResultCallback.onSuccess();
                                return;
                            }

                            // Remove records from the local list that fall within the deleted time range.
                            batchServerRecordModel.getRecordFile().get(recordListIndex).removeIf(record ->
                                    record.getBeginTime() >= startTimestamp && record.getBeginTime() <= endTimestamp
                            );

                            // Only begin times were tested. With a range of 1000 to 5000, a record
                            // beginning at 5000 is removed, while one beginning at 900 and running
                            // into the range is kept. The result overwrites the cache file.
                            FileIOUtils.writeFileFromString(cloudLoadModel.getJsonDataPath(), gson.toJson(batchServerRecordModel));
                            iResultCallback.onSuccess();
                        } catch (NumberFormatException e) {
                            ZtLog.getInstance().e(TAG, "<deleteDayRecord> Failed to parse startTime or endTime : " + e);
                            iResultCallback.onSuccess();
                        }

                    } else {
                        iResultCallback.onSuccess();
                    }
                } else {
                    iResultCallback.onError(deleteCloudRecordRes.getCode(), deleteCloudRecordRes.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns one day's record lists for a camera, using a JSON cache file tracked by a LitePal
     * CloudLoadModel row keyed by bare uid and date. With no row, or a row without a path, it
     * fetches, writes a new file and saves a new row. With an unusable cached model it fetches
     * again and replaces the file. With a row stamped after the day ended it answers from the
     * cache at once, on the calling thread. Otherwise it fetches again, merges the result into the
     * cached model and rewrites the cache.
     */
    @Override
    public void getBatchCloudRecord(final Application application, final GetDeviceListRes.CameraModel cameraModel, final String dateTime, final long time, String next, String masterKey, final IBatchCloudVideoListCallback iCloudVideoListCallback) {
        String masterKeyFinal = ZtAppSdk.cloudSecretKey;
        if (masterKey != null && !masterKey.isEmpty()) {
            masterKeyFinal = masterKey;
        }

        // Multiplex and stitched cameras query one uid. Three-screen and double-screen cameras ask
        // for each lens in one comma-separated uid, so abc becomes abc_0,abc_1,abc_2, and the code
        // treats the response's record lists as one list per lens.
        String uid = cameraModel.getUid();
        if (!CameraModelHelp.isSupportCloudMultiplex(cameraModel) && !CameraModelHelp.isSupportCloudStitched(cameraModel)) {
            if(CameraModelHelp.isRealThreeScreen(cameraModel)){
                uid = uid + "_0," + uid + "_1," + uid + "_2";
            }else if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel)){
                uid = uid + "_0," + uid + "_1";
            }
        }
        ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> uid=" + uid);
        final String fUid = uid;

        // The cache lookup uses the bare uid even when the request carries suffixed uids, so one
        // row holds all lenses of a day.
        CloudLoadModel cloudLoadModel = LitePal.where("uid = ? and date = ?", cameraModel.getUid(), dateTime).findFirst(CloudLoadModel.class);

        if (cloudLoadModel != null && cloudLoadModel.getJsonDataPath() != null && !cloudLoadModel.getJsonDataPath().isEmpty()) {
            // 如果有缓存，读取缓存的数据并增量更新
            ZtLog.getInstance().e(TAG, "<getCloudVideoList> Has local data");
            Gson gson = new Gson();

            String file2String = FileIOUtils.readFile2String(cloudLoadModel.getJsonDataPath());
            ZtLog.getInstance().e(TAG, file2String == null ? "file2String is null" : "file2String length=" + file2String.length());
            BatchServerRecordModel serverRecordModel = null;
            if (file2String != null) {
                serverRecordModel = gson.fromJson(file2String, BatchServerRecordModel.class);
            }

            BatchServerRecordModel finalServerRecordModel = serverRecordModel;
            ZtLog.getInstance().e(TAG, "<getCloudVideoList> from database onSuccess size=" + finalServerRecordModel);
            // A null model, a missing server list or record list, or an empty one, all count as
            // unusable and lead to a full refetch instead of a merge.
            if (finalServerRecordModel == null || finalServerRecordModel.getCloudServer() == null || finalServerRecordModel.getRecordFile() == null
                    || finalServerRecordModel.getCloudServer().isEmpty() || finalServerRecordModel.getRecordFile().isEmpty()) {
                // 本地数据不可用，重新获取并覆盖本地缓存
                lastRequestTime = System.currentTimeMillis() - (1 * 60 * 1000);

                // lastRequestTime was just set to one minute before now, and that earlier stamp is
                // what gets saved. For example, a fetch at 00:00:30 is stamped 23:59:30 of the
                // previous day, so that day is not yet treated as complete and is fetched again
                // next time.
                PlatformManager.getRequestService().getBatchCloudRecordV2(cameraModel.getCloudHost(), fUid, dateTime, time, next,
                                SignUtils.getCloudSign(fUid, dateTime, String.valueOf(time), null, next, masterKeyFinal))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<GetBatchCloudRecordRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + e.toString());
                                if (iCloudVideoListCallback != null) {
                                    iCloudVideoListCallback.onError(10191010, e.toString());
                                }
                            }

                            @Override
                            public void onNext(GetBatchCloudRecordRes getBatchCloudRecordRes) {
                                ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + getBatchCloudRecordRes);
                                if (getBatchCloudRecordRes.getCode() == 0) {
                                    // The old cache file is deleted and a new one is written under
                                    // the app's external files directory, in a folder per uid,
                                    // named from the day key and the current millis. The existing
                                    // row is then pointed at the new path.
                                    FileUtils.delete(cloudLoadModel.getJsonDataPath());

                                    Gson gson = new Gson();
                                    String filePath = dateTime + "_" + System.currentTimeMillis() + ".txt";
                                    String dirPath = application.getExternalFilesDir(null).getPath() + "/" + cameraModel.getUid() + "/" + filePath;
                                    FileUtils.createFileByDeleteOldFile(dirPath);
                                    FileIOUtils.writeFileFromString(dirPath, gson.toJson(getBatchCloudRecordRes.getData()), false);

                                    // The row came from the database, so save updates it in place
                                    // rather than adding another row.
                                    cloudLoadModel.setUid(cameraModel.getUid());
                                    cloudLoadModel.setDate(dateTime);
                                    cloudLoadModel.setJsonDataPath(dirPath);
                                    cloudLoadModel.setLastRequestTime(lastRequestTime);
                                    cloudLoadModel.save();

                                    if (iCloudVideoListCallback != null) {
                                        iCloudVideoListCallback.onSuccess(getBatchCloudRecordRes.getData());
                                    }
                                } else {
                                    if (iCloudVideoListCallback != null) {
                                        iCloudVideoListCallback.onError(getBatchCloudRecordRes.getCode(), getBatchCloudRecordRes.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                return;
            }

            // Midnight at the start of dateTime in the device's time zone, plus one calendar day,
            // which is the start of the next day. dateTime must match yyyy-MM-dd.
            long inputTimestamp = DateUtils.addDays(parseDate(dateTime), 1).getTime();
            // The cache counts as complete only when its stamp is at or after next day's local
            // midnight. A cache saved at 23:00 on the same day fails this test and triggers an
            // incremental fetch.
            if (cloudLoadModel.getLastRequestTime() >= inputTimestamp) {
                // 上次请求时间已晚于所选日期结束，本地已包含当天全部数据
                if (iCloudVideoListCallback != null) {
                    iCloudVideoListCallback.onSuccess(finalServerRecordModel);
                }
                ZtLog.getInstance().e(TAG, "<getCloudVideoList> Already contains all data for the selected time");
                return;
            }

            lastRequestTime = System.currentTimeMillis() - (1 * 60 * 1000);

            // The incremental fetch sends the same parameters as a full fetch. Completeness comes
            // from merging the response with the cached lists, where duplicates are dropped.
            PlatformManager.getRequestService().getBatchCloudRecordV2(cameraModel.getCloudHost(), uid, dateTime, time, next,
                    SignUtils.getCloudSign(uid, dateTime, String.valueOf(time), null, next, masterKeyFinal))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<GetBatchCloudRecordRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + e.toString());
                            if (iCloudVideoListCallback != null) {
                                iCloudVideoListCallback.onError(10191010, e.toString());
                            }
                        }

                        @Override
                        public void onNext(GetBatchCloudRecordRes getBatchCloudRecordRes) {
                            ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + getBatchCloudRecordRes);
                            if (getBatchCloudRecordRes.getCode() == 0) {
                                // 按录像路数合并新数据
                                if (CameraModelHelp.isSupportCloudMultiplex(cameraModel) || CameraModelHelp.isSupportCloudStitched(cameraModel)) {
                                    mergeRecordModel(finalServerRecordModel, getBatchCloudRecordRes.getData(), 0);
                                } else {
                                    if(CameraModelHelp.isRealThreeScreen(cameraModel)){
                                        mergeRecordModel(finalServerRecordModel, getBatchCloudRecordRes.getData(), 2);
                                    }else if(CameraModelHelp.isDoubleScreenWithFlow(cameraModel)){
                                        mergeRecordModel(finalServerRecordModel, getBatchCloudRecordRes.getData(), 1);
                                    }else{
                                        mergeRecordModel(finalServerRecordModel, getBatchCloudRecordRes.getData(), 0);
                                    }
                                }

                                // What gets written back is the merged finalServerRecordModel, not
                                // the response alone, so the cache keeps older records too.
                                FileUtils.delete(cloudLoadModel.getJsonDataPath());

                                Gson gson = new Gson();
                                String filePath = dateTime + "_" + System.currentTimeMillis() + ".txt";
                                String dirPath = application.getExternalFilesDir(null).getPath() + "/" + cameraModel.getUid() + "/" + filePath;
                                FileUtils.createFileByDeleteOldFile(dirPath);
                                FileIOUtils.writeFileFromString(dirPath, gson.toJson(finalServerRecordModel), false);

                                cloudLoadModel.setUid(cameraModel.getUid());
                                cloudLoadModel.setDate(dateTime);
                                cloudLoadModel.setJsonDataPath(dirPath);
                                cloudLoadModel.setLastRequestTime(lastRequestTime);
                                cloudLoadModel.save();

                                if (iCloudVideoListCallback != null) {
                                    iCloudVideoListCallback.onSuccess(getBatchCloudRecordRes.getData());
                                }
                            } else {
                                if (iCloudVideoListCallback != null) {
                                    iCloudVideoListCallback.onError(getBatchCloudRecordRes.getCode(), getBatchCloudRecordRes.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // 如果没有缓存，从接口获取并保存到本地
            ZtLog.getInstance().e(TAG, "<getCloudVideoList> No local data");

            // First fetch for this uid and date. The row is created only after the server answers
            // with code 0.
            lastRequestTime = System.currentTimeMillis() - (1 * 60 * 1000);

            PlatformManager.getRequestService().getBatchCloudRecordV2(cameraModel.getCloudHost(), fUid, dateTime, time, next,
                            SignUtils.getCloudSign(fUid, dateTime, String.valueOf(time), null, next, masterKeyFinal))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<GetBatchCloudRecordRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + e.toString());
                            if (iCloudVideoListCallback != null) {
                                iCloudVideoListCallback.onError(10191010, e.toString());
                            }
                        }

                        @Override
                        public void onNext(GetBatchCloudRecordRes getBatchCloudRecordRes) {
                            ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + getBatchCloudRecordRes);
                            if (getBatchCloudRecordRes.getCode() == 0) {
                                Gson gson = new Gson();
                                String filePath = dateTime + "_" + System.currentTimeMillis() + ".txt";
                                String dirPath = application.getExternalFilesDir(null).getPath() + "/" + cameraModel.getUid() + "/" + filePath;
                                FileUtils.createFileByDeleteOldFile(dirPath);
                                FileIOUtils.writeFileFromString(dirPath, gson.toJson(getBatchCloudRecordRes.getData()), false);

                                // A new row links uid and date to the file just written, stamped
                                // with the lastRequestTime taken before the request.
                                CloudLoadModel cloudLoadModel = new CloudLoadModel();
                                cloudLoadModel.setUid(cameraModel.getUid());
                                cloudLoadModel.setDate(dateTime);
                                cloudLoadModel.setJsonDataPath(dirPath);
                                cloudLoadModel.setLastRequestTime(lastRequestTime);
                                cloudLoadModel.save();

                                if (iCloudVideoListCallback != null) {
                                    iCloudVideoListCallback.onSuccess(getBatchCloudRecordRes.getData());
                                }
                            } else {
                                if (iCloudVideoListCallback != null) {
                                    iCloudVideoListCallback.onError(getBatchCloudRecordRes.getCode(), getBatchCloudRecordRes.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Fetches the month overview for uid and dateTime and passes the response list, cast to
     * ArrayList<Integer>, to the callback on the main thread. Code 0 means success; any other code
     * goes to onError with the server's message.
     */
    @Override
    public void getCloudMonthRecord(String cloudHost, String uid, String dateTime, String deviceId, String masterKey, IIntArrayListCallback iResultCallback) {
        ZtLog.getInstance().e(TAG, "<getCloudMonthRecord> uid=" + uid + "date=" + dateTime);
        String masterKeyFinal = ZtAppSdk.cloudSecretKey;
        if (masterKey != null && !masterKey.isEmpty()) {
            masterKeyFinal = masterKey;
        }
        PlatformManager.getRequestService().getCloudMonthRecord(cloudHost, uid, dateTime, deviceId, SignUtils.getCloudSign(uid, dateTime, "", "", deviceId, masterKeyFinal))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCloudMonthRecordRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().e(TAG, "<getCloudMonthRecord> res=" + e.toString());
                        iResultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onNext(GetCloudMonthRecordRes getCloudMonthRecordRes) {
                        ZtLog.getInstance().e(TAG, "<getCloudMonthRecord> res=" + getCloudMonthRecordRes);
                        if (getCloudMonthRecordRes.getCode() == 0) {
                            iResultCallback.onSuccess((ArrayList<Integer>) getCloudMonthRecordRes.getData());
                        } else {
                            iResultCallback.onError(getCloudMonthRecordRes.getCode(), getCloudMonthRecordRes.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Queries the cloud host's status. As in checkIsCloudNew, code 200 means success and results
     * arrive on the main thread.
     */
    @Override
    public void getCloudStatus(String cloudHost, ICloudStatusCallback iCloudStatusCallback) {
        ZtLog.getInstance().d(TAG, "<getCloudStatus>");

        PlatformManager.getRequestService().getCloudStatus(cloudHost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCloudStatusRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCloudStatus> res=" + e.toString());
                        iCloudStatusCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onNext(GetCloudStatusRes getCloudStatusRes) {
                        ZtLog.getInstance().d(TAG, "<getCloudStatus> res=" + getCloudStatusRes);

                        // Any code other than 200, including 0, is reported through onError.
                        if (getCloudStatusRes.getCode() == 200) {
                            iCloudStatusCallback.onSuccess(getCloudStatusRes.getData());
                        } else {
                            iCloudStatusCallback.onError(getCloudStatusRes.getCode(), getCloudStatusRes.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Judges slot length from the first record of the first list only. It returns true when that
     * record lasts less than someValue milliseconds, with someValue raised to at least 10000. For
     * example, a 6 s first record with someValue 5000 is compared against 10000 and gives true,
     * while a 12 s record gives false. Null or empty input gives false.
     */
    @Override
    public boolean isSmallTimeSlotCloud(BatchServerRecordModel batchServerRecordModel, int someValue) {

        if (someValue <= 10000)
            someValue = 10000;

        if (batchServerRecordModel == null) {
            return false;
        }

        if (batchServerRecordModel.getRecordFile() == null || batchServerRecordModel.getRecordFile().isEmpty() || batchServerRecordModel.getRecordFile().get(0) == null) {
            return false;
        }

        if (batchServerRecordModel.getRecordFile().get(0).isEmpty()) {
            return false;
        }

        // Only the first record is checked; later records of any length do not change the answer.
        RecordFile firstRecordFile = batchServerRecordModel.getRecordFile().get(0).get(0);

        if (firstRecordFile.getEndTime() - firstRecordFile.getBeginTime() < someValue) {
            return true;
        }

        return false;
    }

    /**
     * Returns a presigned URL, expiring one day from now, for a segment's cover image. It returns
     * an empty string for null input, a missing cover path or server, or a black-screen
     * placeholder. With isSpeed set and a speed server present, that host replaces the normal
     * endpoint. When isSpeed is set and pathStyle is 0, the first bucket. or bucket/ text in the
     * URL is removed.
     */
    public String processCoverPath(CloudRecordFileModel cloudRecordFileModel, boolean isSpeed) {
        ZtLog.getInstance().e(TAG, "start processCoverPath needProxy = " + isSpeed + ", cloudRecordFileModel=" + cloudRecordFileModel);

        if (cloudRecordFileModel == null || cloudRecordFileModel.getCoverPath() == null || cloudRecordFileModel.getCloudServer() == null) {
            return "";
        }

        // Black-screen placeholders have no object in storage, so there is no cover to sign.
        if (cloudRecordFileModel.isLocalBlackScreen()) {
            return "";
        }

        CloudServer cloudServer = cloudRecordFileModel.getCloudServer();

        AmazonS3Client s3Client;
        if (isSpeed) {
            // A speed server given as the literal text null is treated like a missing or empty
            // one, and the normal endpoint is used.
            if (cloudServer.getSpeedServer() != null && !cloudServer.getSpeedServer().isEmpty() && !cloudServer.getSpeedServer().equalsIgnoreCase("null")) {
                s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getSpeedServer(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
            } else {
                s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getEndPoint(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
            }
        } else {
            s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getEndPoint(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
        }

        Date tomorrow = DateUtils.addDays(new Date(), 1);
        // The object key is the segment's cover path inside the server's bucket.
        GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(cloudServer.getBucket(), cloudRecordFileModel.getCoverPath());
        generatePresignedUrlRequest.setExpiration(tomorrow);
        URL fileUrl = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
        ZtLog.getInstance().e(TAG, "processCoverPath: fileUrl=" + fileUrl);

        // With pathStyle 0 the bucket sits in the host name. Removing the first bucket-plus-dot
        // text turns a host such as b1.h into h, and the bucket-plus-slash form covers URLs where
        // it sits in the path.
        if (isSpeed && cloudServer.getPathStyle() == 0) {
            ZtLog.getInstance().e(TAG, "processCoverPath: 111");
            if (fileUrl.toString().contains(cloudServer.getBucket().concat("."))) {
                return fileUrl.toString().replaceFirst(cloudServer.getBucket().concat("."), "");
            } else if (fileUrl.toString().contains(cloudServer.getBucket().concat("/"))) {
                return fileUrl.toString().replaceFirst(cloudServer.getBucket().concat("/"), "");
            } else {
                return fileUrl.toString();
            }
        } else {
            ZtLog.getInstance().e(TAG, "processCoverPath: 222");
            return fileUrl.toString();
        }
    }


    /**
     * Writes an HLS playlist for one group to m3u8Path. Each segment gets a program-date-time tag,
     * an #EXTINF duration and a URI, and #EXT-X-ENDLIST follows the last segment. Black-screen
     * placeholders become local .ts file URIs wrapped by discontinuity tags. The text is written
     * only when the last segment is reached, and hasM3u8Path is then set. Returns 1, -1 for an
     * empty group, -2 for a path not ending in .m3u8, or -3 when a real segment has no server; in
     * that last case the file stays empty.
     */
    @Override
    public int processRealTimeM3u8(Context context, CloudRecordFileModel cloudRecordFileModel, String m3u8Path, boolean isSpeed) {
        ZtLog.getInstance().e(TAG, "start processRealTimeM3u8 m3u8Path = " + m3u8Path + ", needProxy = " + isSpeed + ", cloudRecordFileModel=" + cloudRecordFileModel);

        if (cloudRecordFileModel == null || cloudRecordFileModel.getSubList() == null || cloudRecordFileModel.getSubList().size() <= 0) {
            return -1;
        }

        if (m3u8Path == null || m3u8Path.isEmpty() || !m3u8Path.endsWith(".m3u8")) {
            return -2;
        }

        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < cloudRecordFileModel.getSubList().size(); i++) {
            CloudRecordFileModel cloudRecordFileModel1 = cloudRecordFileModel.getSubList().get(i);

            if (i == 0) {
                // On the first segment any old playlist is replaced by an empty file, and the
                // group records its path. The header declares a 120 s target duration and starts
                // the media sequence at 0.
                FileUtils.createFileByDeleteOldFile(m3u8Path);
                stringBuffer.append("#EXTM3U\n");
                stringBuffer.append("#EXT-X-VERSION:3\n");
                stringBuffer.append("#EXT-X-TARGETDURATION:120\n");
                stringBuffer.append("#EXT-X-MEDIA-SEQUENCE:0\n");
                cloudRecordFileModel.setM3u8Path(m3u8Path);
            }

            if (cloudRecordFileModel1.isLocalBlackScreen()) {
                // A placeholder's length is cut to whole seconds, so 7 800 ms becomes #EXTINF:7.0.
                long startTimeMs = cloudRecordFileModel1.getBeginTime();
                long durationMs = cloudRecordFileModel1.getEndTime() - cloudRecordFileModel1.getBeginTime();
                long durationSeconds = durationMs / 1000;

                // The previous segment's end time, or 0 for the first segment, goes into the local
                // file name, so gaps of different length or position get different files.
                long lastEndTimeMs = 0;
                if (i > 0) {
                    CloudRecordFileModel lastSegment = cloudRecordFileModel.getSubList().get(i - 1);
                    lastEndTimeMs = lastSegment.getEndTime();
                }

                String localBlackPath = buildLocalBlackScreenPath(context, (int) durationSeconds, lastEndTimeMs);

                // The discontinuity tag tells the player that timestamps and encoding may change
                // at the local file.
                stringBuffer.append("#EXT-X-DISCONTINUITY\n");
                stringBuffer.append("#EXT-X-PROGRAM-DATE-TIME:").append(utcDateFormat.get().format(new Date(startTimeMs))).append("\n");
                stringBuffer.append("#EXTINF:").append(durationSeconds).append(".0,\n");
                stringBuffer.append(localBlackPath).append("\n");
            } else {
                // 对后续视频段处理，若上一段是本地黑屏则在本段添加DISCONTINUITY
                if (i > 0 && cloudRecordFileModel.getSubList().get(i - 1).isLocalBlackScreen()) {
                    stringBuffer.append("#EXT-X-DISCONTINUITY\n");
                }

                // The tag after a placeholder marks the switch back to cloud data; each real
                // segment then gets its UTC start time.
                stringBuffer.append("#EXT-X-PROGRAM-DATE-TIME:").append(utcDateFormat.get().format(new Date(cloudRecordFileModel1.getBeginTime()))).append("\n");
                // Real segments keep fractional seconds, so 4 250 ms becomes #EXTINF:4.25.
                stringBuffer.append("#EXTINF:" + (cloudRecordFileModel1.getEndTime() - cloudRecordFileModel1.getBeginTime()) / 1000F + ",\n");

                // A real segment whose server was not found stops the whole playlist with -3.
                CloudServer cloudServer = cloudRecordFileModel1.getCloudServer();
                if (cloudServer == null) {
                    return -3;
                }

                AmazonS3Client s3Client;
                if (isSpeed) {
                    if (cloudServer.getSpeedServer() != null && !cloudServer.getSpeedServer().isEmpty() && !cloudServer.getSpeedServer().equalsIgnoreCase("null")) {
                        s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getSpeedServer(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
                    } else {
                        s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getEndPoint(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
                    }
                } else {
                    s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getEndPoint(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
                }

                // Each URL is signed to expire one day from now, so a playlist written now stops
                // playing after that.
                Date tomorrow = DateUtils.addDays(new Date(), 1);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(cloudServer.getBucket(), cloudRecordFileModel1.getFilePath());
                generatePresignedUrlRequest.setExpiration(tomorrow);
                URL fileUrl = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
                ZtLog.getInstance().d(TAG, "processRealTimeM3u8: fileUrl=" + fileUrl);

                // Same bucket-removal rule as processCoverPath for speed hosts in virtual-host
                // style.
                if (isSpeed && cloudServer.getPathStyle() == 0) {
                    ZtLog.getInstance().d(TAG, "processRealTimeM3u8: 11");
                    if (fileUrl.toString().contains(cloudServer.getBucket().concat("."))) {
                        stringBuffer.append(fileUrl.toString().replaceFirst(cloudServer.getBucket().concat("."), "")).append("\n");
                    } else if (fileUrl.toString().contains(cloudServer.getBucket().concat("/"))) {
                        stringBuffer.append(fileUrl.toString().replaceFirst(cloudServer.getBucket().concat("/"), "")).append("\n");
                    }
                } else {
                    ZtLog.getInstance().d(TAG, "processRealTimeM3u8: 222");
                    stringBuffer.append(fileUrl.toString()).append("\n");
                }
            }

            ZtLog.getInstance().d(TAG, "processRealTimeM3u8: " + stringBuffer);

            // The write appends onto the file emptied at the first segment, so the file ends up
            // holding exactly this text.
            if (i == cloudRecordFileModel.getSubList().size() - 1) {
                stringBuffer.append("#EXT-X-ENDLIST");
                FileIOUtils.writeFileFromString(m3u8Path, stringBuffer.toString(), true);
                cloudRecordFileModel.setHasM3u8Path(true);
            }
        }

        ZtLog.getInstance().e(TAG, "end processRealTimeM3u8 cloudRecordFileModel=" + cloudRecordFileModel);

        return 1;
    }

    /**
     * 按默认分组大小 20 处理多路录像文件模型
     */
    @Override
    public int processRecordFileModes(BatchServerRecordModel model, ArrayList<CloudRecordFileModel> taskRecordFileModels, ArrayList<CloudRecordFileModel> taskRecordFileModels2, ArrayList<CloudRecordFileModel> taskRecordFileModels3) {
        return this.processRecordFileModes(model, taskRecordFileModels, taskRecordFileModels2, taskRecordFileModels3, 20);
    }

    /**
     * 按默认分组大小 5 处理多路录像文件模型
     */
    @Override
    public int processRecordFileModes2(BatchServerRecordModel model, ArrayList<CloudRecordFileModel> stream1Groups, ArrayList<CloudRecordFileModel> stream2Groups, ArrayList<CloudRecordFileModel> stream3Groups) {
        return this.processRecordFileModes2(model, stream1Groups, stream2Groups, stream3Groups, 5);
    }

    /**
     * 以第一路录像为基准，按片段间隔和分组大小切分时间段；
     * 其余各路按时间段查找重合片段，缺失部分以黑屏段补齐。
     *
     * @return 1：成功；-1：输入为空或第一路没有录像
     */
    @Override
    public int processRecordFileModes2(BatchServerRecordModel model, ArrayList<CloudRecordFileModel> stream1Groups, ArrayList<CloudRecordFileModel> stream2Groups, ArrayList<CloudRecordFileModel> stream3Groups, int thresholdSeconds) {
        // Here the threshold is a number of files per group, clamped into 5..30, so 3 becomes 5
        // and 50 becomes 30. The clamped value stays in the shared static field.
        maxGroupSize = thresholdSeconds;

        if (maxGroupSize < 5)
            maxGroupSize = 5;

        if (maxGroupSize > 30)
            maxGroupSize = 30;

        long start = System.currentTimeMillis();
        ZtLog.getInstance().e(TAG, "processRecordFileModes2 start time = " + start);

        // Only the first list must hold files. A missing second or third list just leaves that
        // stream's output list unchanged.
        if (model == null || model.getRecordFile() == null || model.getRecordFile().isEmpty() || model.getRecordFile().get(0).isEmpty()) {
            return -1;
        }

        // Groups are cut from the first lens alone. The other lenses are then fitted to each
        // group's time span.
        ArrayList<ArrayList<RecordFile>> groups = new ArrayList<>();

        // 将第一路视频切成一批时间段
        ArrayList<RecordFile> fileList = model.getRecordFile().get(0);
        if (!fileList.isEmpty()) {
            ArrayList<RecordFile> currentSubList = new ArrayList<>();
            currentSubList.add(fileList.get(0));

            for (int i = 1; i < fileList.size(); i++) {
                RecordFile prevFile = fileList.get(i - 1);
                RecordFile currentFile = fileList.get(i);

                // 如果下一段开始时间离上一段结束时间超过1秒，或者达到最大数量，就创建新分组
                long gap = currentFile.getBeginTime() - prevFile.getEndTime();
                // For example, with maxGroupSize 5, seven back-to-back 2 s files make one group of
                // five files and one group of two.
                if (gap > 1000 || currentSubList.size() >= maxGroupSize) {
                    // 处理当前分组
                    long duration = currentSubList.get(currentSubList.size() - 1).getEndTime() - currentSubList.get(0).getBeginTime();
                    // Groups spanning under 3 000 ms from first begin to last end are dropped, so
                    // their files appear in no stream's output. For example, a lone 2 s clip
                    // between two gaps disappears.
                    if (duration >= 3000) {
                        groups.add(currentSubList);
                    }

                    currentSubList = new ArrayList<>();
                }

                // 添加到当前分组
                currentSubList.add(currentFile);
            }

            // 处理最后一个分组
            if (!currentSubList.isEmpty()) {
                // 计算当前分组时间长度
                long duration = currentSubList.get(currentSubList.size() - 1).getEndTime() - currentSubList.get(0).getBeginTime();
                if (duration >= 3000) {
                    groups.add(currentSubList);
                }
            }
        }

        // 记录上次查询位置，避免重复扫描
        int lastStream2Index = 0;
        int lastStream3Index = 0;

        // 遍历切分出的时间段
        for (ArrayList<RecordFile> subList : groups) {

            if (subList.isEmpty()) {
                continue;
            }

            // The span for the other lenses runs from the group's first begin to its last end,
            // including gaps of up to 1 s between its files.
            long groupBeginTime = subList.get(0).getBeginTime();
            long groupEndTime = subList.get(subList.size() - 1).getEndTime();

            // 处理第一路（主摄像头）
            CloudRecordFileModel stream1Model = new CloudRecordFileModel();
            // totalDuration sums the files' own lengths, so it can be slightly below end minus
            // begin when small gaps lie inside the group.
            long stream1TotalDuration = 0;
            for (RecordFile recordFile : subList) {
                // Each sub-segment carries its resolved CloudServer, or null when no server has
                // that id.
                CloudServer cloudServer = findCloudServer(model, recordFile.getServerId());
                CloudRecordFileModel fileModel = new CloudRecordFileModel(
                        recordFile.getBeginTime(),
                        recordFile.getEndTime(),
                        recordFile.getType(),
                        recordFile.getCoverPath(),
                        recordFile.getFilePath(),
                        cloudServer,
                        false
                );
                stream1Model.getSubList().add(fileModel);
                stream1TotalDuration += (recordFile.getEndTime() - recordFile.getBeginTime());
            }
            stream1Model.setBeginTime(groupBeginTime);
            stream1Model.setEndTime(groupEndTime);
            stream1Model.setTotalDuration(stream1TotalDuration);
            stream1Groups.add(stream1Model);

            // 处理第二路（副摄像头）
            if (model.getRecordFile().size() > 1) {
                // The second lens is matched against the group's time span rather than by
                // position, so files of different lengths can still pair up.
                List<RecordFile> stream2AllFiles = model.getRecordFile().get(1);

                // 从上次位置往前多找5个文件，避免分组边界的遗漏
                int startFrom = Math.max(0, lastStream2Index - 5);
                List<RecordFile> stream2FilesInRange = new ArrayList<>();

                // The scan expects the second list in ascending begin order, so it can stop at the
                // first file that starts at or after the group's end.
                for (int idx = startFrom; idx < stream2AllFiles.size(); idx++) {
                    RecordFile file = stream2AllFiles.get(idx);
                    long fileRealBeginTime = file.getBeginTime();
                    long fileRealEndTime = file.getEndTime();

                    // 文件开始时间已不早于分组结束时间，提前退出
                    if (fileRealBeginTime >= groupEndTime) {
                        break;
                    }

                    // 文件开始在范围内，或结束在范围内，或跨越了整个范围，都认为是重合
                    boolean case_A_StartsInside = fileRealBeginTime < groupBeginTime && fileRealEndTime > groupBeginTime;
                    boolean case_B_EndsInside = fileRealBeginTime >= groupBeginTime && fileRealEndTime <= groupEndTime;
                    boolean case_C_CoversStart = fileRealBeginTime < groupEndTime && fileRealEndTime >= groupEndTime;
                    // For a group from 10 000 to 20 000: a file 8 000 to 12 000 matches A, 12 000
                    // to 18 000 matches B, 18 000 to 25 000 matches C, and 5 000 to 9 000 matches
                    // none.
                    if (case_A_StartsInside || case_B_EndsInside || case_C_CoversStart) {
                        stream2FilesInRange.add(file);
                        // The index moves to the newest match, and the next group's scan restarts
                        // five files before it, so a long file that overlaps two groups is listed
                        // in both.
                        lastStream2Index = idx;
                    }
                }

                // fillWithBlackScreen appends exactly one group per first-lens group, so group n
                // of every lens list refers to the same first-lens group.
                fillWithBlackScreen(stream2FilesInRange, groupBeginTime, groupEndTime, stream2Groups, model);
            }

            // 处理第三路（仅三路摄像头）
            if (model.getRecordFile().size() > 2) {
                // Third lens, matched with the same overlap rules and its own remembered scan
                // position.
                List<RecordFile> stream3AllFiles = model.getRecordFile().get(2);

                // 从上次位置往前多找5个文件，避免分组边界的遗漏
                int startFrom = Math.max(0, lastStream3Index - 5);
                List<RecordFile> stream3FilesInRange = new ArrayList<>();

                for (int idx = startFrom; idx < stream3AllFiles.size(); idx++) {
                    RecordFile file = stream3AllFiles.get(idx);
                    long fileRealBeginTime = file.getBeginTime();
                    long fileRealEndTime = file.getEndTime();

                    // 文件开始时间已不早于分组结束时间，提前退出
                    if (fileRealBeginTime >= groupEndTime) {
                        break;
                    }

                    // 文件开始在范围内，或结束在范围内，或跨越了整个范围，都认为是重合
                    boolean case_A_StartsInside = fileRealBeginTime < groupBeginTime && fileRealEndTime > groupBeginTime;
                    boolean case_B_EndsInside = fileRealBeginTime >= groupBeginTime && fileRealEndTime <= groupEndTime;
                    boolean case_C_CoversStart = fileRealBeginTime < groupEndTime && fileRealEndTime >= groupEndTime;
                    if (case_A_StartsInside || case_B_EndsInside || case_C_CoversStart) {
                        stream3FilesInRange.add(file);
                        lastStream3Index = idx;
                    }
                }

                fillWithBlackScreen(stream3FilesInRange, groupBeginTime, groupEndTime, stream3Groups, model);
            }
        }

        long finish = System.currentTimeMillis();
        ZtLog.getInstance().e(TAG, "processRecordFileModes2 finish time = " + finish);
        ZtLog.getInstance().e(TAG, "processRecordFileModes2 total time = " + (finish - start));

        return 1;
    }

    /**
     * Builds index-aligned groups for up to three lenses by walking the lists in lockstep. i, j
     * and k step together; when begin times differ by 15 s or more, the lagging list steps forward
     * until the heads line up. Aligned files join the current group of each lens; a new group
     * starts at the first file, after a gap over 5 s in the first list, or once a group holds
     * maxGroupSize files. Returns 1, -1 for null input, -2 to -5 for empty or unsupported list
     * counts, or -6 when no group was produced.
     */
    @Override
    public int processRecordFileModes(BatchServerRecordModel batchServerRecordModel, ArrayList<CloudRecordFileModel> taskRecordFileModels, ArrayList<CloudRecordFileModel> taskRecordFileModels2, ArrayList<CloudRecordFileModel> taskRecordFileModels3, int thresholdSeconds) {
        final int DURATION_THRESHOLD = 15 * 1000; // 15秒阈值，用于判断不同路录像是否对齐

        // Clamped into 5..30 and stored in the shared static field. Here it is the modulus of the
        // counter that closes a group, so a group holds at most that many files.
        maxGroupSize = thresholdSeconds;

        if(maxGroupSize<5)
            maxGroupSize = 5;

        if(maxGroupSize>30)
            maxGroupSize = 30;

        long start = System.currentTimeMillis();
        ZtLog.getInstance().e(TAG, "processRecordFileModes start time = " + start);

        if (batchServerRecordModel == null || batchServerRecordModel.getRecordFile() == null) {
            return -1;
        } else {
            // Every list present must hold files: -2, -3 and -4 cover one, two and three lists.
            if(batchServerRecordModel.getRecordFile().size()==1){
                if(batchServerRecordModel.getRecordFile().get(0) == null || batchServerRecordModel.getRecordFile().get(0).size()<=0){
                    return -2;
                }
            }else if(batchServerRecordModel.getRecordFile().size()==2){
                if(batchServerRecordModel.getRecordFile().get(0) == null || batchServerRecordModel.getRecordFile().get(0).size()<=0 || batchServerRecordModel.getRecordFile().get(1) == null || batchServerRecordModel.getRecordFile().get(1).size()<=0){
                    return -3;
                }
            }else if(batchServerRecordModel.getRecordFile().size()==3){
                if(batchServerRecordModel.getRecordFile().get(0) == null || batchServerRecordModel.getRecordFile().get(0).size()<=0){
                    return -4;
                }
                if(batchServerRecordModel.getRecordFile().get(1) == null || batchServerRecordModel.getRecordFile().get(1).size()<=0){
                    return -4;
                }
                if(batchServerRecordModel.getRecordFile().get(2) == null || batchServerRecordModel.getRecordFile().get(2).size()<=0){
                    return -4;
                }
            }else{
                // Code -5 covers a model with no lists or with more than three.
                return -5;
            }
        }

        // Working sub-lists for the group being filled in each lens. Each one is handed to its
        // group model when the group is closed and replaced by a new list.
        ArrayList<CloudRecordFileModel> taskRecordFileModels1 = new ArrayList<>();
        ArrayList<CloudRecordFileModel> taskRecordFileModels22 = new ArrayList<>();
        ArrayList<CloudRecordFileModel> taskRecordFileModels33 = new ArrayList<>();

        CloudRecordFileModel cloudRecordFileModel = null;
        CloudRecordFileModel cloudRecordFileModel2 = null;
        CloudRecordFileModel cloudRecordFileModel3 = null;

        // Index of the file most recently added in each lens; a closed group takes its end time
        // from that file.
        int beginIndex = 0;
        int beginIndex2 = 0;
        int beginIndex3 = 0;

        // isFirst marks that no group has been opened yet. maxGroupCounter counts files since the
        // current group opened and is reset to 0 when a new group opens.
        boolean isFirst = true;
        int maxGroupCounter = 0;

        // The for header bounds only i. j and k are bounded by the alignment loops and the stop
        // test, and all three step together at the bottom of each pass.
        for (int i = 0, j = 0, k = 0; i <= batchServerRecordModel.getRecordFile().get(0).size() - 1; ) {

            if (batchServerRecordModel.getRecordFile().size() == 2) {
                while (i <= batchServerRecordModel.getRecordFile().get(0).size() - 1 && j <= batchServerRecordModel.getRecordFile().get(1).size() - 1) {
                    // Heads less than 15 000 ms apart count as aligned; otherwise the earlier list
                    // advances. For example, first lens at 100 000 and second at 70 000 differ by
                    // 30 000, so j advances; the reverse case advances i.
                    long diff = Math.abs(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime());

                    if (diff < DURATION_THRESHOLD) {
                        break;
                    } else {
                        if (batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime() >= DURATION_THRESHOLD) {
                            j++;
                            ZtLog.getInstance().e(TAG, "First stream missing, second stream index increases j = " + j);
                        } else {
                            i++;
                            ZtLog.getInstance().e(TAG, "Second stream missing, first stream index increases i = " + i);
                        }
                    }
                }
            }

            if (batchServerRecordModel.getRecordFile().size() == 3) {
                while (i <= batchServerRecordModel.getRecordFile().get(0).size() - 1 && j <= batchServerRecordModel.getRecordFile().get(1).size() - 1 && k <= batchServerRecordModel.getRecordFile().get(2).size() - 1) {
                    // A match needs all three pairwise begin-time differences below 15 s.
                    // Otherwise the first two lists are re-aligned, then the first and third, and
                    // the outer while tests all three again.
                    long diff = Math.abs(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime());

                    if (diff < DURATION_THRESHOLD) {
                        long diff2 = Math.abs(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime());

                        if (diff2 < DURATION_THRESHOLD) {
                            long diff3 = Math.abs(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime() - batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime());

                            if (diff3 < DURATION_THRESHOLD) {
                                break;
                            }
                        }
                    }

                    // Pairs the first and second lists as in the two-lens case; the index check is
                    // repeated inside because i and j change in this loop.
                    while (i <= batchServerRecordModel.getRecordFile().get(0).size() - 1 && j <= batchServerRecordModel.getRecordFile().get(1).size() - 1) {
                        long diff1 = Math.abs(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime());

                        if (diff1 < DURATION_THRESHOLD) {
                            break;
                        } else {
                            if (i <= batchServerRecordModel.getRecordFile().get(0).size() - 1 && j <= batchServerRecordModel.getRecordFile().get(1).size() - 1 && batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime() >= DURATION_THRESHOLD) {
                                j++;
                                ZtLog.getInstance().e(TAG, "First stream missing, second stream index increases j = " + j);
                            } else {
                                i++;
                                ZtLog.getInstance().e(TAG, "Second stream missing, first stream index increases i = " + i);
                            }
                        }
                    }

                    // Then pairs the first and third lists. Advancing i here can break the first
                    // pairing, which the outer while checks on its next pass.
                    while (i <= batchServerRecordModel.getRecordFile().get(0).size() - 1 && k <= batchServerRecordModel.getRecordFile().get(2).size() - 1) {
                        long diff4 = Math.abs(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime());

                        if (diff4 < DURATION_THRESHOLD) {
                            break;
                        } else {
                            if (batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime() >= DURATION_THRESHOLD) {
                                k++;
                                ZtLog.getInstance().e(TAG, "First stream missing, third stream index increases k = " + k);
                            } else {
                                i++;
                                ZtLog.getInstance().e(TAG, "Third stream missing, first stream index increases i = " + i);
                            }
                        }
                    }
                }
            }

            // Stops once any index is at or past the last element of its list. The final position
            // is therefore handled by the stop branch below rather than the main branch.
            boolean stopData = false;
            if (batchServerRecordModel.getRecordFile().size() == 1) {
                if (i >= batchServerRecordModel.getRecordFile().get(0).size() - 1) {
                    stopData = true;
                    ZtLog.getInstance().e(TAG, "Data processing finished --> i = " + i);
                }
            } else if (batchServerRecordModel.getRecordFile().size() == 2) {
                if (i >= batchServerRecordModel.getRecordFile().get(0).size() - 1 || j >= batchServerRecordModel.getRecordFile().get(1).size() - 1) {
                    stopData = true;
                    ZtLog.getInstance().e(TAG, "Data processing finished --> i = " + i + ", j = " + j);
                }
            } else if (batchServerRecordModel.getRecordFile().size() == 3) {
                if (i >= batchServerRecordModel.getRecordFile().get(0).size() - 1 || j >= batchServerRecordModel.getRecordFile().get(1).size() - 1 || k >= batchServerRecordModel.getRecordFile().get(2).size() - 1) {
                    stopData = true;
                    ZtLog.getInstance().e(TAG, "Data processing finished --> i = " + i + ", j = " + j + ", k = " + k);
                }
            }

            if (!stopData) {

                // Incremented before the test, so for example with maxGroupSize 5 the sixth file
                // after a group opened starts a new group, leaving five in the old one.
                maxGroupCounter++;

                // The gap is measured only in the first list, from the previous index's end to
                // this file's begin. For example, an end at 60 000 and a next begin at 66 000 give
                // 6 000 ms, which is over 5 000, so the old group closes.
                if (isFirst || batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(0).get(i - 1).getEndTime() > 5 * 1000 || maxGroupCounter % maxGroupSize == 0) {
                    if (!isFirst) {
                        // Closing a group fixes its end from the last added file and moves the
                        // working list into it. The other lenses close at the same moment, so the
                        // output lists grow together.
                        cloudRecordFileModel.setHasM3u8Path(false);
                        cloudRecordFileModel.setEndTime(batchServerRecordModel.getRecordFile().get(0).get(beginIndex).getEndTime());
                        cloudRecordFileModel.setSubList(taskRecordFileModels1);
                        taskRecordFileModels1 = new ArrayList<>();
                        taskRecordFileModels.add(cloudRecordFileModel);

                        // The second lens's group is closed only for models with two or three
                        // lists, where cloudRecordFileModel2 has been created.
                        if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                            cloudRecordFileModel2.setHasM3u8Path(false);
                            cloudRecordFileModel2.setEndTime(batchServerRecordModel.getRecordFile().get(1).get(beginIndex2).getEndTime());
                            cloudRecordFileModel2.setSubList(taskRecordFileModels22);
                            taskRecordFileModels22 = new ArrayList<>();
                            taskRecordFileModels2.add(cloudRecordFileModel2);
                        }
                        if (batchServerRecordModel.getRecordFile().size() == 3) {
                            cloudRecordFileModel3.setHasM3u8Path(false);
                            cloudRecordFileModel3.setEndTime(batchServerRecordModel.getRecordFile().get(2).get(beginIndex3).getEndTime());
                            cloudRecordFileModel3.setSubList(taskRecordFileModels33);
                            taskRecordFileModels33 = new ArrayList<>();
                            taskRecordFileModels3.add(cloudRecordFileModel3);
                        }
                    }

                    // The new group takes its begin time, cover, server id and type from the file
                    // that opens it. m3u8Path starts empty until processRealTimeM3u8 writes a
                    // playlist.
                    cloudRecordFileModel = new CloudRecordFileModel();
                    cloudRecordFileModel.setBeginTime(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime());
                    cloudRecordFileModel.setCoverPath(batchServerRecordModel.getRecordFile().get(0).get(i).getCoverPath());
                    cloudRecordFileModel.setServerId(batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                    cloudRecordFileModel.setType(batchServerRecordModel.getRecordFile().get(0).get(i).getType());
                    cloudRecordFileModel.setM3u8Path("");

                    if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                        cloudRecordFileModel2 = new CloudRecordFileModel();
                        cloudRecordFileModel2.setBeginTime(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime());
                        cloudRecordFileModel2.setCoverPath(batchServerRecordModel.getRecordFile().get(1).get(j).getCoverPath());
                        cloudRecordFileModel2.setServerId(batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                        cloudRecordFileModel2.setType(batchServerRecordModel.getRecordFile().get(1).get(j).getType());
                        cloudRecordFileModel2.setM3u8Path("");
                    }
                    if (batchServerRecordModel.getRecordFile().size() == 3) {
                        cloudRecordFileModel3 = new CloudRecordFileModel();
                        cloudRecordFileModel3.setBeginTime(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime());
                        cloudRecordFileModel3.setCoverPath(batchServerRecordModel.getRecordFile().get(2).get(k).getCoverPath());
                        cloudRecordFileModel3.setServerId(batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                        cloudRecordFileModel3.setType(batchServerRecordModel.getRecordFile().get(2).get(k).getType());
                        cloudRecordFileModel3.setM3u8Path("");
                    }

                    isFirst = false;
                    maxGroupCounter = 0;
                }

                // Each added file carries its resolved server, or null if no server has its id.
                // The group's end time follows the newest file.
                CloudServer cloudServer = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                taskRecordFileModels1.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime(), batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime(), batchServerRecordModel.getRecordFile().get(0).get(i).getType(), batchServerRecordModel.getRecordFile().get(0).get(i).getCoverPath(), batchServerRecordModel.getRecordFile().get(0).get(i).getFilePath(), cloudServer, false));
                cloudRecordFileModel.setEndTime(batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime());

                if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                    CloudServer cloudServer2 = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                    taskRecordFileModels22.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime(), batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime(), batchServerRecordModel.getRecordFile().get(1).get(j).getType(), batchServerRecordModel.getRecordFile().get(1).get(j).getCoverPath(), batchServerRecordModel.getRecordFile().get(1).get(j).getFilePath(), cloudServer2, false));
                    cloudRecordFileModel2.setEndTime(batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime());
                }

                if (batchServerRecordModel.getRecordFile().size() == 3) {
                    CloudServer cloudServer3 = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                    taskRecordFileModels33.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime(), batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime(), batchServerRecordModel.getRecordFile().get(2).get(k).getType(), batchServerRecordModel.getRecordFile().get(2).get(k).getCoverPath(), batchServerRecordModel.getRecordFile().get(2).get(k).getFilePath(), cloudServer3, false));
                    cloudRecordFileModel3.setEndTime(batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime());
                }

                // These indexes are read when the group is closed, to set each lens's end time.
                beginIndex = i;
                beginIndex2 = j;
                beginIndex3 = k;
            }

            if (stopData) {
                // hasAlignedRecords checks whether the final indexes still point inside every
                // list. If no group exists yet and they do not, the loop ends with no output and
                // the method returns -6.
                boolean hasAlignedTail = hasAlignedRecords(batchServerRecordModel, i, j, k);

                if(isFirst && !hasAlignedTail){
                    ZtLog.getInstance().e(TAG, "No aligned cloud record found before stream end --> i = " + i + ", j = " + j + ", k = " + k);
                    break;
                }

                // With no group opened yet, one group is created and filled with the final aligned
                // position alone.
                if(isFirst){
                    cloudRecordFileModel = new CloudRecordFileModel();
                    cloudRecordFileModel.setBeginTime(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime());
                    cloudRecordFileModel.setCoverPath(batchServerRecordModel.getRecordFile().get(0).get(i).getCoverPath());
                    cloudRecordFileModel.setServerId(batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                    cloudRecordFileModel.setType(batchServerRecordModel.getRecordFile().get(0).get(i).getType());
                    cloudRecordFileModel.setM3u8Path("");

                    if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                        cloudRecordFileModel2 = new CloudRecordFileModel();
                        cloudRecordFileModel2.setBeginTime(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime());
                        cloudRecordFileModel2.setCoverPath(batchServerRecordModel.getRecordFile().get(1).get(j).getCoverPath());
                        cloudRecordFileModel2.setServerId(batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                        cloudRecordFileModel2.setType(batchServerRecordModel.getRecordFile().get(1).get(j).getType());
                        cloudRecordFileModel2.setM3u8Path("");
                    }
                    if (batchServerRecordModel.getRecordFile().size() == 3) {
                        cloudRecordFileModel3 = new CloudRecordFileModel();
                        cloudRecordFileModel3.setBeginTime(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime());
                        cloudRecordFileModel3.setCoverPath(batchServerRecordModel.getRecordFile().get(2).get(k).getCoverPath());
                        cloudRecordFileModel3.setServerId(batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                        cloudRecordFileModel3.setType(batchServerRecordModel.getRecordFile().get(2).get(k).getType());
                        cloudRecordFileModel3.setM3u8Path("");
                    }

                    CloudServer cloudServer = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                    taskRecordFileModels1.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime(), batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime(), batchServerRecordModel.getRecordFile().get(0).get(i).getType(), batchServerRecordModel.getRecordFile().get(0).get(i).getCoverPath(), batchServerRecordModel.getRecordFile().get(0).get(i).getFilePath(), cloudServer, false));
                    cloudRecordFileModel.setEndTime(batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime());

                    if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                        CloudServer cloudServer2 = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                        taskRecordFileModels22.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime(), batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime(), batchServerRecordModel.getRecordFile().get(1).get(j).getType(), batchServerRecordModel.getRecordFile().get(1).get(j).getCoverPath(), batchServerRecordModel.getRecordFile().get(1).get(j).getFilePath(), cloudServer2, false));
                        cloudRecordFileModel2.setEndTime(batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime());
                    }

                    if (batchServerRecordModel.getRecordFile().size() == 3) {
                        CloudServer cloudServer3 = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                        taskRecordFileModels33.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime(), batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime(), batchServerRecordModel.getRecordFile().get(2).get(k).getType(), batchServerRecordModel.getRecordFile().get(2).get(k).getCoverPath(), batchServerRecordModel.getRecordFile().get(2).get(k).getFilePath(), cloudServer3, false));
                        cloudRecordFileModel3.setEndTime(batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime());
                    }
                }else{
                    // Otherwise the final position is either added to the open group, under the
                    // same 5 s gap and counter rules as the main loop, or placed in a new group
                    // after the open one is closed.
                    if ((batchServerRecordModel.getRecordFile().isEmpty() || i < batchServerRecordModel.getRecordFile().get(0).size())
                            && (batchServerRecordModel.getRecordFile().size() < 2 || j < batchServerRecordModel.getRecordFile().get(1).size())
                            && (batchServerRecordModel.getRecordFile().size() < 3 || k < batchServerRecordModel.getRecordFile().get(2).size())) {
                        // The same two tests as the main branch decide whether the final file
                        // continues the open group.
                        if (batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(0).get(i - 1).getEndTime() <= 5 * 1000 && maxGroupCounter % maxGroupSize != 0) {
                            // 与当前分组连续，追加到当前分组
                            if(i<batchServerRecordModel.getRecordFile().get(0).size()){
                                CloudServer cloudServer = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                                taskRecordFileModels1.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime(), batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime(), batchServerRecordModel.getRecordFile().get(0).get(i).getType(), batchServerRecordModel.getRecordFile().get(0).get(i).getCoverPath(), batchServerRecordModel.getRecordFile().get(0).get(i).getFilePath(), cloudServer, false));
                                cloudRecordFileModel.setEndTime(batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime());
                            }

                            if ((batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) && j < batchServerRecordModel.getRecordFile().get(1).size()) {
                                CloudServer cloudServer2 = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                                taskRecordFileModels22.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime(), batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime(), batchServerRecordModel.getRecordFile().get(1).get(j).getType(), batchServerRecordModel.getRecordFile().get(1).get(j).getCoverPath(), batchServerRecordModel.getRecordFile().get(1).get(j).getFilePath(), cloudServer2, false));
                                cloudRecordFileModel2.setEndTime(batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime());
                            }

                            if (batchServerRecordModel.getRecordFile().size() == 3 && k < batchServerRecordModel.getRecordFile().get(2).size()) {
                                CloudServer cloudServer3 = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                                taskRecordFileModels33.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime(), batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime(), batchServerRecordModel.getRecordFile().get(2).get(k).getType(), batchServerRecordModel.getRecordFile().get(2).get(k).getCoverPath(), batchServerRecordModel.getRecordFile().get(2).get(k).getFilePath(), cloudServer3, false));
                                cloudRecordFileModel3.setEndTime(batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime());
                            }
                        } else {
                            // The open groups are closed here without updating their end time,
                            // which already follows their last added file.
                            if (cloudRecordFileModel != null) {
                                cloudRecordFileModel.setHasM3u8Path(false);
                                cloudRecordFileModel.setSubList(taskRecordFileModels1);
                                taskRecordFileModels1 = new ArrayList<>();
                                taskRecordFileModels.add(cloudRecordFileModel);
                            }
                            if ((batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) && cloudRecordFileModel2 != null) {
                                cloudRecordFileModel2.setHasM3u8Path(false);
                                cloudRecordFileModel2.setSubList(taskRecordFileModels22);
                                taskRecordFileModels22 = new ArrayList<>();
                                taskRecordFileModels2.add(cloudRecordFileModel2);
                            }
                            if (batchServerRecordModel.getRecordFile().size() == 3 && cloudRecordFileModel3 != null) {
                                cloudRecordFileModel3.setHasM3u8Path(false);
                                cloudRecordFileModel3.setSubList(taskRecordFileModels33);
                                taskRecordFileModels33 = new ArrayList<>();
                                taskRecordFileModels3.add(cloudRecordFileModel3);
                            }

                            // A fresh group per lens is opened from the final position, provided
                            // the index is still inside that list.
                            if(i<batchServerRecordModel.getRecordFile().get(0).size()){
                                cloudRecordFileModel = new CloudRecordFileModel();
                                cloudRecordFileModel.setBeginTime(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime());
                                cloudRecordFileModel.setCoverPath(batchServerRecordModel.getRecordFile().get(0).get(i).getCoverPath());
                                cloudRecordFileModel.setServerId(batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                                cloudRecordFileModel.setType(batchServerRecordModel.getRecordFile().get(0).get(i).getType());
                                cloudRecordFileModel.setM3u8Path("");
                            }

                            if ((batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) && j < batchServerRecordModel.getRecordFile().get(1).size()) {
                                if ((batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3)) {
                                    cloudRecordFileModel2 = new CloudRecordFileModel();
                                    cloudRecordFileModel2.setBeginTime(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime());
                                    cloudRecordFileModel2.setCoverPath(batchServerRecordModel.getRecordFile().get(1).get(j).getCoverPath());
                                    cloudRecordFileModel2.setServerId(batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                                    cloudRecordFileModel2.setType(batchServerRecordModel.getRecordFile().get(1).get(j).getType());
                                    cloudRecordFileModel2.setM3u8Path("");
                                }
                            }

                            if (batchServerRecordModel.getRecordFile().size() == 3 && k < batchServerRecordModel.getRecordFile().get(2).size()) {
                                if (batchServerRecordModel.getRecordFile().size() == 3) {
                                    cloudRecordFileModel3 = new CloudRecordFileModel();
                                    cloudRecordFileModel3.setBeginTime(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime());
                                    cloudRecordFileModel3.setCoverPath(batchServerRecordModel.getRecordFile().get(2).get(k).getCoverPath());
                                    cloudRecordFileModel3.setServerId(batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                                    cloudRecordFileModel3.setType(batchServerRecordModel.getRecordFile().get(2).get(k).getType());
                                    cloudRecordFileModel3.setM3u8Path("");
                                }
                            }

                            if(i<batchServerRecordModel.getRecordFile().get(0).size()){
                                CloudServer cloudServer = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                                taskRecordFileModels1.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime(), batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime(), batchServerRecordModel.getRecordFile().get(0).get(i).getType(), batchServerRecordModel.getRecordFile().get(0).get(i).getCoverPath(), batchServerRecordModel.getRecordFile().get(0).get(i).getFilePath(), cloudServer, false));
                                cloudRecordFileModel.setEndTime(batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime());
                            }

                            if ((batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) && j < batchServerRecordModel.getRecordFile().get(1).size()) {
                                CloudServer cloudServer2 = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                                taskRecordFileModels22.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime(), batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime(), batchServerRecordModel.getRecordFile().get(1).get(j).getType(), batchServerRecordModel.getRecordFile().get(1).get(j).getCoverPath(), batchServerRecordModel.getRecordFile().get(1).get(j).getFilePath(), cloudServer2, false));
                                cloudRecordFileModel2.setEndTime(batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime());
                            }

                            if (batchServerRecordModel.getRecordFile().size() == 3 && k < batchServerRecordModel.getRecordFile().get(2).size()) {
                                CloudServer cloudServer3 = findCloudServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                                taskRecordFileModels33.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime(), batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime(), batchServerRecordModel.getRecordFile().get(2).get(k).getType(), batchServerRecordModel.getRecordFile().get(2).get(k).getCoverPath(), batchServerRecordModel.getRecordFile().get(2).get(k).getFilePath(), cloudServer3, false));
                                cloudRecordFileModel3.setEndTime(batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime());
                            }
                        }
                    }
                }

                // Setting i to the list size ends the loop after this pass. The open groups of
                // each lens are then closed below.
                i = batchServerRecordModel.getRecordFile().get(0).size();

                if (cloudRecordFileModel != null) {
                    cloudRecordFileModel.setHasM3u8Path(false);
                    cloudRecordFileModel.setSubList(taskRecordFileModels1);
                    taskRecordFileModels1 = new ArrayList<>();
                    taskRecordFileModels.add(cloudRecordFileModel);
                }
                if ((batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) && cloudRecordFileModel2 != null) {
                    cloudRecordFileModel2.setHasM3u8Path(false);
                    cloudRecordFileModel2.setSubList(taskRecordFileModels22);
                    taskRecordFileModels22 = new ArrayList<>();
                    taskRecordFileModels2.add(cloudRecordFileModel2);
                }
                if (batchServerRecordModel.getRecordFile().size() == 3 && cloudRecordFileModel3 != null) {
                    cloudRecordFileModel3.setHasM3u8Path(false);
                    cloudRecordFileModel3.setSubList(taskRecordFileModels33);
                    taskRecordFileModels33 = new ArrayList<>();
                    taskRecordFileModels3.add(cloudRecordFileModel3);
                }
            }

            // All three indexes advance together, keeping positions paired across lenses once
            // aligned.
            i++;
            j++;
            k++;
        }

        // Code -6 signals that input existed but no aligned position produced a group.
        if (taskRecordFileModels.isEmpty()) {
            ZtLog.getInstance().e(TAG, "processRecordFileModes no aligned cloud record generated");
            return -6;
        }

        long finish = System.currentTimeMillis();
        ZtLog.getInstance().e(TAG, "processRecordFileModes finish time = " + finish);
        ZtLog.getInstance().e(TAG, "processRecordFileModes total time = " + (finish - start));

        return 1;
    }

    /**
     * Linear search of the model's server list by id that returns the first match or null.
     * processRealTimeM3u8 answers a null server with -3, and buildMultiplexM3u8InputFile skips the
     * segment.
     */
    public final CloudServer findCloudServer(BatchServerRecordModel model, int serverId) {
        for (CloudServer cloudServer : model.getCloudServer()) {
            if (cloudServer.getCloudServerId() == serverId) {
                return cloudServer;
            }
        }

        return null;
    }

    /**
     * True when mainIndex lies inside the first list and, for each further list present, the
     * matching index lies inside it. For example, with lists of sizes 4, 4 and 3 and indexes 3, 3,
     * 3, the third fails.
     */
    public final boolean hasAlignedRecords(BatchServerRecordModel model, int mainIndex, int subIndex, int subIndex2) {
        if (model == null || model.getRecordFile() == null || model.getRecordFile().isEmpty()) {
            return false;
        }

        if (mainIndex < 0 || mainIndex >= model.getRecordFile().get(0).size()) {
            return false;
        }

        if (model.getRecordFile().size() >= 2 && (subIndex < 0 || subIndex >= model.getRecordFile().get(1).size())) {
            return false;
        }

        return model.getRecordFile().size() < 3 || (subIndex2 >= 0 && subIndex2 < model.getRecordFile().get(2).size());
    }


    /**
     * 将新获取的录像数据合并到本地录像数据中并去重
     *
     * @param source 本地录像数据，接收合并结果
     * @param target 新获取的录像数据
     * @param type 录像路数（0=1路，1=2路，2=3路）
     */
    public final void mergeRecordModel(BatchServerRecordModel source, BatchServerRecordModel target, int type) {

        // Lists are concatenated and de-duplicated with distinct(), which uses RecordFile and
        // CloudServer equals and keeps the first occurrence, so cached entries come first,
        // followed by new ones not already present. The cached model must hold at least type + 1
        // record lists and a server list. Type values other than 0, 1 and 2 change nothing.
        if (type == 0) {
            // 1. 合并 recordFile (1个 list)
            source.getRecordFile().get(0).addAll(target.getRecordFile().get(0));
            ArrayList<RecordFile> uniqueRecordFile0 = source.getRecordFile().get(0).stream().distinct().collect(Collectors.toCollection(ArrayList::new));

            // 重新设置
            ArrayList<ArrayList<RecordFile>> newRecordFile = new ArrayList<>();
            newRecordFile.add(uniqueRecordFile0);
            source.setRecordFile(newRecordFile);

            // 2. 合并 cloudServer
            source.getCloudServer().addAll(target.getCloudServer());
            // Server entries from the response are merged the same way, so segments from new
            // records can resolve their server ids.
            ArrayList<CloudServer> uniqueCloudServers = source.getCloudServer().stream().distinct().collect(Collectors.toCollection(ArrayList::new));
            source.setCloudServer(uniqueCloudServers);
        }

        if (type == 1) {
            // 1. 合并 recordFile (2个 lists)
            source.getRecordFile().get(0).addAll(target.getRecordFile().get(0));
            ArrayList<RecordFile> uniqueRecordFile0 = source.getRecordFile().get(0).stream().distinct().collect(Collectors.toCollection(ArrayList::new));
            source.getRecordFile().get(1).addAll(target.getRecordFile().get(1));
            ArrayList<RecordFile> uniqueRecordFile1 = source.getRecordFile().get(1).stream().distinct().collect(Collectors.toCollection(ArrayList::new));

            // 重新设组
            ArrayList<ArrayList<RecordFile>> newRecordFile = new ArrayList<>();
            newRecordFile.add(uniqueRecordFile0);
            newRecordFile.add(uniqueRecordFile1);
            source.setRecordFile(newRecordFile);

            // 2. 合并 cloudServer
            source.getCloudServer().addAll(target.getCloudServer());
            ArrayList<CloudServer> uniqueCloudServers = source.getCloudServer().stream().distinct().collect(Collectors.toCollection(ArrayList::new));
            source.setCloudServer(uniqueCloudServers);
        }

        if (type == 2) {
            // 1. 合并 recordFile (3个 lists)
            source.getRecordFile().get(0).addAll(target.getRecordFile().get(0));
            ArrayList<RecordFile> uniqueRecordFile0 = source.getRecordFile().get(0).stream().distinct().collect(Collectors.toCollection(ArrayList::new));

            source.getRecordFile().get(1).addAll(target.getRecordFile().get(1));
            ArrayList<RecordFile> uniqueRecordFile1 = source.getRecordFile().get(1).stream().distinct().collect(Collectors.toCollection(ArrayList::new));

            source.getRecordFile().get(2).addAll(target.getRecordFile().get(2));
            ArrayList<RecordFile> uniqueRecordFile2 = source.getRecordFile().get(2).stream().distinct().collect(Collectors.toCollection(ArrayList::new));

            // 重新设组
            ArrayList<ArrayList<RecordFile>> newRecordFile = new ArrayList<>();
            newRecordFile.add(uniqueRecordFile0);
            newRecordFile.add(uniqueRecordFile1);
            newRecordFile.add(uniqueRecordFile2);
            source.setRecordFile(newRecordFile);

            // 2. 合并 cloudServer
            source.getCloudServer().addAll(target.getCloudServer());
            ArrayList<CloudServer> uniqueCloudServers = source.getCloudServer().stream().distinct().collect(Collectors.toCollection(ArrayList::new));
            source.setCloudServer(uniqueCloudServers);
        }
    }

    /**
     * Turns a lens's files that overlap one first-lens group into a single group with a continuous
     * sub-list. A placeholder fills the time before the first file, each gap between files, and
     * the time after the last file; a lens with no files becomes one placeholder from start to
     * end. Placeholders have type 0, fixed placeholder cover and file names, no server, and the
     * black-screen flag set.
     */
    public final void fillWithBlackScreen(List<RecordFile> subGroupSegments, long start, long end, List<CloudRecordFileModel> targetAllGroups, BatchServerRecordModel model) {
        CloudRecordFileModel groupModel = new CloudRecordFileModel();
        ArrayList<CloudRecordFileModel> finalSegments = new ArrayList<>();

        if (subGroupSegments.isEmpty()) {
            // A wholly missing lens still gets a group, so its list stays index-aligned with the
            // first lens.
            CloudRecordFileModel fullBlackSegment = new CloudRecordFileModel(start, end, 0, "black_screen_placeholder.jpg", "black_screen_placeholder.mp4", null, true);
            finalSegments.add(fullBlackSegment);
            ZtLog.getInstance().e(TAG, "insert black screen subGroupSegments.isEmpty() beginTime: " + formatTimestamp(start)  + ", endTime: " + formatTimestamp(end));
        } else {
            RecordFile firstSegment = subGroupSegments.get(0);
            // For example, a group from 0 to 10 000 with files 2 000 to 4 000 and 6 000 to 12 000
            // gives black 0 to 2 000, the file, black 4 000 to 6 000, the file, and no end pad.
            if (firstSegment.getBeginTime() > start) {
                CloudRecordFileModel startBlackSegment = new CloudRecordFileModel(start, firstSegment.getBeginTime(), 0, "black_screen_placeholder.jpg", "black_screen_placeholder.mp4", null, true);
                finalSegments.add(startBlackSegment);
                ZtLog.getInstance().e(TAG, "insert black screen Pad at the start beginTime: " + formatTimestamp(start)  + ", endTime: " + formatTimestamp(firstSegment.getBeginTime()));
            }

            for (int i = 0; i < subGroupSegments.size(); i++) {
                RecordFile rf = subGroupSegments.get(i);
                CloudServer cs = findCloudServer(model, rf.getServerId());
                finalSegments.add(new CloudRecordFileModel(rf.getBeginTime(), rf.getEndTime(), rf.getType(), rf.getCoverPath(), rf.getFilePath(), cs, false));

                if (i < subGroupSegments.size() - 1) {
                    RecordFile nextSegment = subGroupSegments.get(i + 1);
                    // Only a real gap is padded; touching or overlapping neighbours are added one
                    // after the other as they are.
                    if (nextSegment.getBeginTime() > rf.getEndTime()) {
                        CloudRecordFileModel middleBlackSegment = new CloudRecordFileModel(rf.getEndTime(), nextSegment.getBeginTime(), 0, "black_screen_placeholder.jpg", "black_screen_placeholder.mp4", null, true);
                        finalSegments.add(middleBlackSegment);
                        ZtLog.getInstance().e(TAG, "insert black screen Add segments and pad in the middle beginTime: " + formatTimestamp(rf.getEndTime())  + ", endTime: " + formatTimestamp(nextSegment.getBeginTime()));
                    }
                }
            }

            RecordFile lastSegment = subGroupSegments.get(subGroupSegments.size() - 1);
            if (lastSegment.getEndTime() < end) {
                CloudRecordFileModel endBlackSegment = new CloudRecordFileModel(lastSegment.getEndTime(), end, 0, "black_screen_placeholder.jpg", "black_screen_placeholder.mp4", null, true);
                finalSegments.add(endBlackSegment);
                ZtLog.getInstance().e(TAG, "insert black screen Pad at the end lastSegment beginTime: " + formatTimestamp(lastSegment.getEndTime())  + ", endTime: " + formatTimestamp(end));
            }
        }

        // finalSegments cannot be empty here, so the first and last lookups are defined. In the
        // example above the group ends at 12 000, past the requested end.
        groupModel.setSubList(finalSegments);
        groupModel.setBeginTime(finalSegments.get(0).getBeginTime());
        groupModel.setEndTime(finalSegments.get(finalSegments.size() - 1).getEndTime());

        // 计算分组总时长
        long totalDuration = 0;
        // totalDuration counts placeholders too. In the example above it is 2 000 + 2 000 + 2 000
        // + 6 000 = 12 000.
        for (CloudRecordFileModel seg : finalSegments) {
            totalDuration += (seg.getEndTime() - seg.getBeginTime());
        }
        groupModel.setTotalDuration(totalDuration);

        targetAllGroups.add(groupModel);
    }

    /**
     * Builds a new S3 client for one server entry on every call. signVersion 1 forces the
     * S3SignerType signer, and other values use the SDK's default. A protocol of https selects
     * HTTPS, and anything else, including null, selects HTTP.
     */
    public final AmazonS3Client createS3Client(int pathStyle, int signVersion, String protocol, String endpoint, String accessKeyId, String accessKeySecret) {
        AmazonS3Client s3Client;

        BasicAWSCredentials credentials = new BasicAWSCredentials(accessKeyId, accessKeySecret);

        if (signVersion == 1) {
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            clientConfiguration.setSignerOverride("S3SignerType");
            if (protocol != null && protocol.equals("https")) {
                clientConfiguration.setProtocol(Protocol.HTTPS);
            } else {
                clientConfiguration.setProtocol(Protocol.HTTP);
            }
            s3Client = new AmazonS3Client(credentials, clientConfiguration);
        } else {
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            if (protocol != null && protocol.equals("https")) {
                clientConfiguration.setProtocol(Protocol.HTTPS);
            } else {
                clientConfiguration.setProtocol(Protocol.HTTP);
            }
            s3Client = new AmazonS3Client(credentials, clientConfiguration);
        }
        // The endpoint is either the server's regular endpoint or its speed server, as chosen by
        // the caller.
        s3Client.setEndpoint(endpoint);

        // pathStyle 1 puts the bucket in the URL path, 0 puts it in the host name, and other
        // values keep the SDK's default client options.
        if (1 == pathStyle) {
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).setPayloadSigningEnabled(true).build());
        } else if (pathStyle == 0) {
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(false).setPayloadSigningEnabled(true).build());
        }
        return s3Client;
    }

    public final String buildLocalBlackScreenPath(Context context, int durationSeconds, long timestampMs) {
        String dir = context.getExternalFilesDir(null).getPath();
        String fileName = "/local_black_" + durationSeconds + "s_" + timestampMs + ".ts";
        String fullPath = dir + fileName;
        // This method only makes sure the file exists and writes no content into it.
        FileUtils.createOrExistsFile(fullPath);
        return "file://" + fullPath;
    }

    /**
     * Playlist built with the regular endpoint, without the speed server.
     */
    @Override
    public int processRealTimeM3u8(Context context, CloudRecordFileModel cloudRecordFileModel, String m3u8Path) {
        return processRealTimeM3u8(context, cloudRecordFileModel, m3u8Path, false);
    }

    /**
     * Export with the regular endpoint, since needProxy is false.
     */
    @Override
    public void conCatVideoFile(GetDeviceListRes.CameraModel cameraModel, ArrayList<CloudRecordFileModel> taskRecordFileModels, ArrayList<CloudRecordFileModel> taskRecordFileModels2, ArrayList<CloudRecordFileModel> taskRecordFileModels3, long startTime, long endTime, String savePath, ICloudDownloadCallback callback) {
        conCatVideoFile(cameraModel, taskRecordFileModels, taskRecordFileModels2, taskRecordFileModels3, startTime, endTime, savePath, false, callback);
    }

    /**
     * 将多路云端视频片段写入一个 m3u8 输入文件，再由 FFmpeg filter_complex
     * 输出主画面（带音频）及副画面（仅视频）的 MP4 文件。
     */
    public final void concatCloudMultiplexVideo(GetDeviceListRes.CameraModel cameraModel, ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload, String startOffsetTime, String endOffsetTime, String savePath12, long duration, boolean isSpeed, ICloudDownloadCallback callback) {
        // Codes -20 and -21 are returned before any file is created. Code -22 means the input
        // playlist could not be built.
        if (taskRecordFileModelsForDownload == null || taskRecordFileModelsForDownload.isEmpty()) {
            callback.onError(-20, "Cloud multiplex video segment list is empty");
            return;
        }
        if (savePath12 == null || savePath12.isEmpty() || !savePath12.endsWith(".mp4")) {
            callback.onError(-21, "savePath is invalid");
            return;
        }
        // A single-element array lets the log and statistics lambdas update one shared progress
        // value.
        final double[] progressCache = new double[]{0};
        // Input progress per opened URL: 3 points for up to 10 segments, 2 for up to 20, 1.3 for
        // up to 30, 1.2 for up to 40, and 1 beyond that, capped at 50. For example, 8 segments
        // reach 24 percent once all are opened.
        double progressStep = 1;
        if (taskRecordFileModelsForDownload.size() <= 10) {
            progressStep = 3;
        } else if (taskRecordFileModelsForDownload.size() <= 20) {
            progressStep = 2;
        } else if (taskRecordFileModelsForDownload.size() <= 30) {
            progressStep = 1.3;
        } else if (taskRecordFileModelsForDownload.size() <= 40) {
            progressStep = 1.2;
        }
        final double finalProgressStep = progressStep;

        List<String> inputParams = new ArrayList<>();
        // Input options generate timestamps, ignore input DTS and shift negative timestamps to
        // zero. The whitelist lets the local playlist open http and https segments, and probing
        // reads up to 5 s or 8 MiB so that every video stream is found.
        Collections.addAll(inputParams, "-protocol_whitelist", "tls,tcp,file,http,https", "-fflags", "+genpts+igndts", "-avoid_negative_ts", "make_zero", "-analyzeduration", "5000000", "-probesize", "8388608", "-i");
        // The playlist is written beside the output as name_input.m3u8 and deleted when ffmpeg
        // finishes.
        File inputFile = buildMultiplexM3u8InputFile(taskRecordFileModelsForDownload, savePath12, isSpeed);
        if (inputFile == null || !inputFile.exists()) {
            callback.onError(-22, "Create multiplex m3u8 input failed");
            return;
        }
        Collections.addAll(inputParams, inputFile.getAbsolutePath(), "-filter_complex");

        String mainOutputPath = savePath12;
        // Side-lens outputs come from the save path, so clip.mp4 gives clip_2.mp4 and clip_3.mp4.
        // Only the outputs the camera model needs are mapped.
        String subOutputPath = savePath12.replace(".mp4", "_2.mp4");
        String sub2OutputPath = savePath12.replace(".mp4", "_3.mp4");

        // 主画面带音频，副画面仅输出视频
        StringBuilder filterSb = new StringBuilder();
        // Each video output is retimed to start at zero and resampled to 15 fps.
        filterSb.append("[0:v:0]settb=AVTB,setpts=PTS-STARTPTS,fps=15[v_main];");
        // Audio from the main picture is resampled to 8 000 Hz, with async stretching so gaps
        // between segments do not push it out of sync.
        filterSb.append("[0:a:0]aresample=8000:async=1:first_pts=0[a_main];");

        // Double-screen and three-screen multiplex cameras carry a second video stream in the same
        // input, and three-screen cameras a third.
        if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel) || CameraModelHelp.isRealThreeScreen(cameraModel)) {
            filterSb.append("[0:v:1]settb=AVTB,setpts=PTS-STARTPTS,fps=15[v_sub1];");
        }
        if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
            filterSb.append("[0:v:2]settb=AVTB,setpts=PTS-STARTPTS,fps=15[v_sub2];");
        }

        inputParams.add(filterSb.toString());
        // One ffmpeg run writes several files: each output path follows its own -map options.
        addAudioVideoMapArguments(inputParams, "v_main", "a_main", mainOutputPath);
        if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel) || CameraModelHelp.isRealThreeScreen(cameraModel)) {
            addVideoMapArguments(inputParams, "v_sub1", subOutputPath);
        }
        if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
            addVideoMapArguments(inputParams, "v_sub2", sub2OutputPath);
        }

        // The joined string is used only for the log. ffmpeg receives the argument array, so paths
        // with spaces need no quoting.
        String command = String.join(" ", inputParams);
        ZtLog.getInstance().e(TAG, "conCatCloudMultiplexVideoFileV2 command = " + command);

        // The temporary playlist is deleted whatever the outcome. A missing return code is
        // reported as -23; otherwise ffmpeg's code and stack trace are passed on.
        FFmpegSessionCompleteCallback ffmpegCallback = session -> {
            ZtLog.getInstance().e(TAG, String.format("FFmpeg process exited with state %s and rc %s.%s", session.getState(), session.getReturnCode(), session.getFailStackTrace()));
            if (inputFile != null) {
                FileUtils.delete(inputFile);
            }
            if (session.getReturnCode() != null && session.getReturnCode().isValueSuccess()) {
                callback.onSuccess();
            } else {
                int errorCode = session.getReturnCode() == null ? -23 : session.getReturnCode().getValue();
                callback.onError(errorCode, session.getFailStackTrace());
            }
        };

        // Each log line mentioning both from and AWSAccessKeyId advances the input phase by one
        // step, up to 50 percent.
        LogCallback logCallback = log -> {
            ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION PRINTS LOGS --> %s", log));
            if (log.getMessage().contains("from") && log.getMessage().contains("AWSAccessKeyId")) {
                progressCache[0] = progressCache[0] + finalProgressStep;
                if (progressCache[0] >= 50) {
                    progressCache[0] = 50;
                }
                callback.onProcess(progressCache[0] / 100);
            }
        };

        // Encoded time over duration fills the remaining share. For example, with 30 percent from
        // inputs and half the duration encoded, the report is 0.30 + 0.5 × 0.70 = 0.65; the ratio
        // is clamped to 0..1.
        StatisticsCallback statisticsCallback = statistics -> {
            ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION GENERATES STATISTICS --> %s", statistics));
            double percentage = duration > 0 ? statistics.getTime() / (double) duration : 0;
            if (percentage < 0) {
                percentage = 0;
            } else if (percentage > 1) {
                percentage = 1;
            }
            callback.onProcess(progressCache[0] / 100 + percentage * (100 - progressCache[0]) / 100);
        };

        // Returns at once; the completion, log and statistics callbacks arrive later from
        // FFmpegKit.
        FFmpegKit.executeWithArgumentsAsync(inputParams.toArray(new String[0]), ffmpegCallback, logCallback, statisticsCallback);
    }

    /**
     * Main output: the mapped video and audio, H.264 at 2000 kbit/s and AAC at 32 kbit/s,
     * overwriting any existing file.
     */
    private void addAudioVideoMapArguments(List<String> arguments, String videoLabel, String audioLabel, String outputPath) {
        Collections.addAll(arguments, "-map", "[" + videoLabel + "]", "-map", "[" + audioLabel + "]",
                "-c:v", "libx264", "-c:a", "aac", "-b:a", "32k", "-b:v", "2000k", "-y", outputPath);
    }

    /**
     * Side output: the mapped video only (-an), H.264 at 2000 kbit/s, overwriting any existing
     * file.
     */
    private void addVideoMapArguments(List<String> arguments, String videoLabel, String outputPath) {
        Collections.addAll(arguments, "-map", "[" + videoLabel + "]",
                "-an", "-c:v", "libx264", "-b:v", "2000k", "-y", outputPath);
    }

    /**
     * String form of the main-output mapping, with labels and path in double quotes, for building
     * a single command line.
     */
    public final void appendAudioVideoMap(StringBuilder builder, String videoLabel, String audioLabel, String outputPath) {
        builder.append("-map \"[").append(videoLabel).append("]\" ");
        builder.append("-map \"[").append(audioLabel).append("]\" ");
        builder.append("-c:v libx264 -c:a aac -b:a 32k -b:v 2000k -y \"").append(outputPath).append("\" ");
    }

    /**
     * String form of the video-only mapping, with the label and path in double quotes.
     */
    public final void appendVideoMap(StringBuilder builder, String videoLabel, String outputPath) {
        builder.append("-map \"[").append(videoLabel).append("]\" ");
        builder.append("-an -c:v libx264 -b:v 2000k -y \"").append(outputPath).append("\" ");
    }

    /**
     * Writes a playlist listing each real segment with its program date time, fractional #EXTINF
     * and presigned URL. Placeholders and segments without a server are left out, so their time is
     * absent from the playlist. Returns null when anything throws, which concatCloudMultiplexVideo
     * reports as -22.
     */
    public final File buildMultiplexM3u8InputFile(ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload, String savePath, boolean isSpeed) {
        try {
            // For example, /x/clip.mp4 gives /x/clip_input.m3u8, replacing any older file with
            // that name.
            String inputM3u8Path = savePath.replace(".mp4", "_input.m3u8");
            FileUtils.createFileByDeleteOldFile(inputM3u8Path);

            StringBuilder m3u8Content = new StringBuilder();
            m3u8Content.append("#EXTM3U\n");
            m3u8Content.append("#EXT-X-VERSION:3\n");
            m3u8Content.append("#EXT-X-TARGETDURATION:120\n");
            m3u8Content.append("#EXT-X-MEDIA-SEQUENCE:0\n");

            for (int i = 0; i < taskRecordFileModelsForDownload.size(); i++) {
                CloudRecordFileModel cloudRecordFileModel = taskRecordFileModelsForDownload.get(i);
                // Null entries and black-screen placeholders are skipped before any signing.
                if (cloudRecordFileModel == null || cloudRecordFileModel.isLocalBlackScreen()) {
                    continue;
                }
                // Fractional seconds, so 4 250 ms gives 4.25.
                float extInf = (cloudRecordFileModel.getEndTime() - cloudRecordFileModel.getBeginTime()) / 1000F;
                CloudServer cloudServer = cloudRecordFileModel.getCloudServer();
                if (cloudServer == null) {
                    continue;
                }

                AmazonS3Client s3Client;
                if (isSpeed) {
                    if (cloudServer.getSpeedServer() != null && !cloudServer.getSpeedServer().isEmpty() && !cloudServer.getSpeedServer().equalsIgnoreCase("null")) {
                        s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getSpeedServer(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
                    } else {
                        s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getEndPoint(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
                    }
                } else {
                    s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getEndPoint(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
                }

                Date tomorrow = DateUtils.addDays(new Date(), 1);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(cloudServer.getBucket(), cloudRecordFileModel.getFilePath());
                generatePresignedUrlRequest.setExpiration(tomorrow);
                URL fileUrl = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
                String finalUrl = fileUrl.toString();
                // Same bucket-removal rule as processCoverPath when a speed host uses virtual-host
                // style.
                if (isSpeed && cloudServer.getPathStyle() == 0) {
                    if (finalUrl.contains(cloudServer.getBucket().concat("."))) {
                        finalUrl = finalUrl.replaceFirst(cloudServer.getBucket().concat("."), "");
                    } else if (finalUrl.contains(cloudServer.getBucket().concat("/"))) {
                        finalUrl = finalUrl.replaceFirst(cloudServer.getBucket().concat("/"), "");
                    }
                }

                m3u8Content.append("#EXT-X-PROGRAM-DATE-TIME:")
                        .append(utcDateFormat.get().format(new Date(cloudRecordFileModel.getBeginTime())))
                        .append("\n");
                m3u8Content.append("#EXTINF:").append(extInf).append(",\n");
                m3u8Content.append(finalUrl).append("\n");
            }

            // The playlist is marked complete so ffmpeg reads it to the end and stops.
            m3u8Content.append("#EXT-X-ENDLIST");
            FileIOUtils.writeFileFromString(inputM3u8Path, m3u8Content.toString(), false);
            return new File(inputM3u8Path);
        } catch (Exception e) {
            ZtLog.getInstance().e(TAG, "buildMultiplexM3u8InputFile error = " + e.getMessage());
            return null;
        }
    }

    /**
     * Appends one presigned URL per non-placeholder segment, in order, to videoPathList. Returns
     * 1, or -1 for null or empty input without touching the list. The speed server is used when
     * requested and present. Every real segment must carry a CloudServer.
     */
    public final int collectVideoPaths(ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload, ArrayList<String> videoPathList, boolean isSpeed) {

        ZtLog.getInstance().e(TAG, "start processRealTimeMp4 taskRecordFileModelsForDownload=" + taskRecordFileModelsForDownload);

        // Code -1 leaves videoPathList unchanged, so callers see an empty list.
        if (taskRecordFileModelsForDownload == null || taskRecordFileModelsForDownload.size() <= 0) {
            return -1;
        }

        for (int i = 0; i < taskRecordFileModelsForDownload.size(); i++) {
            if (taskRecordFileModelsForDownload.get(i).isLocalBlackScreen()) {
                continue;
            }
            CloudServer cloudServer = taskRecordFileModelsForDownload.get(i).getCloudServer();
            AmazonS3Client s3Client;
            if (isSpeed) {
                if (cloudServer.getSpeedServer() != null && !cloudServer.getSpeedServer().isEmpty() && !cloudServer.getSpeedServer().equalsIgnoreCase("null")) {
                    s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getSpeedServer(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
                } else {
                    s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getEndPoint(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
                }
            } else {
                s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getEndPoint(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
            }

            Date tomorrow = DateUtils.addDays(new Date(), 1);
            GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(cloudServer.getBucket(), taskRecordFileModelsForDownload.get(i).getFilePath());
            generatePresignedUrlRequest.setExpiration(tomorrow);
            URL fileUrl = s3Client.generatePresignedUrl(generatePresignedUrlRequest);

            // With a speed host in virtual-host style, the bucket text is removed before the URL
            // is added, as in processCoverPath.
            if (isSpeed && cloudServer.getPathStyle() == 0) {
                if (fileUrl.toString().contains(cloudServer.getBucket().concat("."))) {
                    videoPathList.add(fileUrl.toString().replaceFirst(cloudServer.getBucket().concat("."), ""));
                } else if (fileUrl.toString().contains(cloudServer.getBucket().concat("/"))) {
                    videoPathList.add(fileUrl.toString().replaceFirst(cloudServer.getBucket().concat("/"), ""));
                }
            } else {
                videoPathList.add(fileUrl.toString());
            }
        }

        ZtLog.getInstance().e(TAG, "end processRealTimeMp4 videoPathList=" + videoPathList);
        return 1;
    }

    /**
     * 格式化时长（毫秒转 HH:mm:ss.SSS）
     */
    public final String formatDuration(long durationMs) {
        // For example, 3 725 450 ms gives 01:02:05.450. Zero and negative values give
        // 00:00:00.000, and hours are not capped at two digits.
        if (durationMs <= 0) {
            return "00:00:00.000";
        }
        long totalSeconds = durationMs / 1000;
        long millis = durationMs % 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d.%03d", hours, minutes, seconds, millis);
    }

    /**
     * Runs one ffmpeg job that joins videoPathList into savePath as H.264 at 15 fps and 2000
     * kbit/s, plus AAC when hasAudio is set. The concat filter joins the inputs in list order and,
     * with hasAudio, expects an audio stream in every input. With isM3u8 and a single playlist
     * entry, it instead transcodes that playlist directly, and endOffsetTime must then be whole
     * seconds. Progress combines opened inputs (up to 50 percent) with encoded time over duration.
     */
    public final void concatVideoFiles(ArrayList<String> videoPathList, String startOffsetTime, String endOffsetTime, String savePath, boolean hasAudio, long duration, boolean isM3u8, ICloudDownloadCallback callback) {
        final double[] cacheTime = {0};

        // Same per-input progress steps as concatCloudMultiplexVideo: 3, 2, 1.3, 1.2 or 1 points
        // depending on the number of inputs.
        double temp = 1;
        if (videoPathList.size() <= 10) {
            temp = 3;
        } else if (videoPathList.size() <= 20) {
            temp = 2;
        } else if (videoPathList.size() <= 30) {
            temp = 1.3;
        } else if (videoPathList.size() <= 40) {
            temp = 1.2;
        } else {
            temp = 1;
        }
        final double chunk = temp;

        // Input options are collected in order; the filter, mapping and output options are
        // appended after the loop.
        List<String> arguments = new ArrayList<>();
        Collections.addAll(arguments, "-protocol_whitelist", "tls,tcp,file,http,https");
        StringBuilder sb = new StringBuilder();

        // 检查是否为m3u8文件
        if (isM3u8) {
            try {
                // The direct path applies only to a single entry that mentions .m3u8; any other
                // list falls through to the per-input join.
                if(videoPathList.size() == 1){
                    String m3u8Url = videoPathList.get(0);
                    if (m3u8Url != null && (m3u8Url.toLowerCase(Locale.ROOT).endsWith(".m3u8") || m3u8Url.toLowerCase(Locale.ROOT).contains(".m3u8"))) {
                    String inputPath = m3u8Url;

                    // 处理本地文件路径
                    if (inputPath != null && inputPath.startsWith("file://")) {
                        inputPath = inputPath.substring(7);
                    }

                    // 对于m3u8文件，直接使用转码命令处理
                    List<String> alternativeCommand = new ArrayList<>();
                    Collections.addAll(alternativeCommand, "-protocol_whitelist", "tls,tcp,file,http,https", "-i", inputPath);

                    // A start of 00:00:00.000 is treated as no seek. Placed after -i, -ss is an
                    // output option, so ffmpeg decodes from the start and drops output before that
                    // position.
                    if (startOffsetTime != null && !startOffsetTime.equals("00:00:00.000")) {
                        Collections.addAll(alternativeCommand, "-ss", startOffsetTime);
                    }

                    // endOffsetTime must be a whole-number string here; for example, startRecord
                    // passes 90 for a span of 90 500 ms. Text that does not parse throws into the
                    // catch below, and the per-input join runs instead.
                    if (Long.parseLong(endOffsetTime) > 0) {
                        Collections.addAll(alternativeCommand, "-t", endOffsetTime);
                    }

                    Collections.addAll(alternativeCommand, "-c:v", "libx264");

                    if (hasAudio) {
                        Collections.addAll(alternativeCommand, "-c:a", "aac");
                    }

                    // The output is forced to 15 fps and 2000 kbit/s, as in the other export
                    // paths.
                    Collections.addAll(alternativeCommand, "-r", "15", "-b:v", "2000k");
                    Collections.addAll(alternativeCommand, "-y", savePath);       // 允许覆盖已有文件
                    Collections.addAll(alternativeCommand, "-timeout", "600000");

                    String altCommandStr = String.join(" ", alternativeCommand);
                    ZtLog.getInstance().e(TAG, "conCatVideoFile (m3u8 direct) command = " + altCommandStr);

                    // 执行替代命令
                    FFmpegKit.executeWithArgumentsAsync(alternativeCommand.toArray(new String[0]), (FFmpegSession session) -> {
                        ZtLog.getInstance().e(TAG, String.format("FFmpeg process exited with state %s and rc %s.%s", session.getState(), session.getReturnCode(), session.getFailStackTrace()));
                        if(callback != null){
                            if (session.getReturnCode().getValue() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(session.getReturnCode().getValue(), session.getFailStackTrace());
                            }
                        }
                    }, (Log log1) -> {
                        ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION PRINTS LOGS --> %s", log1));
                    }, (Statistics statistics) -> {
                        // This path reports encoded time over duration directly, with no share for
                        // opened inputs.
                        double percentage = statistics.getTime() / duration;
                        callback.onProcess(percentage);
                        ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION GENERATES STATISTICS --> %s", statistics));
                    });
                    return;
                }
                }
               
            } catch (Exception e) {
                // m3u8直接处理失败，回退到逐片段拼接
            }
            
            // 逐片段拼接
            for (int i = 0; i < videoPathList.size(); i++) {
                // Fallback: each entry becomes its own input. -ss before the first -i seeks that
                // input, while -t after the last -i limits the output length.
                String inputPath = videoPathList.get(i);
                
                // 处理本地文件路径
                if (inputPath != null && inputPath.startsWith("file://")) {
                    inputPath = inputPath.substring(7);
                }
                
                // Only the first input is seeked, since the offset was measured inside the first
                // selected segment.
                if (i == 0) {
                    // 第一个片段，应用开始时间偏移
                    if (startOffsetTime != null && !startOffsetTime.equals("00:00:00.000")) {
                        Collections.addAll(arguments, "-ss", startOffsetTime, "-i", inputPath);
                    } else {
                        Collections.addAll(arguments, "-i", inputPath);
                    }
                } else {
                    Collections.addAll(arguments, "-i", inputPath);
                }
                
                // 最后一个片段，应用结束时间
                if (i == videoPathList.size() - 1) {
                    Collections.addAll(arguments, "-t", endOffsetTime);
                }
                
                // Filter input labels; for example, two inputs with audio give
                // [0:v:0][0:a:0][1:v:0][1:a:0].
                if (hasAudio) {
                    sb.append("[").append(i).append(":v:0][").append(i).append(":a:0]");
                } else {
                    sb.append("[").append(i).append(":v]");
                }
            }
        } else {
            // 普通视频文件
            for (int i = 0; i < videoPathList.size(); i++) {
                // Plain URLs: -ss and -t come before their -i, so they seek the first file and
                // trim the last file to endOffsetTime, measured from that file's start.
                if (i == 0 && startOffsetTime != null && !startOffsetTime.isEmpty() && !startOffsetTime.equals("00:00:00.000")) {
                    Collections.addAll(arguments, "-ss", startOffsetTime);
                }
                // With a single URL, both options apply to that one input.
                if (i == videoPathList.size() - 1) {
                    Collections.addAll(arguments, "-t", endOffsetTime);
                }
                // Inputs keep list order, which is the order the concat filter joins them.
                Collections.addAll(arguments, "-i", videoPathList.get(i));

                if (hasAudio) {
                    sb.append("[").append(i).append(":v:0][").append(i).append(":a:0]");
                } else {
                    sb.append("[").append(i).append(":v]");
                }
            }
        }

        // For example, three inputs with audio give concat=n=3:v=1:a=1[v][a], and both labels are
        // mapped to the output; without audio only [v] is produced.
        if (hasAudio) {
            Collections.addAll(arguments, "-r", "15", "-filter_complex", sb + "concat=n=" + videoPathList.size() + ":v=1:a=1[v][a]", "-map", "[v]", "-map", "[a]", "-b:v", "2000k", "-c:v", "libx264", "-c:a", "aac", savePath, "-timeout", "600000");
        } else {
            Collections.addAll(arguments, "-r", "15", "-filter_complex", sb + "concat=n=" + videoPathList.size() + ":v=1[v]", "-map", "[v]", "-b:v", "2000k", "-c:v", "libx264", savePath, "-timeout", "600000");
        }

        // The joined string is used only for the log.
        String command = String.join(" ", arguments);
        ZtLog.getInstance().e(TAG, "conCatVideoFile command = " + command);

        // Completion treats return code 0 as success and otherwise passes ffmpeg's code and stack
        // trace.
        FFmpegKit.executeWithArgumentsAsync(arguments.toArray(new String[0]), (FFmpegSession session) -> {
            ZtLog.getInstance().e(TAG, String.format("FFmpeg process exited with state %s and rc %s.%s", session.getState(), session.getReturnCode(), session.getFailStackTrace()));
            if(callback != null){
                if (session.getReturnCode().getValue() == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(session.getReturnCode().getValue(), session.getFailStackTrace());
                }
            }
        }, (Log log1) -> {
            ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION PRINTS LOGS --> %s", log1));
            // Same input-phase counting as the multiplex export, capped at 50 percent.
            if (log1.getMessage().contains("from") && log1.getMessage().contains("AWSAccessKeyId")) {
                cacheTime[0] = cacheTime[0] + chunk;

                if (cacheTime[0] >= 50) {
                    cacheTime[0] = 50;
                }
                callback.onProcess(cacheTime[0] / 100);
            }
        }, (Statistics statistics) -> {
            // Blends the input share with encoded time over duration, as in
            // concatCloudMultiplexVideo.
            double percentage = statistics.getTime() / duration;
            callback.onProcess(cacheTime[0] / 100 + percentage * (100 - cacheTime[0]) / 100);

            ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION GENERATES STATISTICS --> %s", statistics));
        });

    }


    /**
     * Presigns the first non-placeholder segment of a group and extracts a JPEG frame from it
     * through the string overload. Errors are -1 for an empty group, -2 for an output path not
     * ending in .jpg, -3 when every segment is a placeholder, and -4 when the chosen segment has
     * no server.
     */
    @Override
    public void snapCoverImage(Context context, CloudRecordFileModel cloudRecordFileModel, boolean isSpeed, String outputFilePath, IResultCallback callback) {
        ZtLog.getInstance().e(TAG, "start snapCoverImage outputFilePath = " + outputFilePath + ", needProxy = " + isSpeed + ", cloudRecordFileModel=" + cloudRecordFileModel);

        if (cloudRecordFileModel == null || cloudRecordFileModel.getSubList() == null || cloudRecordFileModel.getSubList().size() <= 0) {
            callback.onError(-1, "cloudRecordFileModel no data");
            return;
        }

        if (outputFilePath == null || outputFilePath.isEmpty() || !outputFilePath.endsWith(".jpg")) {
            callback.onError(-2, "outputFilePath not end with .jpg");
            return;
        }

        // 取第一个非黑屏的视频段
        CloudRecordFileModel firstSegment = null;
        // The loop stops at the first real segment. When all segments are placeholders it ends on
        // the last one, which the check below rejects.
        for (int i = 0; i < cloudRecordFileModel.getSubList().size(); i++) {
            firstSegment = cloudRecordFileModel.getSubList().get(i);
            if (!firstSegment.isLocalBlackScreen()) {
                break;
            }
        }
        if (firstSegment == null || firstSegment.isLocalBlackScreen()) {
            callback.onError(-3, "all data is black video");
            return;
        }

        CloudServer cloudServer = firstSegment.getCloudServer();
        if (cloudServer == null) {
            callback.onError(-4, "serverCloud is null");
            return;
        }

        // The client is chosen as elsewhere: the speed server when requested and present, the
        // regular endpoint otherwise.
        AmazonS3Client s3Client;
        if (isSpeed) {
            if (cloudServer.getSpeedServer() != null && !cloudServer.getSpeedServer().isEmpty() && !cloudServer.getSpeedServer().equalsIgnoreCase("null")) {
                s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getSpeedServer(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
            } else {
                s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getEndPoint(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
            }
        } else {
            s3Client = createS3Client(cloudServer.getPathStyle(), cloudServer.getSignVersion(), cloudServer.getProtocol(), cloudServer.getEndPoint(), cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey());
        }

        Date tomorrow = DateUtils.addDays(new Date(), 1);
        GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(cloudServer.getBucket(), firstSegment.getFilePath());
        generatePresignedUrlRequest.setExpiration(tomorrow);
        // The frame is read through this URL, so it must stay valid until ffmpeg has fetched the
        // segment; it expires one day from now.
        URL fileUrl = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
        ZtLog.getInstance().e(TAG, "processRealTimeM3u8: fileUrl=" + fileUrl);

        String videoPath;
        // For a speed host in virtual-host style, the bucket text is removed as in
        // processCoverPath; videoPath starts empty before that.
        if (isSpeed && cloudServer.getPathStyle() == 0) {
            ZtLog.getInstance().e(TAG, "processRealTimeM3u8: 11");
            videoPath = "";
            if (fileUrl.toString().contains(cloudServer.getBucket().concat("."))) {
                videoPath = fileUrl.toString().replaceFirst(cloudServer.getBucket().concat("."), "");
            } else if (fileUrl.toString().contains(cloudServer.getBucket().concat("/"))) {
                videoPath = fileUrl.toString().replaceFirst(cloudServer.getBucket().concat("/"), "");
            }
        } else {
            ZtLog.getInstance().e(TAG, "processRealTimeM3u8: 222");
            videoPath = fileUrl.toString();
        }

        snapCoverImage(videoPath, outputFilePath, callback);
    }


    /**
     * Extracts one frame from videoPath into savePath as an image. Return code 0 means success;
     * any other code goes to onError with ffmpeg's stack trace.
     */
    @Override
    public void snapCoverImage(String videoPath, String savePath, IResultCallback callback) {

        // -ss after -i is an output option, so ffmpeg decodes from the start and keeps the first
        // frame at 4 s; -frames:v 1 stops after that frame.
        String[] arguments = new String[]{"-protocol_whitelist", "tls,tcp,file,http,https", "-i", videoPath, "-ss", "4", "-frames:v", "1", "-f", "image2", savePath};
        String command = String.join(" ", arguments);

        ZtLog.getInstance().e(TAG, String.format("FFmpeg  snapCoverImage  --> %s", command));

        FFmpegKit.executeWithArgumentsAsync(arguments, (FFmpegSession session) -> {
            ZtLog.getInstance().e(TAG, String.format("FFmpeg process exited with state %s and rc %s.%s", session.getState(), session.getReturnCode(), session.getFailStackTrace()));
            if (session.getReturnCode().getValue() == 0) {
                callback.onSuccess();
            } else {
                callback.onError(session.getReturnCode().getValue(), session.getFailStackTrace());
            }
        }, (Log log1) -> {
            ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION PRINTS LOGS --> %s", log1));
        }, (Statistics statistics) -> {
            ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION GENERATES STATISTICS --> %s", statistics));
        });
    }


    /**
     * Exports a span of a local m3u8 playlist to savePath on a new thread. After checking its
     * inputs it calls onStart, confirms the playlist file exists and reads it through, then calls
     * concatVideoFiles in playlist mode with startMs as the seek position and the span in whole
     * seconds as the length. A finished file is accepted only if it exists, is non-empty, and
     * reports a duration over 5 s. Codes: -1 empty path, -2 end not after start, -3 no file, -4
     * read failure, -5 other setup errors.
     */
    @Override
    public void startRecord(String m3u8Path, long startMs, long endMs, String savePath, boolean hasAudio, IRecordingDownloadCallback callback) {
        // 0. 入参校验
        if (m3u8Path == null || m3u8Path.isEmpty()) {
            callback.onError(-1, "m3u8 list is empty");
            return;
        }
        if (endMs <= startMs) {
            callback.onError(-2, "The end time must be later than the start time");
            return;
        }

        // 1. 回调 onStart
        try {
            // An exception thrown by the caller's onStart is swallowed, so it cannot stop the
            // export.
            callback.onStart();
        } catch (Exception e) {
            // 忽略回调异常
        }

        // 2.使用ffmpeg对m3u8列表片段转成mp4格式
        new Thread(() -> {
            // The file reading and ffmpeg setup run on this new thread, so the caller returns
            // immediately after onStart.
            try {
                // 检查本地 m3u8 文件并逐行读取
                BufferedReader br = null;
                try {
                    String localPath = m3u8Path.startsWith("file://") ? m3u8Path.substring(7) : m3u8Path;
                    File f = new File(localPath);
                    if (!f.exists()) {
                        ZtLog.getInstance().e(TAG, "local m3u8 not exists: " + localPath);
                        callback.onError(-3, "Parsing m3u8 failed to obtain a usable segment URL");
                        return;
                    }

                    // Reading the whole file turns I/O and encoding errors into -4 before ffmpeg
                    // starts.
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
                    String line;
                    while ((line = br.readLine()) != null) {
                        line = line.trim();
                        if (line.isEmpty()) continue;
                        if (line.startsWith("#EXTINF:")) {
                            // 解析片段时长
                            try {
                                String dur = line.substring(8);
                                if (dur.contains(",")) dur = dur.substring(0, dur.indexOf(','));
                                Double.parseDouble(dur.trim());
                            } catch (Exception ignored) {}
                        }
                    }
                } catch (Exception e) {
                    ZtLog.getInstance().e(TAG, "parse m3u8 failed: " + m3u8Path + " err:" + e.getMessage());
                    callback.onError(-4, "Parsing m3u8 failed to obtain a usable segment URL");
                    return;
                } finally {
                    if (br != null) try { br.close(); } catch (Exception ignored) {}
                }

                // 3. 将秒/毫秒转换为 ffmpeg 时间格式
                String startOffsetTime = formatDuration(startMs);
                long durationMs = Math.max(0, endMs - startMs);
                // The span is cut to whole seconds, so 90 500 ms gives 90, the format the
                // direct-playlist path parses.
                String endOffsetTime = String.valueOf(durationMs / 1000);

                // 4. 调用 concat 将 m3u8 列表转换为 mp4
                ArrayList<String> videoPathList = new ArrayList<>();
                boolean isM3u8 = true;
                // Wraps the caller's callback so the output is checked before success is reported
                // and so exceptions from the caller's handlers are swallowed.
                ICloudDownloadCallback progressCallback = new ICloudDownloadCallback() {
                    @Override
                    public void onProcess(double process) {
                        try {
                            callback.onProcess(process);
                        } catch (Exception ignored) {}
                    }

                    @Override
                    public void onSuccess() {
                        // 校验输出文件
                        File outputFile = new File(savePath);
                        // Code -7 means ffmpeg reported success but no file is at savePath.
                        if (!outputFile.exists()) {
                            callback.onError(-7, "Output file does not exist");
                            return;
                        }
                            
                        // 检查文件大小
                        long fileSize = outputFile.length();
                        if (fileSize <= 0) {
                            callback.onError(-8, "Output file size is zero");
                            return;
                        }
                            
                        // 检查视频时长（大于5秒才视为有效）
                        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(savePath);
                            String durationMetadata = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (durationMetadata != null) {
                                long durationMs = Long.parseLong(durationMetadata);
                                long durationSec = durationMs / 1000;
                                // Whole seconds are compared, so only files of 6 s or more pass.
                                if (durationSec <= 5) {
                                    // 有效时长小于等于5秒，删除文件
                                    outputFile.delete();
                                    callback.onError(-11, "Video duration too short: " + durationSec + "s");
                                    return;
                                }
                                ZtLog.getInstance().e(TAG, "Recording validated: duration=" + durationSec + "s, size=" + fileSize + " bytes");
                            } else {
                                callback.onError(-12, "Unable to read video duration");
                                return;
                            }
                        } catch (Exception e) {
                            ZtLog.getInstance().e(TAG, "Failed to validate video duration: " + e.getMessage());
                            try { callback.onError(-13, "Failed to read video duration: " + e.getMessage()); } catch (Exception ignored) {}
                            return;
                        } finally {
                            // release runs on every path, including the early returns above.
                            try { retriever.release(); } catch (Exception ignored) {}
                        }
                        
                        // The saved path is passed to onSuccess so the caller can open the file.
                        try {
                            callback.onSuccess(savePath);
                        } catch (Exception ignored) {}
                    }

                    @Override
                    public void onError(int code, String massage) {
                        ZtLog.getInstance().e(TAG, "startRecord onError: " + code + " - " + massage);
                        try {
                            callback.onError(code, massage);
                        } catch (Exception ignored) {}
                    }
                };

                // 使用本地文件路径作为输入（ffmpeg 可接受本地 m3u8 文件作为输入）
                videoPathList.add(m3u8Path);
                concatVideoFiles(videoPathList, startOffsetTime, endOffsetTime, savePath, hasAudio, durationMs, isM3u8, progressCallback);
            } catch (Exception e) {
                // Unexpected failures during setup are reported as -5 with the exception message.
                callback.onError(-5, "Error handling m3u8：" + e.getMessage());
            }
        }).start();
    }


    /**
     * FFmpegKit.cancel() without a session id cancels all running FFmpegKit sessions, including
     * cover snapshots, not only downloads.
     */
    @Override
    public void stopCatVideFile() {
        FFmpegKit.cancel();
    }
}
