package com.pelvatix.library_core.manager.deviceControl.model;

import java.util.ArrayList;

/**
 * One page of a device's answer to a record search.
 */
public class RecordList {
    public ArrayList<Record> data;
}
