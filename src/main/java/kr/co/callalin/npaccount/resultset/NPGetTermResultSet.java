/*
 * Payload holding terms, a list of NPTerm, which is null until assigned.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPGetTermResultSet extends NPClassInfo {

	public NPGetTermResultSet(){
		super();
	}
	
	public List<NPTerm> terms;
}
