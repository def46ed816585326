package com.yd.saas.zj.api.bid;

/**
 * Implemented by every v2 ad class. The auction outcome comes back through onBidSuccess or
 * onBidFailed.
 */
public interface IBid {
    /**
     * ZJ ECPM
     */
    int getECPM();

    /**
     * 竞价成功
     *
     * @param info BidSuccessInfo
     */
    void onBidSuccess(BidSuccessInfo info);

    /**
     * 竞价失败
     *
     * @param reason BidFailedReason
     */
    void onBidFailed(BidFailedReason reason);

}
