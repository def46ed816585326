package com.yd.saas.zj.adx.api;

/**
 * 描述：竞价失败原因
 *
 */
public class BidFailedReason {

    /**
     * 失败原因
     *
     * @see ReasonCode
     */
    public final int reasonCode;

    /**
     * 获胜ECPM
     */
    public int winECPM;

    /**
     * 获胜ADN名称
     */
    public int adnName;

    /**
     * 广告ID
     */
    public String requestId;

    /** 广告主 */
    public String adUserName;

    /** 广告标题 */
    public String adTitle;

    /**
     * 失败原因上报用
     *
     * @see EventStatus
     */
    public int clickStatus;
    /**
     * Takes the same EventStatus values as clickStatus.
     */
    public int exposureStatus;

    /**
     * reasonCode is fixed at construction. The other fields are public and are filled in
     * afterwards when known.
     */
    public BidFailedReason(int reasonCode) {
        this.reasonCode = reasonCode;
    }
}
