/*
 * Extra user data nested in NPGetEmailUserInfoResult, carrying only id.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetEmailUserInfo extends NPClassInfo {
    public String id;
}
