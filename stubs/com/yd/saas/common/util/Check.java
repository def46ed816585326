package com.yd.saas.common.util;

import java.util.List;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): list helper. */
public class Check {
    public static <T> T findFirstNonNull(List<T> list) {
        if (list != null) for (T t : list) if (t != null) return t;
        return null;
    }
}
