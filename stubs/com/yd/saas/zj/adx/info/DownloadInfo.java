package com.yd.saas.zj.adx.info;

/** Stand-in: what is known of a download (bytes so far and in total). */
public class DownloadInfo {
    public long currentOffset, totalLength;
}
