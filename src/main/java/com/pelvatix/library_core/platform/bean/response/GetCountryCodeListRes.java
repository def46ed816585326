/*
 * Extends BaseRes with CountryCodeList as its type argument; CountryCodeList wraps a list of code
 * strings set through setList or its one-argument constructor.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

import java.util.ArrayList;

public class GetCountryCodeListRes extends BaseRes<GetCountryCodeListRes.CountryCodeList> {

    /**
     * Declared as an inner, non-static class, so creating one with new needs an enclosing
     * GetCountryCodeListRes instance.
     */
    public class CountryCodeList{
        private ArrayList<String> codeList;

        public CountryCodeList() {
        }

        /**
         * The accessors are named getList and setList although the field is codeList, so the bean
         * property is list, matching the label toString prints.
         */
        public ArrayList<String> getList() {
            return codeList;
        }

        public void setList(ArrayList<String> codeList) {
            this.codeList = codeList;
        }

        @Override
        public String toString() {
            return "CountryCodeList{" +
                    "list=" + codeList +
                    '}';
        }

        public CountryCodeList(ArrayList<String> codeList) {
            this.codeList = codeList;
        }
    }
}
