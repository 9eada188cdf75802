/*
 * Friends payload; hasNext is an int, not a boolean, and defaults to 0.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPGetFriendsResultSet extends NPClassInfo {
    public List<NPUserInfo> friends;
    public int hasNext;
    public List<NPUserInfo> invites;
}
