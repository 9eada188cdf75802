/*
 * Init payload that extends NPServiceInfoResultSet with one extra banner, endBannerInfo.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetInitDataResultSet extends NPServiceInfoResultSet {

	public NPGetInitDataResultSet(){
		super();
	}
	public NPBanner endBannerInfo;
}
