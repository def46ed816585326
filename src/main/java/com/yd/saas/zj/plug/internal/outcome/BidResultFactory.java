/*
 * Builds a BidResult for the session given as the winner, using the other candidates' prices to
 * fill the runner-up fields. On success the winner supplies the first-price fields. The second
 * price is the higher of the best other candidate and the external second price, capped at the
 * winner's price. On failure, the failure reason supplies the first-price fields only when its
 * price is at least the winner's. Bid type is 3 for bidding configs and 1 otherwise.
 */
package com.yd.saas.zj.plug.internal.outcome;

import com.yd.saas.zj.api.bid.BidFailedReason;
import com.yd.saas.zj.api.bid.BidSuccessInfo;
import com.yd.saas.zj.plug.internal.auction.AdMaterial;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BidResultFactory {
    public static Comparator<AdSession> ecpmComparator;

    public static BidResult buildResult(boolean success, AdSession successs, List<AdSession> orders,BidSuccessInfo successInfo, BidFailedReason failedReason) {
        BidResult result = new BidResult();
        result.requestId = successs.requestId;

        AdSession firstECPM;
        // 按价格降序，取出价最高的其它候选
        if (orders == null || orders.isEmpty()) {
            firstECPM = null;
        } else {
            // Sorting reorders the caller's list in place, so the highest price comes first.
            Collections.sort(orders, getEcpmComparator());

            firstECPM = orders.get(0);
        }
        if (success) {
            result.material = successs.getAdResult();
            result.reasonCode = 102;
            result.firstEcpm = successs.getPrice();
            result.firstAdnId = successs.config.type;
            result.firstBidType = successs.config.extras.isBidding() ? 3 : 1;

            int primaryEcpm = firstECPM != null ? firstECPM.getPrice() : 0;
            // Example: winner 100, best other 60, external second 80. The capped external price is
            // min(100, 80) = 80, which beats 60, so the second fields take 80, the parsed external
            // adn ID and the external bid type.
            int secondaryEcpm = successInfo != null ? Math.min(successs.getPrice(),successInfo.getSecondECPM()) : 0;

            boolean primaryWins = primaryEcpm >= secondaryEcpm;
            // On a tie the best other candidate wins. With no candidates and no success info, both
            // values are 0, so the second price is 0, the adn ID is -1 and the bid type is 3.
            result.secondEcpm = !primaryWins ? secondaryEcpm : primaryEcpm;

            int winnerAdType = primaryWins ? (firstECPM != null ? firstECPM.config.type:-1) :(successInfo != null ? BidResult.parseAdnId(successInfo.getSecondAdnId()) : -1);
            result.secondAdnId = winnerAdType;

            int winnerBidType = primaryWins ? (firstECPM != null ? (firstECPM.config.extras.isBidding() ? 3 : 1):3) :(successInfo != null ? successInfo.getSecondType() : 3);
            result.secondBidType = winnerBidType;

        } else {
            // Example: winner 100. A failure-reason first price of 120 is used, while 90 falls
            // back to the winner's own values with reason 102.
            boolean canUseFailedReason = failedReason != null && failedReason.getFirstECPM() >= successs.getPrice();
            if (canUseFailedReason) {
                result.reasonCode = failedReason.getReasonCode();
                result.firstEcpm = failedReason.getFirstECPM();
                result.firstAdnId = BidResult.parseAdnId(failedReason.getAdnId());
                result.firstBidType = failedReason.getBidType();
                // Keeps the earlier of the failure timestamp and the result's own timestamp.
                result.timestamp = Math.min(failedReason.getTs(), result.timestamp);
                result.material = new AdMaterial(failedReason.getAdUserName(), failedReason.getAdTitle(),
                        failedReason.getAdnMaterialType(), failedReason.getAdnMaterialUrl());
            } else {
                result.reasonCode = 102;
                result.firstEcpm = successs.getPrice();
                result.firstAdnId = successs.config.type;
                result.firstBidType = successs.config.extras.isBidding() ? 3 : 1;
                result.material = successs.getAdResult();

            }


        }



        return result.link();
    }

    public static Comparator<AdSession> getEcpmComparator() {
        if (ecpmComparator == null) {
            ecpmComparator = new Comparator<AdSession>() {
                @Override public int compare(AdSession o1, AdSession o2) {
                    // Subtracting the winner-side price gives descending order, so a price of 80
                    // sorts before 50. The comparator is created on first use and cached in the
                    // static field.
                    return o2.getPrice() - o1.getPrice(); // Descending order.
                }
            };
        }
        return ecpmComparator;
    }
}
