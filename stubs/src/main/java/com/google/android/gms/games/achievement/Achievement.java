// Stand-in for Google Play services (client libraries no registry serves as plain jars): an achievement of the game.
package com.google.android.gms.games.achievement;

public interface Achievement {
	int TYPE_STANDARD = 0;
	int TYPE_INCREMENTAL = 1;
	int STATE_UNLOCKED = 0;
	int STATE_REVEALED = 1;

	String getAchievementId();

	String getName();

	int getType();

	int getState();

	int getCurrentSteps();

	int getTotalSteps();
}
