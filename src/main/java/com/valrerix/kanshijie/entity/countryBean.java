/*
 * Describes one country entry: its name in twenty-one languages, a pinyin form, a phone code, a
 * country code, a server value and an index, all as plain fields with getters and setters and no
 * logic. Picking the name that matches the current language is left to callers, and nothing here
 * falls back to another field when the chosen one is null.
 */
package com.valrerix.kanshijie.entity;

import java.io.Serializable;

public class countryBean implements Serializable {
    /**
     * Each countryName_ field holds the same country's name for the language given by its suffix,
     * from zh_cn down to zh_tw; any of them may be null when the source leaves it out.
     */
    private String countryName_zh_cn;
    private String countryName_en;
    private String countryName_ar;
    private String countryName_de;
    private String countryName_es;
    private String countryName_cs;
    private String countryName_da;
    private String countryName_hu;
    private String countryName_el;
    private String countryName_fr;
    private String countryName_it;
    private String countryName_ja;
    private String countryName_ko;
    private String countryName_nl;
    private String countryName_pl;
    private String countryName_pt;
    private String countryName_ru;
    private String countryName_sv;
    private String countryName_th;
    private String countryName_tr;
    private String countryName_zh_tw;
    private String countryPinyin;
    /**
     * Kept as text, so characters such as a leading plus sign or leading zeros survive exactly as
     * given; compare it with equals, not as a number.
     */
    private String phoneCode;
    private String countryCode;
    private String server;
    /**
     * Boxed Integer that stays null until set; sorting by it or unboxing it without a null check
     * throws NullPointerException.
     */
    private Integer index;


    /**
     * The accessor names keep the underscores, so bean tools see the property as countryName_zh_cn
     * rather than a camel-case form; renaming a field or accessor changes that property name.
     */
    public String getCountryName_zh_cn() {
        return countryName_zh_cn;
    }

    public void setCountryName_zh_cn(String countryName_zh_cn) {
        this.countryName_zh_cn = countryName_zh_cn;
    }

    public String getCountryName_en() {
        return countryName_en;
    }

    public void setCountryName_en(String countryName_en) {
        this.countryName_en = countryName_en;
    }

    public String getCountryName_ar() {
        return countryName_ar;
    }

    public void setCountryName_ar(String countryName_ar) {
        this.countryName_ar = countryName_ar;
    }

    public String getCountryName_de() {
        return countryName_de;
    }

    public void setCountryName_de(String countryName_de) {
        this.countryName_de = countryName_de;
    }

    public String getCountryName_es() {
        return countryName_es;
    }

    public void setCountryName_es(String countryName_es) {
        this.countryName_es = countryName_es;
    }

    public String getCountryName_cs() {
        return countryName_cs;
    }

    public void setCountryName_cs(String countryName_cs) {
        this.countryName_cs = countryName_cs;
    }

    public String getCountryName_da() {
        return countryName_da;
    }

    public void setCountryName_da(String countryName_da) {
        this.countryName_da = countryName_da;
    }

    public String getCountryName_hu() {
        return countryName_hu;
    }

    public void setCountryName_hu(String countryName_hu) {
        this.countryName_hu = countryName_hu;
    }

    public String getCountryName_el() {
        return countryName_el;
    }

    public void setCountryName_el(String countryName_el) {
        this.countryName_el = countryName_el;
    }

    public String getCountryName_fr() {
        return countryName_fr;
    }

    public void setCountryName_fr(String countryName_fr) {
        this.countryName_fr = countryName_fr;
    }

    public String getCountryName_it() {
        return countryName_it;
    }

    public void setCountryName_it(String countryName_it) {
        this.countryName_it = countryName_it;
    }

    public String getCountryName_ja() {
        return countryName_ja;
    }

    public void setCountryName_ja(String countryName_ja) {
        this.countryName_ja = countryName_ja;
    }

    public String getCountryName_ko() {
        return countryName_ko;
    }

    public void setCountryName_ko(String countryName_ko) {
        this.countryName_ko = countryName_ko;
    }

    public String getCountryName_nl() {
        return countryName_nl;
    }

    public void setCountryName_nl(String countryName_nl) {
        this.countryName_nl = countryName_nl;
    }

    public String getCountryName_pl() {
        return countryName_pl;
    }

    public void setCountryName_pl(String countryName_pl) {
        this.countryName_pl = countryName_pl;
    }

    public String getCountryName_pt() {
        return countryName_pt;
    }

    public void setCountryName_pt(String countryName_pt) {
        this.countryName_pt = countryName_pt;
    }

    public String getCountryName_ru() {
        return countryName_ru;
    }

    public void setCountryName_ru(String countryName_ru) {
        this.countryName_ru = countryName_ru;
    }

    public String getCountryName_sv() {
        return countryName_sv;
    }

    public void setCountryName_sv(String countryName_sv) {
        this.countryName_sv = countryName_sv;
    }

    public String getCountryName_th() {
        return countryName_th;
    }

    public void setCountryName_th(String countryName_th) {
        this.countryName_th = countryName_th;
    }

    public String getCountryName_tr() {
        return countryName_tr;
    }

    public void setCountryName_tr(String countryName_tr) {
        this.countryName_tr = countryName_tr;
    }

    /**
     * zh_tw and zh_cn are separate fields: setting one never fills the other.
     */
    public String getCountryName_zh_tw() {
        return countryName_zh_tw;
    }

    public void setCountryName_zh_tw(String countryName_zh_tw) {
        this.countryName_zh_tw = countryName_zh_tw;
    }

    public String getCountryPinyin() {
        return countryPinyin;
    }

    public void setCountryPinyin(String countryPinyin) {
        this.countryPinyin = countryPinyin;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Returned exactly as stored; nothing here checks its format or that it is non-empty.
     */
    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public Integer getIndex() {
        return index;
    }

    /**
     * No range check: negative or repeated index values are kept as given.
     */
    public void setIndex(Integer index) {
        this.index = index;
    }
}
