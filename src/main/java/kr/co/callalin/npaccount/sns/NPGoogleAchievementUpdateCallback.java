/*
 * Forwards the outcome of an achievement update request to an NPSnsListener, with no bundle.
 */
package kr.co.callalin.npaccount.sns;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements.UpdateAchievementResult;

class NPGoogleAchievementUpdateCallback implements ResultCallback{

	private final NPSnsListener listener;
	final NPGooglePlus googlePlus;
	NPGoogleAchievementUpdateCallback(NPGooglePlus GooglePlus ,NPSnsListener listener)
	{
		this.googlePlus = GooglePlus;
		this.listener = listener;
	}
	public void handleUpdateResult(UpdateAchievementResult updateResult) {
		if(listener != null)
		{
			// The Games status code is passed on unchanged, with its readable string as the
			// message; nothing is sent when no listener was given.
			listener.onResult(updateResult.getStatus().getStatusCode(), GamesStatusCodes.getStatusString(updateResult.getStatus().getStatusCode()), null);
		}
	}
	@Override
	public void onResult(Result result) {
		handleUpdateResult((UpdateAchievementResult)result);
	}
	
}
