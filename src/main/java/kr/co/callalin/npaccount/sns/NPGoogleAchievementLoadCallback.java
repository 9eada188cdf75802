/*
 * Receives the result of a Google Play Games achievement load and copies each achievement into an
 * NPGPlusAchievement. It hands the list to an NPSnsListener as JSON under the bundle key
 * KEY_ACH_LIST. onResult casts the generic result before delegating, so this callback must only be
 * set on achievement-load calls, or the cast throws. A failed status reaches the listener as code
 * 90605 with the status message and no bundle.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements.LoadAchievementsResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.callalin.util.NXLog;

class NPGoogleAchievementLoadCallback implements ResultCallback{

	private final NPSnsListener listener;
	final NPGooglePlus googlePlus;
	
	NPGoogleAchievementLoadCallback(NPGooglePlus GooglePlus ,NPSnsListener listener)
	{
		this.googlePlus = GooglePlus;
		this.listener = listener;
	}
	public void handleLoadResult(LoadAchievementsResult loadResult) {
		if (loadResult.getStatus().isSuccess()) {
			AchievementBuffer achievementBuffer = loadResult.getAchievements();
			// NPGPlusAcheivementResult is an inner class of NPGooglePlus, so it has to be created
			// through the googlePlus instance.
			NPGooglePlus.NPGPlusAcheivementResult result = googlePlus.new NPGPlusAcheivementResult();
			ArrayList<NPGPlusAchievement> acheivements = new ArrayList<NPGPlusAchievement>();
			Iterator<Achievement> it = achievementBuffer.iterator();
			while (it.hasNext()) {
				Achievement achievement = it.next();
				NPGPlusAchievement npAchievement = new NPGPlusAchievement();
				NXLog.debug(achievement.toString());
				npAchievement.achievementID = achievement.getAchievementId();
				npAchievement.name = achievement.getName();
				npAchievement.type = achievement.getType();
				npAchievement.state = achievement.getState();
				// incremental achievements carry step counts
				if (achievement.getType() == 1) {
					npAchievement.currentSteps = achievement.getCurrentSteps();
					npAchievement.totalSteps = achievement.getTotalSteps();
				}
				acheivements.add(npAchievement);
			}
			// Closing releases the buffer; only the copied values are used after this point.
			achievementBuffer.close();
			result.acheivements = acheivements;
			Gson gson = new Gson();
			String json = gson.toJson(result);
			NXLog.debug(json);

			Bundle b = new Bundle();
			b.putString("KEY_ACH_LIST", json);
			// The listener must be non-null here, since it is called without a check.
			listener.onResult(0, "",b);
		} else {
			NXLog.debug(loadResult.getStatus().getStatusMessage());
			listener.onResult(90605,
					loadResult.getStatus().getStatusMessage(), null);
		}
	}

	@Override
	public void onResult(Result result) {
		handleLoadResult((LoadAchievementsResult)result);
	}
	
	
	
	
}
