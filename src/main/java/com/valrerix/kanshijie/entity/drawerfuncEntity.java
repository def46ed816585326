/*
 * Holds the int values and toggle flag for one entry, set through its only constructor and changed
 * later through plain accessors; unlike the sibling beans it does not implement Serializable.
 */
package com.valrerix.kanshijie.entity;

public class drawerfuncEntity {
    private int res;
    private int funcname;
    private boolean istoggle;
    private int value;
    /**
     * Not taken by the constructor, so it stays 0 until setValue1 is called.
     */
    private int value1;

    /**
     * With no no-argument constructor, every instance needs these four values up front.
     */
    public drawerfuncEntity(int res, int funcname, boolean istoggle, int value) {
        this.res = res;
        this.funcname = funcname;
        this.istoggle = istoggle;
        this.value = value;
    }

    public int getFuncname() {
        return funcname;
    }

    public void setFuncname(int funcname) {
        this.funcname = funcname;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isIstoggle() {
        return istoggle;
    }

    public void setIstoggle(boolean istoggle) {
        this.istoggle = istoggle;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }
}
