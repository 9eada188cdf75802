package kr.co.callalin.npaccount.resultset;

/**
 * All three fields start null. Nothing here ensures secretToken is set.
 */
public class NPSnsToken extends NPClassInfo {
	public String sns; //sns 키
	public String accessToken; //sns 접근 key
	public String secretToken; //sns 접근 key Secret
}
