// Stand-in for Google Play services (client libraries no registry serves as plain jars): the achievements API.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Achievements {
	interface LoadAchievementsResult extends Result {
		AchievementBuffer getAchievements();
	}

	interface UpdateAchievementResult extends Result {
	}

	PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload);

	void increment(GoogleApiClient client, String id, int numSteps);

	void unlock(GoogleApiClient client, String id);

	void setSteps(GoogleApiClient client, String id, int numSteps);

	PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps);

	PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id);

	PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient client, String id, int numSteps);

	Intent getAchievementsIntent(GoogleApiClient client);
}
