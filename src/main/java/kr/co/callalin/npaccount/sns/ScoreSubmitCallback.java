/*
 * Relays the outcome of a leaderboard score submission to an NPSnsListener as the Games status
 * code and its GamesStatusCodes description, with no bundle. The generic onResult casts the result
 * and delegates to onScoreSubmitted.
 */
package kr.co.callalin.npaccount.sns;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;

class ScoreSubmitCallback implements ResultCallback {

	final NPGooglePlus googlePlus;
	private final NPSnsListener snsUpdateScoreListener;

	ScoreSubmitCallback(NPGooglePlus googlePlus, NPSnsListener snsUpdateScoreListener) {
		this.googlePlus = googlePlus;
		this.snsUpdateScoreListener = snsUpdateScoreListener;
	}

	public void onScoreSubmitted(Leaderboards.SubmitScoreResult scoreSubmissionData) 
	{
		if (snsUpdateScoreListener != null) {
			// The raw Games code is passed on, so success arrives as the library's OK code. A null
			// listener drops the result.
			snsUpdateScoreListener.onResult(scoreSubmissionData.getStatus().getStatusCode(), GamesStatusCodes.getStatusString(scoreSubmissionData.getStatus().getStatusCode()), null);
		}
	}

	@Override
	public void onResult(Result result) {
		// Only a SubmitScoreResult passes this cast; any other Result throws ClassCastException.
		this.onScoreSubmitted((Leaderboards.SubmitScoreResult) result);		
	}
}
