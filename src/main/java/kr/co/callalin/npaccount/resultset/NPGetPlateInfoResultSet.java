/*
 * Plate payload made of a title plus a list of NPPlateInfo items.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPGetPlateInfoResultSet extends NPClassInfo {

	public NPGetPlateInfoResultSet(){
		super();
	}

	public String title;
	public List<NPPlateInfo> items;
}
