/*
 * Plain user-data holder whose fields use capitalized names; unset int and long fields read 0,
 * Membership reads false and strings read null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPNexonUserInfo extends NPClassInfo {
    public int Age;
    public int MainAuthLevel;
    public boolean Membership;
    public String NexonID;
    public String NexonProfileDetailImageUrl;
    public String NexonProfileThumbnailImageUrl_130;
    public long NexonSN;
    public String NickName;
    public int Sex;
    public int SubAuthLevel;
    public int WriteStatus;
}
