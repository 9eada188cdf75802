/*
 * Coupon payload pairing cpInfo with the cpToken string.
 */
package kr.co.callalin.npaccount.resultset;

public class NPPutCouponResultSet extends NPClassInfo {
    public NPCouponInfo cpInfo;
    public String cpToken;

}
