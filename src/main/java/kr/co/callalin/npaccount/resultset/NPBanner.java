/*
 * Plain data holder for one banner entry; unset int fields read 0 and unset String fields read
 * null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPBanner extends NPClassInfo {

    public String buttonText;
    public String imgLandInfo;
    public int imgLandType;
    public String imgLandURL;
    public String imgURL;
    public String landInfo;
    public int landType;
    public String landURL;
    public int sn;

}
