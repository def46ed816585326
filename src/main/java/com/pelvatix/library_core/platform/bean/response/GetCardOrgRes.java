/*
 * The data is a CardOrg holding one cardOrg string, set by the constructor and read through its
 * getter; it is null after the no-argument constructor.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Which vendor serves a SIM card.
 */
public class GetCardOrgRes extends BaseRes<GetCardOrgRes.CardOrg> {
    public static class CardOrg {
        private String cardOrg;

        public CardOrg() {
        }

        public CardOrg(String cardOrg) {
            this.cardOrg = cardOrg;
        }

        public String getCardOrg() {
            return cardOrg;
        }
    }
}
