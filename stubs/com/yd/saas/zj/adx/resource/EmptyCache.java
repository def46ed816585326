package com.yd.saas.zj.adx.resource;

/** Stand-in: an empty resource cache (marks the empty load path). */
public class EmptyCache<T> {
}
