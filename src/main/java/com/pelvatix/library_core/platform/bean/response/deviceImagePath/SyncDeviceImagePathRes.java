/*
 * Types the payload as a Data object that wraps a list of Record entries.
 */
package com.pelvatix.library_core.platform.bean.response.deviceImagePath;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Device model pictures changed since a time.
 */
public class SyncDeviceImagePathRes extends BaseRes<SyncDeviceImagePathRes.Data> {
    public static class Data {
        /**
         * The getter returns this list without copying it; it is null when the answer carries no
         * records.
         */
        private List<Record> records;

        public Data() {
        }

        public List<Record> getRecords() {
            return records;
        }
    }
}
