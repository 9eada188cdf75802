/*
 * Login payload; isNewUser is an int flag and npSN is a long.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPLoginResultSet extends NPClassInfo {
    public int isNewUser;
    public long npSN;
    public String npToken;
    public String umKey;
    public List<NPTerm> termsAgree;
}
