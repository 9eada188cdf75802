/*
 * Fetches one page of up to 100 accounts the saved Twitter user follows, converts each into an
 * NPSnsUser, and reports the list with a has-more flag. The facade's friendsCursor carries paging
 * between calls. It advances to the next cursor, or becomes -1 once the last page is reached.
 * Failures report 90809 with a null list.
 */
package kr.co.callalin.npaccount.sns;

import java.util.ArrayList;

import twitter4j.PagableResponseList;
import twitter4j.TwitterException;
import twitter4j.User;

class TwitterFriendsTask implements Runnable {

	private final NPSnsFriendsListener listener;
	final NPTwitter twitter;
	TwitterFriendsTask(NPTwitter twitter, NPSnsFriendsListener listener) {
		this.twitter = twitter;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {

			PagableResponseList<User> response  = twitter.twitter.getFriendsList(Long.parseLong(twitter.getID()), twitter.friendsCursor, 100);

			ArrayList<NPSnsUser> datas = new ArrayList<NPSnsUser>();

			for(int i =0 ; i < response.size() ; i++) {
				User item = response.get(i);

				NPSnsUser user = new NPSnsUser();
				// Numeric ids are stored as decimal strings, matching how the user id is kept
				// elsewhere.
				user.memID = item.getId() + "";
				user.name = item.getName();
				user.accountName = item.getScreenName();
				user.pictureURL = item.getProfileImageURL();
				datas.add(user);
			}

			if(response.hasNext())
				twitter.friendsCursor = response.getNextCursor();
			else
				twitter.friendsCursor = -1;

			// The flag passed here agrees with the cursor just set: false goes with friendsCursor
			// -1.
			listener.onResult(0, "", response.hasNext(), datas);

		} catch (IllegalStateException e) {
			listener.onResult(90809, e.toString(), false, null);
		} catch (TwitterException e) {
			listener.onResult(90809, e.toString(), false, null);
		}

	}

}
