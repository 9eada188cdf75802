/*
 * Game info payload; grbField is a list of strings and grbRating an int that reads 0 when unset.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPGetGameInfoResultSet extends NPClassInfo {

	public String company;
    public String companyNo;
    public List<String> grbField;
    public int grbRating;
    public String tel;
    public String title;

	public NPGetGameInfoResultSet(){
		super();
	}
}
