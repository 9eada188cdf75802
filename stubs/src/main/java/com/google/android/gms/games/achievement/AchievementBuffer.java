// Stand-in for Google Play services (client libraries no registry serves as plain jars): the achievements loaded.
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

public class AchievementBuffer {
	private final List<Achievement> achievements;

	public AchievementBuffer(List<Achievement> achievements) {
		this.achievements = achievements;
	}

	public Iterator<Achievement> iterator() {
		return achievements.iterator();
	}

	public void close() {
	}
}
