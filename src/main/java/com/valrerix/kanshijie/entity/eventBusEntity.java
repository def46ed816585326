/*
 * Carries one message for EventBus subscribers: an int id, a text, an object string and an extra
 * string, all given to the single constructor and readable or replaceable afterwards.
 */
package com.valrerix.kanshijie.entity;

public class eventBusEntity {
    private int msgid;
    private String msg;

    private String msgObj;//携带信息id

    public eventBusEntity(int msgid, String msg,String msgObj,String msgExt) {
        this.msgid = msgid;
        this.msg = msg;
        this.msgObj = msgObj;
        this.msgExt =msgExt;
    }

    /**
     * Declared after the constructor, but with no initializer its position changes nothing; the
     * value the constructor set stays.
     */
    private String msgExt;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public String getMsgObj() {
        return msgObj;
    }

    public void setMsgObj(String msgObj) {
        this.msgObj = msgObj;
    }

    public String getMsgExt() {
        return msgExt;
    }

    public void setMsgExt(String msgExt) {
        this.msgExt = msgExt;
    }
}
