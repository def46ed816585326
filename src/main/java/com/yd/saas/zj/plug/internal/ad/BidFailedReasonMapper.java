/*
 * Turns a failed auction BidResult into a BidFailedReason by mapping its result code to a reason
 * code, then copying the network name, winning eCPM and request id, and adding the creative's user
 * name and title when the bid carries material.
 */
package com.yd.saas.zj.plug.internal.ad;

import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.plug.internal.auction.AdMaterial;
import com.yd.saas.zj.plug.internal.auction.BidResult;

public class BidFailedReasonMapper {
    public static BidFailedReason toBidFailedReason(BidResult bidResult) {
        int reasonCode;
        // Codes 101 and 102 both map to 1001, 103 maps to 1003 and 104 maps to -1. Any other code,
        // for example 200, falls to 1005.
        switch (bidResult.code) {
            case 101:
            case 102:
                reasonCode = 1001;
                break;
            case 103:
                reasonCode = 1003;
                break;
            case 104:
                reasonCode = -1;
                break;
            default:
                reasonCode = 1005;
                break;
        }
        BidFailedReason bidFailedReason = new BidFailedReason(reasonCode);
        bidFailedReason.adnName = bidResult.adnName;
        bidFailedReason.winECPM = bidResult.winEcpm;
        bidFailedReason.requestId = bidResult.requestId;
        AdMaterial adMaterial = bidResult.material;
        // With no material, the creative fields and both status fields are left as the
        // BidFailedReason constructor set them.
        if (adMaterial != null) {
            try {
                bidFailedReason.adUserName = adMaterial.userName;
                bidFailedReason.adTitle = adMaterial.title;
                bidFailedReason.exposureStatus = 0;
                bidFailedReason.clickStatus = 0;
            } catch (Throwable unused) {

            }
        }
        return bidFailedReason;
    }
}
