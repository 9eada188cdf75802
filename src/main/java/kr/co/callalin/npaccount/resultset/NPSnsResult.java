/*
 * Adds a single SNS name-and-type payload to the shared error fields; result starts null in every
 * constructor.
 */
package kr.co.callalin.npaccount.resultset;

public class NPSnsResult extends NPResult{
	public NPSnsResultSet result;
	public NPSnsResult(){

	}

	public NPSnsResult (int errorCode_, String errorText_) {
		super(errorCode_, errorText_);
	}

	public NPSnsResult (int errorCode_, String errorText_, String errorDetail_) {
		super(errorCode_, errorText_, errorDetail_);
	}

}
