/*
 * Value object describing why a bid lost, passed to IBid.onBidFailed. The reason code and top
 * price are fixed at construction, while the timestamp, exposure and click flags, bid type and the
 * winner's creative details are optional fields set afterwards.
 */
package com.yd.saas.zj.api.bid;

public class BidFailedReason {
    /**
     * 是否曝光
     */
    private int isShow;
    /**
     * 是否点击
     */
    private int isClick;
    private long ts;//unit:ms
    /**
     * 接口类型，默认为3
     */
    private int bidType = 3;
    private String adTitle;
    private String adUserName;
    /**
     * Defaults to 0, which matches no BidAdnId constant, so it reads as unset until setAdnId runs.
     */
    private int adnId;
    private int adnMaterialType;
    private String adnMaterialUrl;

    /**
     * For example, new BidFailedReason(BidFailedReasonCode.TIMEOUT, 500) yields reasonCode 103 and
     * firstECPM 500, with bidType 3, isShow and isClick 0, adnId and adnMaterialType 0, and null
     * strings until the setters run.
     */
    public BidFailedReason(int reasonCode, int firstECPM) {
        this.reasonCode = reasonCode;
        this.firstECPM = firstECPM;
        // Stamps the creation time in milliseconds; setTs can overwrite it later.
        this.ts = System.currentTimeMillis();
    }

    /**
     * 拍卖失败原因 101:价格不满足 102:竞胜方为低价 103:竞价超时 104:拦截 201:其他
     */
    private final int reasonCode;
    /**
     * 最高ECPM，即首价
     */
    private final int firstECPM;

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdUserName() {
        return adUserName;
    }

    public int getAdnId() {
        return adnId;
    }

    public int getAdnMaterialType() {
        return adnMaterialType;
    }

    public String getAdnMaterialUrl() {
        return adnMaterialUrl;
    }

    public int getBidType() {
        return bidType;
    }

    public int getFirstECPM() {
        return firstECPM;
    }

    public int getIsClick() {
        return isClick;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public long getTs() {
        return ts;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    public void setAdnId(int adnId) {
        this.adnId = adnId;
    }

    public void setAdnMaterialType(int adnMaterialType) {
        this.adnMaterialType = adnMaterialType;
    }

    public void setAdnMaterialUrl(String adnMaterialUrl) {
        this.adnMaterialUrl = adnMaterialUrl;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
