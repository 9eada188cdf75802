/*
 * Pairs the shared error fields with a service-configuration payload; no constructor assigns
 * result, so it stays null until a caller sets it.
 */
package kr.co.callalin.npaccount.resultset;

public class NPServiceInfoResult extends NPResult{
	public NPServiceInfoResultSet result;

	public NPServiceInfoResult()
	{}
	public NPServiceInfoResult (int errorCode_, String errorText_) {
		super(errorCode_, errorText_);
	}
	public NPServiceInfoResult(int errorCode_, String errorText_, String errorDetail_){
		super(errorCode_, errorText_, errorDetail_);
	}
}
