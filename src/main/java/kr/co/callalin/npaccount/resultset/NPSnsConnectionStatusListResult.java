/*
 * Wraps a list of SNS connection states with the shared error fields. No constructor creates the
 * payload, so result is null until assigned, even on success.
 */
package kr.co.callalin.npaccount.resultset;

public class NPSnsConnectionStatusListResult extends NPResult {
	public NPSnsConnectionStatusListResultSet result;
	
	public NPSnsConnectionStatusListResult(){
		
	}

	public NPSnsConnectionStatusListResult (int errorCode_, String errorText_) {
		super(errorCode_, errorText_);
	}

	public NPSnsConnectionStatusListResult (int errorCode_, String errorText_, String errorDetail_) {
		super(errorCode_, errorText_, errorDetail_);
	}		
}
