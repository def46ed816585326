/*
 * Raw Comparator that casts both arguments to Record and orders them by their time fields in
 * ascending order.
 */
package com.valrerix.kanshijie.utils;

import com.pelvatix.library_core.manager.deviceControl.model.Record;

import java.util.Comparator;

public class CompareUtil implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        Record srct1 = (Record) obj1;
        Record srct2 = (Record) obj2;
        return srct1.time.compareTo(srct2.time);
    }
}
