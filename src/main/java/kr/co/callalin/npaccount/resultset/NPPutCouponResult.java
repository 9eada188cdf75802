/*
 * Result wrapper for submitting a coupon; constructors delegate unchanged to NPResult, and the
 * coupon details and token are read from result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPPutCouponResult extends NPResult {

    public NPPutCouponResult(){
        super();
    }

    public NPPutCouponResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPPutCouponResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }

    public NPPutCouponResultSet result;
}
