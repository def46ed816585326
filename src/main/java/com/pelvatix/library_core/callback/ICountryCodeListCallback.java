/*
 * Callback contract for a country-code list request: one success method with the list, and one
 * error method with a code and message.
 */
package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCountryCodeListRes;

public interface ICountryCodeListCallback {
    void onSuccess(GetCountryCodeListRes.CountryCodeList countryCodeList);
    void onError(int code , String msg);
}
