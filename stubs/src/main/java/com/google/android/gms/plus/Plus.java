// Stand-in for Google Play services (client libraries no registry serves as plain jars): Google+. The signed-in account is a local user; the people it sees are those a test adds.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Plus {
	public static final Api API = new Api("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

	public static final String ACCOUNT_NAME = "local.player@gmail.example";
	public static final int PAGE_SIZE = 10;
	public static final List<Person> visiblePeople = Collections.synchronizedList(new ArrayList<Person>());

	/** A profile as the stand-in makes them: an id, a name, a picture, and 1990-01-01 as birthday. */
	public static Person person(final String id, final String name) {
		return new Person() {
			public String getId() { return id; }
			public boolean hasId() { return true; }
			public String getDisplayName() { return name; }
			public boolean hasDisplayName() { return true; }
			public Image getImage() {
				return new Image() {
					public String getUrl() { return "https://plus.google.example/" + id + "/photo.jpg"; }
				};
			}
			public boolean hasImage() { return true; }
			public String getBirthday() { return "1990-01-01"; }
			public boolean hasBirthday() { return true; }
			public int getGender() { return 0; }
			public boolean hasGender() { return true; }
			public AgeRange getAgeRange() { return null; }
			public boolean hasAgeRange() { return false; }
		};
	}

	private static final Person ME = person("110000000000000000001", "Local Player");

	public static final Account AccountApi = new Account() {
		@Override
		public String getAccountName(GoogleApiClient client) {
			return client.isConnected() ? ACCOUNT_NAME : null;
		}

		@Override
		public void clearDefaultAccount(GoogleApiClient client) {
		}

		@Override
		public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
			client.disconnect();
			return new PendingResult<Status>(new Status(0, "revoked"));
		}
	};

	public static final People PeopleApi = new People() {
		@Override
		public Person getCurrentPerson(GoogleApiClient client) {
			return client.isConnected() ? ME : null;
		}

		@Override
		public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
			final boolean connected = client.isConnected();
			final int from = pageToken == null ? 0 : Integer.parseInt(pageToken);
			final List<Person> page = new ArrayList<Person>();
			synchronized (visiblePeople) {
				for (int i = from; connected && i < Math.min(visiblePeople.size(), from + PAGE_SIZE); i++) {
					page.add(visiblePeople.get(i));
				}
			}
			final String next = connected && from + PAGE_SIZE < visiblePeople.size() ? String.valueOf(from + PAGE_SIZE) : null;
			return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
				public Status getStatus() { return connected ? new Status(0, "OK") : new Status(4, "SIGN_IN_REQUIRED"); }
				public String getNextPageToken() { return next; }
				public PersonBuffer getPersonBuffer() { return new PersonBuffer(page); }
			});
		}
	};
}
