package com.yd.saas.zj.adx.cause;

/** Stand-in: how a download ended. */
public enum EndCause {
    COMPLETED, CANCELED, ERROR, PRE_ALLOCATE_FAILED, FILE_BUSY, SAME_TASK_BUSY
}
