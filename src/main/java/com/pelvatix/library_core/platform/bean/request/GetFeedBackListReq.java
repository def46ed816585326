/*
 * Holds two int values, id and pageSize, as a plain bean, filled through setters or the
 * two-argument constructor and read back through the getters.
 */
package com.pelvatix.library_core.platform.bean.request;

public class GetFeedBackListReq {
    /**
     * Both fields are primitive ints, so an object built with the no-argument constructor reports
     * 0 for each until a setter or the other constructor assigns them.
     */
    private int id;
    private int pageSize;
    /**
     * id int 反馈的消息id
     * pageSize	int	每页条数
     */
    public GetFeedBackListReq() {
    }

    public int getId() {
        return id;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "GetFeedBackListReq{" +
                "id=" + id +
                ", pageSize=" + pageSize+
                '}';
    }

    public GetFeedBackListReq(int id, int pageSize) {
        this.id = id;
        this.pageSize = pageSize;
    }
}
