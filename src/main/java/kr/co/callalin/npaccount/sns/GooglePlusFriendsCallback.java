/*
 * Converts one page of Google+ people into NPSnsUser records for an NPSnsFriendsListener. On
 * success it stores the next page token in pageToken on NPGooglePlus, and hasNext is true while
 * that token is non-null. A failed status reports 90606 with the status message and no list.
 */
package kr.co.callalin.npaccount.sns;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;

import kr.co.callalin.util.NXLog;

class GooglePlusFriendsCallback implements ResultCallback {

	final NPGooglePlus googlePlus;
	private final NPSnsFriendsListener snsFriendsListener;

	GooglePlusFriendsCallback(NPGooglePlus googlePlus, NPSnsFriendsListener snsFriendsListener) {
		this.googlePlus = googlePlus;
		this.snsFriendsListener = snsFriendsListener;
	}

	public void onPeopleLoaded(People.LoadPeopleResult peopleData) {

		if (peopleData.getStatus().isSuccess()) {

			// On the last page the token is null, which makes hasNext false below.
			googlePlus.pageToken = peopleData.getNextPageToken();
			NXLog.debug("nextPageToken" + googlePlus.pageToken);
			PersonBuffer personBuffer = peopleData.getPersonBuffer();
			ArrayList<NPSnsUser> userList = new ArrayList<NPSnsUser>();
			for (Person person : personBuffer) {
				// People without an id are skipped, so the list can be shorter than the buffer.
				if (person.hasId()) {
					NPSnsUser friend = new NPSnsUser();
					friend.memID = person.getId();
					friend.birthDay = person.hasBirthday() ? person.getBirthday() : "";
					friend.name = person.hasDisplayName() ? person.getDisplayName() : "";
					// A missing gender becomes 3, the value the Facebook callbacks use for an
					// unreadable gender. Otherwise the Person gender constant is copied as is.
					friend.gender = person.hasGender() ? person.getGender() : 3;
					friend.pictureURL = person.hasImage() ? person.getImage().getUrl() : "";
					friend.agerangeMax = (person.hasAgeRange() && person.getAgeRange().hasMax()) ? person.getAgeRange().getMax() : 0;
					friend.agerangeMin = (person.hasAgeRange() && person.getAgeRange().hasMin()) ? person.getAgeRange().getMin() : 0;

					userList.add(friend);
				}

			}

			// Person objects read from a DataBuffer are backed by it. Closing it after the copy
			// loop releases the data once the fields have been taken.
			personBuffer.close();

			NXLog.debug(userList.toString());

			snsFriendsListener.onResult(0, "", (googlePlus.pageToken != null), userList);
		} else {
			snsFriendsListener.onResult(90606, peopleData.getStatus().getStatusMessage(), false, null);
		}

	}

	@Override
	public void onResult(Result result) {
		this.onPeopleLoaded((People.LoadPeopleResult) result);
	}
}
