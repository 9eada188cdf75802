/*
 * Payload of boxed Long lists; a null element throws NullPointerException when it is unboxed to
 * long.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;
import java.util.Map;

public class NPGetNPSNsResultSet extends NPClassInfo {

	public NPGetNPSNsResultSet(){
		super();
	}
	public List<Long> npSNs;
	public Map<String, List<Long>> linkWithSNS;

}
