/*
 * Reports a banner click with no listener: the constructor passes null and onPostExec does
 * nothing. set() writes groupCode, bannerSN and clickType straight into the parameters. The body
 * is encrypted with encCommon, and the reply bytes are left as received.
 */
package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.resultset.NPResult;

public class NPIncrBannerClickCountRequest extends NPRequest{
	
	public NPIncrBannerClickCountRequest() {
		super(NPRequestType.IncrBannerClickCount, null);
	}
	
	@Override
	public boolean onPreExec() {
		return true;
	}
	
	@Override
	public void onPostExec(NPResult changedResult) {

	}
		
	public void set(String groupCode, int bannerSN, int clickType){
		addParam("groupCode", groupCode);			
		addParam("bannerSN", bannerSN);
		addParam("clickType", clickType);
	}
	
	@Override
	public byte[] encrypt(byte[] data) {
		return encCommon(data);
	}

	@Override
	public byte[] decrypt(byte[] data) {
		return data;
	}

}
