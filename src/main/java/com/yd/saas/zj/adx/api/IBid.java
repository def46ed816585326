package com.yd.saas.zj.adx.api;

/**
 * Auction feedback shared by every ad type. All prices are int ECPM values.
 */
public interface IBid {
    /**
     * 竞胜
     *
     * @param ecpm       竞胜价格
     * @param secondECPM 次价格
     */
    public void onBiddingSuccess(int ecpm, int secondECPM);
    /**
     * 竞败，说明竞败原因
     */
    public void onBiddingFailed(BidFailedReason reason);
    /**
     * 获取ecpm
     */
    int getEcpm();
}
