/*
 * Relays the outcome of a Google Play Games achievement update to an NPSnsListener. It passes the
 * raw status code and the readable string that GamesStatusCodes gives for it, with no data bundle.
 * Results enter through the generic onResult, which casts them before forwarding.
 */
package kr.co.callalin.npaccount.sns;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

class AchievementResultCallback implements ResultCallback {

	final NPGooglePlus googlePlus;
	private final NPSnsListener snsUpdateAchievementsListener;

	AchievementResultCallback(NPGooglePlus googlePlus, NPSnsListener snsUpdateAchievementsListener) 
	{
		this.googlePlus = googlePlus;
		this.snsUpdateAchievementsListener = snsUpdateAchievementsListener;
	}

	public void onAchievementUpdated(Achievements.UpdateAchievementResult updateAchievementResult)
	{
		if (snsUpdateAchievementsListener != null) 
		{

			// The Games status code is forwarded unchanged, so success reaches the listener as the
			// library's OK code. A null listener means the result is dropped.
			snsUpdateAchievementsListener.onResult(updateAchievementResult.getStatus().getStatusCode(), GamesStatusCodes.getStatusString(updateAchievementResult.getStatus().getStatusCode()), null);

		}
	}

	@Override
	public void onResult(Result result) {
		// The cast holds only when this callback is attached to an achievement update request; any
		// other Result type throws ClassCastException.
		this.onAchievementUpdated((Achievements.UpdateAchievementResult) result);	
	}
}
