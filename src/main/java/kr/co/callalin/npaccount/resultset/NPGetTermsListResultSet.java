/*
 * Payload with one list of NPTerm, matching NPGetTermResultSet field for field.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPGetTermsListResultSet extends NPClassInfo {

	public NPGetTermsListResultSet(){
		super();
	}
	
	public List<NPTerm> terms;
}
