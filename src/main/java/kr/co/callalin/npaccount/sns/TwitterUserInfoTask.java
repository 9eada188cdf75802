/*
 * Looks up the saved Twitter user's profile by numeric id on a worker thread. It reports code 0
 * with a bundle of id, screen name, picture URL and a fixed gender value of 3. Any exception,
 * including a non-numeric saved id, is reported as 90805 with a null bundle, provided a listener
 * exists.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import twitter4j.TwitterException;
import twitter4j.User;

class TwitterUserInfoTask implements Runnable {

	final NPTwitter twitter;
	private final NPSnsListener listener;

	TwitterUserInfoTask(NPTwitter twitter, NPSnsListener listener) {
		this.twitter = twitter;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			String savedId = twitter.getID();
			User user = twitter.twitter.showUser(Long.parseLong(savedId));
			Bundle data = new Bundle();

			data.putString("KEY_ID", user.getId() + "");
			data.putString("KEY_PERSON_NAME", user.getScreenName());
			// Appending "" turns a null picture URL into the text "null" rather than a null entry.
			data.putString("KEY_PICTURE_URL", user.getProfileImageURL() + "");
			data.putInt("KEY_GENDER", 3); // 트위터 는 성별정보 제공될 없다.

			if (listener != null)
				listener.onResult(0, "", data);

		} catch (IllegalStateException e){
			e.printStackTrace();
			if (listener != null)
				listener.onResult(90805, e.toString() ,null);

		} catch (TwitterException e) {
			e.printStackTrace();
			if (listener != null)
				listener.onResult(90805, e.toString() ,null);

		} catch(Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.onResult(90805, e.toString() ,null);

		}

	}

}
