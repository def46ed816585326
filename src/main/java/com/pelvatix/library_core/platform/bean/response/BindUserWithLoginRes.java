package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.login.LoginRes;

/**
 * Login answer after binding a third-party identity to an account.
 */
public class BindUserWithLoginRes extends BaseRes<LoginRes.LoginData> {
}
