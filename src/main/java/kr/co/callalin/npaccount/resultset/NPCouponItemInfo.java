/*
 * Plain data holder for one coupon item; its int fields default to 0 when unset.
 */
package kr.co.callalin.npaccount.resultset;

public class NPCouponItemInfo extends NPClassInfo {

    public String itemID;
    public String itemName;
    public int quantity;
    public String serviceID;
    public int useableDay;
    public int useableLevel;
}
