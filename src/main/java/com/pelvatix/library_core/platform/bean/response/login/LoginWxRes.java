package com.pelvatix.library_core.platform.bean.response.login;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Login answer of a WeChat or third-party login.
 */
public class LoginWxRes extends BaseRes<LoginRes.LoginData> {
}
