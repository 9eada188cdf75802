/*
 * Adds a list of SNS tokens to the shared error fields; every constructor leaves result null for
 * the caller to fill.
 */
package kr.co.callalin.npaccount.resultset;

public class NPSnsTokenResult extends NPResult{
	public NPSnsTokenResultSet result;

	public NPSnsTokenResult(){

	}
	
	public NPSnsTokenResult (int errorCode_, String errorText_) {
		super(errorCode_, errorText_);
	}
	
	public NPSnsTokenResult (int errorCode_, String errorText_, String errorDetail_) {
		super(errorCode_, errorText_, errorDetail_);
	}
}
