/*
 * Login payload: npsn, code, tokens and two user-info objects; doToast starts false.
 */
package kr.co.callalin.npaccount.resultset;

public class NPUserInfoResultSet extends NPClassInfo {
	public long npsn;
	public String npaCode;
	public NPUserInfo npsnUserInfo;
	public NPNexonUserInfo nkUserInfo;
	public String npToken;
	public boolean doToast = false;
}
