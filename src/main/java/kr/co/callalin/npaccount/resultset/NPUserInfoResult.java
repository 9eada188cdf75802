/*
 * Adds a user-info payload to the shared error fields. The argument constructors create an empty
 * result set so error results still have a non-null result; the no-argument constructor leaves it
 * null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPUserInfoResult extends NPResult {
    public NPUserInfoResultSet result;
    public NPUserInfoResult() {
    }

    public NPUserInfoResult(int errorCode_, String errorText_) {
        super( errorCode_, errorText_ );
        result = new NPUserInfoResultSet();
    }
	
    public NPUserInfoResult(int errorCode_, String errorText_, String errorDetail_) {
        super( errorCode_, errorText_, errorDetail_ );
        result = new NPUserInfoResultSet();
    }   
}
