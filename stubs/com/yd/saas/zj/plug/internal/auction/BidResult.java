package com.yd.saas.zj.plug.internal.auction;

/** Stand-in: the auction outcome that BidResultFactory fills and the ad wrappers read. */
public class BidResult {
    public String requestId;
    public AdMaterial material;
    public int reasonCode, firstEcpm, firstAdnId, firstBidType, secondEcpm, secondAdnId, secondBidType;
    public long timestamp = System.currentTimeMillis();
    // the names the wrappers read: the winning price, the price charged (second price) and the reason
    public int winPrice, competitorPrice, adnPrice, winEcpm, price, ecpm, bidPrice, dspPrice, secondPrice;
    public int code, resultCode, reason, lossReason, adnName;

    public static int parseAdnId(int adnId) {
        return adnId;
    }

    /** Copies the written fields into the names the readers use. */
    public BidResult link() {
        winPrice = competitorPrice = adnPrice = winEcpm = price = firstEcpm;
        ecpm = bidPrice = dspPrice = secondPrice = secondEcpm;
        code = resultCode = reason = lossReason = reasonCode;
        adnName = firstAdnId;
        return this;
    }
}
