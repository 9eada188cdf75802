/*
 * Holds service-level settings: per-login-type switches and other options stored as ints, plus a
 * title, a Facebook app ID and developer text. All fields are public and start at 0 or null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPServiceInfoResultSet extends NPClassInfo {
	public int useGuest;
	public int useNaver; //네이버 사용
	public int useFacebook; //페이스북사용
	public int useTwitter; //트위터사용
	public int useGPlus; //Google+사용
	public int useNPAA;
	public int useNexonCom;
	public int grbRating;
	public int loginUIType;
	public int useNaverCh;
	public String title;
	public String facebookAppID;
	public String devInfo;

	public int nxkATL;

}
