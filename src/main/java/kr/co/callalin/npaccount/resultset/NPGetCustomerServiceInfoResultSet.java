/*
 * Customer-service payload with the same company, rating and contact fields as
 * NPGetGameInfoResultSet, plus a list of service items.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPGetCustomerServiceInfoResultSet extends NPClassInfo {
	public String company;
    public String companyNo;
    public List<String> grbField;
    public int grbRating;
    public List<NPGetCustomerServiceItemInfo> items;
    public String tel;
    public String title;


	public NPGetCustomerServiceInfoResultSet(){
		super();
	}
}
