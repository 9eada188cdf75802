/*
 * Payload holding bannerList, a list of NPBanner entries, null until assigned.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPGetBannerListResultSet extends NPClassInfo {
    public List<NPBanner> bannerList;

    public NPGetBannerListResultSet(){
        super();
    }
}
