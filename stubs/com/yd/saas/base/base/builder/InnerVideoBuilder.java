package com.yd.saas.base.base.builder;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): a rewarded-video request's settings. */
public interface InnerVideoBuilder {
    String getUserId();
}
