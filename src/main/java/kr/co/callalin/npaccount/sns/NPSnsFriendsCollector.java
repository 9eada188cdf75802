/*
 * Gathers every page of an SNS friend list. Each successful page is appended to the shared users
 * list, and while moreExist is set the next page is requested with this object as listener. The
 * final listener gets either the whole list once, or the first non-zero code with no list.
 */
package kr.co.callalin.npaccount.sns;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class NPSnsFriendsCollector implements NPSnsFriendsListener {
	final NPSns sns;
	private final NPSnsFriendsListener listener;
	private final ArrayList users;
	private final Context context;
	NPSnsFriendsCollector(NPSns sns ,NPSnsFriendsListener listener , ArrayList users , Context c)
	{
		this.sns = sns;
		this.listener = listener;
		this.users = users;
		this.context = c;
	}
	@Override
	public void onResult(int statusCode, String msg, boolean moreExist,
			List<NPSnsUser> friends) {
		if(statusCode != 0)
		{
			listener.onResult(statusCode, msg, false, null);
		}
		else
		{
			if(friends != null)
			{
				if(friends.size() > 0)
				{
					users.addAll(friends);
				}	
			}
			if(moreExist)
			{
				sns.getFriends(context, true, this);
			}
			else{
				listener.onResult(0, "", false, users);
			}
			
		}
	}
	
}
