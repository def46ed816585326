package com.selvenex.ipcam;

/**
 * Stand-in for the device media SDK's link settings (no device exists here): what MediaFetch needs
 * to reach one camera. The stand-in link uses the server and the uid (ddns name).
 */
public class VideoInfo {
    String ddnsServer;
    String ddnsname;
    boolean distributeType;
    int linkTypeId;
    int channelId;
    String username;
    String password;
    int decoderType;

    public void setDdnsServer(String ddnsServer) {
        this.ddnsServer = ddnsServer;
    }

    public void setDdnsname(String ddnsname) {
        this.ddnsname = ddnsname;
    }

    public void SetDistributeType(boolean distributeType) {
        this.distributeType = distributeType;
    }

    public void setLinkTypeId(int linkTypeId) {
        this.linkTypeId = linkTypeId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }
}
