package com.yd.saas.base.bidding;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): a client-side bid's price. */
public interface C2SBiddingECPM {
    int getC2SBiddingECPM();
}
