/*
 * Receives a result code, error text, whether more pages follow, and users.
 */
package kr.co.callalin.npaccount.sns;

import java.util.List;

public interface NPSnsFriendsListener{
	public abstract void onResult(int resultCode,String errorDesc, boolean hasNext, List<NPSnsUser> userlist); 
}
