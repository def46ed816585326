package com.pelvatix.library_core.manager.deviceControl.model;

/**
 * One recording on a device's TF card. path is the file name, "<channel>_<start>_<end>.<ext>" with
 * Unix times; time is its start, in the same text form, so records sort by it.
 */
public class Record {
    public String path;
    public String time;
}
