package com.yd.saas.base.annotation;

import com.yd.saas.base.innterNative.NativeStyle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): marks a handler's load method for a style;
 *  the method takes (Activity, AdSource). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MixNativeLoad {
    NativeStyle style();
}
