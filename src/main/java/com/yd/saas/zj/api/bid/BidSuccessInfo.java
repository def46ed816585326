/*
 * Winning-bid notice for IBid.onBidSuccess, carrying the second-highest price, its price type and
 * the runner-up network id.
 */
package com.yd.saas.zj.api.bid;

public class BidSuccessInfo {

    /**
     * 次高ECPM
     */
    private final int secondECPM;

    /**
     * 拍卖成功次价格类型，默认为3
     */
    private int secondType;

    /**
     * 次高ADNid
     */
    private final int secondAdnId;

    /**
     * Defaults secondType to 3 and secondAdnId to BidAdnId.OTHER, which is 10.
     */
    public BidSuccessInfo(int secondECPM) {
        this(secondECPM, 3, BidAdnId.OTHER);
    }

    public BidSuccessInfo(int secondECPM, int secondType, int secondAdnId) {
        this.secondECPM = secondECPM;
        this.secondType = secondType;
        this.secondAdnId = secondAdnId;
    }

    public int getSecondAdnId() {
        return secondAdnId;
    }

    public int getSecondECPM() {
        return secondECPM;
    }

    public int getSecondType() {
        return secondType;
    }

}
