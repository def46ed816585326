/*
 * Describes one popup advertisement: id, style, priority, owning ad space, jump link, name and
 * main images, as plain fields with accessors and no logic.
 */
package com.valrerix.kanshijie.entity;

import java.io.Serializable;

public class sysAdBean implements Serializable {
    private Integer id;//id
    private Integer popupStyle;//弹窗样式
    /**
     * Boxed, so it may be null; comparing priorities as ints without a null check throws
     * NullPointerException.
     */
    private Integer priority;//显示优先级
    private String advertisingSpaceId;//所属广告空间id
    private String jumpLink;//跳转链接
    private String popupName;//弹窗名称
    private String[] mainImage;//主图片

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPopupStyle() {
        return popupStyle;
    }

    public void setPopupStyle(Integer popupStyle) {
        this.popupStyle = popupStyle;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getAdvertisingSpaceId() {
        return advertisingSpaceId;
    }

    public void setAdvertisingSpaceId(String advertisingSpaceId) {
        this.advertisingSpaceId = advertisingSpaceId;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getPopupName() {
        return popupName;
    }

    public void setPopupName(String popupName) {
        this.popupName = popupName;
    }

    /**
     * Hands out the stored array itself, not a copy, so a caller that changes an element changes
     * this bean too; setMainImage likewise keeps the caller's array.
     */
    public String[] getMainImage() {
        return mainImage;
    }

    public void setMainImage(String[] mainImage) {
        this.mainImage = mainImage;
    }
}
