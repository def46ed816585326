/*
 * Extends BaseRes without a type argument and adds no members of its own.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

public class CheckForgetCaptchaRes extends BaseRes {
}
