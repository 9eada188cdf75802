// Stand-in for Google Play services (client libraries no registry serves as plain jars): a page of profiles.
package com.google.android.gms.plus.model.people;

import java.util.Iterator;
import java.util.List;

public class PersonBuffer implements Iterable<Person> {
	private final List<Person> people;

	public PersonBuffer(List<Person> people) {
		this.people = people;
	}

	@Override
	public Iterator<Person> iterator() {
		return people.iterator();
	}

	public void close() {
	}
}
