/*
 * Groups a server info string, a type code and a server list with three lists of lists holding
 * record, alarm and face files, all read by Gson from JSON. With no no-argument constructor, Gson
 * builds instances without running a constructor, so any key missing from the JSON leaves its
 * field null or 0. cloudServers and recordFiles each have two getter/setter pairs working on the
 * same field.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BatchServerRecordModel {
    @SerializedName("serverInfo")
    private String serverInfo;
    private int type;//表示查询对象（1 cloud  （云台）文件 2 cms nvr文件）
    @SerializedName("cloudServer")
    private ArrayList<CloudServer> cloudServers;

    /**
     * The JSON value must be an array of arrays. For example, [[a,b],[c]] gives an outer list of
     * size 2 whose inner lists hold 2 and 1 files.
     */
    @SerializedName("recordFile")
    private ArrayList<ArrayList<RecordFile>> recordFiles;
    /**
     * Has the same array-of-arrays shape as recordFiles.
     */
    @SerializedName("alarmFile")
    private ArrayList<ArrayList<AlarmFile>> alarmFile;
    @SerializedName("faceFile")
    private ArrayList<ArrayList<FaceFile>> faceFile;

    /**
     * Keeps the given lists by reference without copying, so the caller and this object share
     * them.
     */
    public BatchServerRecordModel(int type, String serverInfo, ArrayList<CloudServer> cloudServers, ArrayList<ArrayList<RecordFile>> recordFiles, ArrayList<ArrayList<AlarmFile>> alarmFile, ArrayList<ArrayList<FaceFile>> faceFile) {
        this.type = type;
        this.serverInfo = serverInfo;
        this.cloudServers = cloudServers;
        this.recordFiles = recordFiles;
        this.alarmFile = alarmFile;
        this.faceFile = faceFile;
    }

    public ArrayList<ArrayList<AlarmFile>> getAlarmFile() {
        return alarmFile;
    }

    public void setAlarmFile(ArrayList<ArrayList<AlarmFile>> alarmFile) {
        this.alarmFile = alarmFile;
    }

    /**
     * Returns the same list as getCloudServers, typed only as List.
     */
    public List<CloudServer> getCloudServer() {
        return cloudServers;
    }

    public ArrayList<CloudServer> getCloudServers() {
        return cloudServers;
    }

    public void setCloudServer(ArrayList<CloudServer> cloudServers) {
        this.cloudServers = cloudServers;
    }

    public void setCloudServers(ArrayList<CloudServer> cloudServers) {
        this.cloudServers = cloudServers;
    }

    public ArrayList<ArrayList<FaceFile>> getFaceFile() {
        return faceFile;
    }

    public void setFaceFile(ArrayList<ArrayList<FaceFile>> faceFile) {
        this.faceFile = faceFile;
    }

    /**
     * Reads the same field as getRecordFiles, and setRecordFile and setRecordFiles both replace
     * it.
     */
    public ArrayList<ArrayList<RecordFile>> getRecordFile() {
        return this.recordFiles;
    }

    public ArrayList<ArrayList<RecordFile>> getRecordFiles() {
        return recordFiles;
    }

    public void setRecordFile(ArrayList<ArrayList<RecordFile>> recordFiles) {
        this.recordFiles = recordFiles;
    }

    public void setRecordFiles(ArrayList<ArrayList<RecordFile>> recordFiles) {
        this.recordFiles = recordFiles;
    }

    public String getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(String serverInfo) {
        this.serverInfo = serverInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // serverInfo is wrapped in single quotes, so a null value prints as 'null'.
        final StringBuffer sb = new StringBuffer("BatchServerRecordModel{");
        sb.append("type=").append(type);
        sb.append(", serverInfo='").append(serverInfo).append('\'');
        sb.append(", cloudServers=").append(cloudServers);
        sb.append(", recordFiles=").append(recordFiles);
        sb.append(", alarmFile=").append(alarmFile);
        sb.append(", faceFile=").append(faceFile);
        sb.append('}');
        return sb.toString();
    }
}
