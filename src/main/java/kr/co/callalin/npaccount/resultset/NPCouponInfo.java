/*
 * Coupon description pairing a contract ID with its list of coupon items.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPCouponInfo extends NPClassInfo {

    public String contractID;
    public List<NPCouponItemInfo> items;

}
