// Stand-in for Google Play services (client libraries no registry serves as plain jars): a Google+ profile.
package com.google.android.gms.plus.model.people;

public interface Person {
	interface Image {
		String getUrl();
	}

	interface AgeRange {
		boolean hasMax();

		int getMax();

		boolean hasMin();

		int getMin();
	}

	String getId();

	boolean hasId();

	String getDisplayName();

	boolean hasDisplayName();

	Image getImage();

	boolean hasImage();

	String getBirthday();

	boolean hasBirthday();

	int getGender();

	boolean hasGender();

	AgeRange getAgeRange();

	boolean hasAgeRange();
}
