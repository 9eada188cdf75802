/*
 * One terms entry: title, body text, agreement flag and ID.
 */
package kr.co.callalin.npaccount.resultset;

public class NPTerm extends NPClassInfo{

    public String title;
    public String contents;
    public int isAgree;
    public int termID;
}
