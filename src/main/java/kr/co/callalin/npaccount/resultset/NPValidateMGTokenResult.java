/*
 * Adds a token-validation payload to the shared error fields. Every constructor leaves result null
 * until a caller assigns it.
 */
package kr.co.callalin.npaccount.resultset;

public class NPValidateMGTokenResult extends NPResult {
	
	public NPValidateMGTokenResultSet result;
	public NPValidateMGTokenResult(){
		
	}
	public NPValidateMGTokenResult (int errorCode_, String errorText_) {
		super(errorCode_, errorText_);
	}
	
	public NPValidateMGTokenResult (int errorCode_, String errorText_, String errorDetail_) {
		super(errorCode_, errorText_, errorDetail_);
	}	
}
