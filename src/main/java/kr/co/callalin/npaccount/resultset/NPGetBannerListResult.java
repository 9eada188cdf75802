/*
 * Result wrapper for fetching banners; the list itself is in result.bannerList, and constructors
 * forward their arguments unchanged to NPResult.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetBannerListResult extends NPResult {

    public NPGetBannerListResult(){
        super();
    }

    public NPGetBannerListResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPGetBannerListResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }

    public NPGetBannerListResultSet result;
}
