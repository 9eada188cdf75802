/*
 * Plain data holder for one customer-service item, with all four fields as strings.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetCustomerServiceItemInfo extends NPClassInfo {
    public String code;
    public String meta;
    public String title;
    public String type;
}
