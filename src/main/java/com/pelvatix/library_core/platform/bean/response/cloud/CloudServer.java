/*
 * Holds the nine settings of one storage server: an id, a protocol, an endpoint, a bucket, a key
 * pair, two int options and a speed server address. Values come in through the nine-argument
 * constructor or through deserialization and are read only through getters, so an instance does
 * not change after it is built.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

/**
 * An S3-style storage server holding cloud records.
 */
public class CloudServer {
    private int cloudServerId;
    private String protocol;
    private String endPoint;
    private String bucket;
    /**
     * The key id and the secret key are kept as plain Strings, and their getters return them as
     * they are.
     */
    private String accessKeyId;
    private String accessSecretKey;
    /**
     * pathStyle and signVersion are raw ints; this class does not interpret them.
     */
    private int pathStyle;
    private int signVersion;
    private String speedServer;

    public CloudServer() {
    }

    public CloudServer(int cloudServerId, String protocol, String endPoint, String bucket, String accessKeyId, String accessSecretKey, int pathStyle, int signVersion, String speedServer) {
        this.cloudServerId = cloudServerId;
        this.protocol = protocol;
        this.endPoint = endPoint;
        this.bucket = bucket;
        this.accessKeyId = accessKeyId;
        this.accessSecretKey = accessSecretKey;
        this.pathStyle = pathStyle;
        this.signVersion = signVersion;
        this.speedServer = speedServer;
    }

    public int getCloudServerId() {
        return cloudServerId;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessSecretKey() {
        return accessSecretKey;
    }

    public int getPathStyle() {
        return pathStyle;
    }

    public int getSignVersion() {
        return signVersion;
    }

    public String getSpeedServer() {
        return speedServer;
    }
}
