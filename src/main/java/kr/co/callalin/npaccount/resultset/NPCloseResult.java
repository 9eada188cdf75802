/*
 * Result that adds a screenName; only the implicit no-argument constructor exists, and it calls
 * NPResult's no-argument constructor.
 */
package kr.co.callalin.npaccount.resultset;

public class NPCloseResult extends NPResult {

    public String screenName;

}
