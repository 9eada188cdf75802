// Stand-in for Google Play services (client libraries no registry serves as plain jars): Play Games. The achievements are those a test defines (define); unlocks, steps and scores are kept
// in memory for the local player.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Games {
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	/** An achievement's id, name and total steps (0: not incremental), then its state and current steps. */
	static class Entry {
		final String id;
		final String name;
		final int totalSteps;
		int state = Achievement.STATE_REVEALED;
		int currentSteps;

		Entry(String id, String name, int totalSteps) {
			this.id = id;
			this.name = name;
			this.totalSteps = totalSteps;
		}
	}

	static final Map<String, Entry> achievements = new LinkedHashMap<String, Entry>();
	public static final Map<String, Long> scores = new LinkedHashMap<String, Long>();

	/** A test's call: the game has this achievement, incremental when totalSteps > 0. */
	public static void define(String id, String name, int totalSteps) {
		achievements.put(id, new Entry(id, name, totalSteps));
	}

	/** The state of an achievement (Achievement.STATE_*), and its steps. */
	public static int[] progress(String id) {
		Entry entry = achievements.get(id);
		return new int[] { entry.state, entry.currentSteps };
	}

	public static PendingResult<Status> signOut(GoogleApiClient client) {
		return new PendingResult<Status>(new Status(0, "signed out"));
	}

	private static int update(GoogleApiClient client, String id, int steps, boolean setTo) {
		if (!client.isConnected()) {
			return GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED;
		}
		Entry entry = achievements.get(id);
		if (entry == null) {
			return GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN;
		}
		if (steps < 0) {
			entry.state = Achievement.STATE_UNLOCKED;
			return GamesStatusCodes.STATUS_OK;
		}
		if (entry.totalSteps == 0) {
			return GamesStatusCodes.STATUS_ACHIEVEMENT_NOT_INCREMENTAL;
		}
		entry.currentSteps = Math.min(entry.totalSteps, setTo ? Math.max(entry.currentSteps, steps) : entry.currentSteps + steps);
		if (entry.currentSteps == entry.totalSteps) {
			entry.state = Achievement.STATE_UNLOCKED;
			return GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED;
		}
		return GamesStatusCodes.STATUS_OK;
	}

	private static PendingResult<Achievements.UpdateAchievementResult> updated(final int code) {
		return new PendingResult<Achievements.UpdateAchievementResult>(new Achievements.UpdateAchievementResult() {
			public Status getStatus() { return new Status(code, GamesStatusCodes.getStatusString(code)); }
		});
	}

	public static final Achievements Achievements = new Achievements() {
		@Override
		public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
			final boolean connected = client.isConnected();
			final List<Achievement> list = new ArrayList<Achievement>();
			for (final Entry entry : achievements.values()) {
				final int state = entry.state;
				final int steps = entry.currentSteps;
				list.add(new Achievement() {
					public String getAchievementId() { return entry.id; }
					public String getName() { return entry.name; }
					public int getType() { return entry.totalSteps > 0 ? TYPE_INCREMENTAL : TYPE_STANDARD; }
					public int getState() { return state; }
					public int getCurrentSteps() { return steps; }
					public int getTotalSteps() { return entry.totalSteps; }
				});
			}
			return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
				public Status getStatus() { return connected ? new Status(0, "STATUS_OK") : new Status(2, "STATUS_CLIENT_RECONNECT_REQUIRED"); }
				public AchievementBuffer getAchievements() { return new AchievementBuffer(list); }
			});
		}

		public void increment(GoogleApiClient client, String id, int numSteps) { update(client, id, numSteps, false); }
		public void unlock(GoogleApiClient client, String id) { update(client, id, -1, false); }
		public void setSteps(GoogleApiClient client, String id, int numSteps) { update(client, id, numSteps, true); }

		public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps) {
			return updated(update(client, id, numSteps, false));
		}

		public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
			return updated(update(client, id, -1, false));
		}

		public PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient client, String id, int numSteps) {
			return updated(update(client, id, numSteps, true));
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	};

	public static final Leaderboards Leaderboards = new Leaderboards() {
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			scores.put(leaderboardId, score);
		}

		public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
			final boolean connected = client.isConnected();
			if (connected) {
				scores.put(leaderboardId, score);
			}
			return new PendingResult<SubmitScoreResult>(new SubmitScoreResult() {
				public Status getStatus() { return connected ? new Status(0, "STATUS_OK") : new Status(2, "STATUS_CLIENT_RECONNECT_REQUIRED"); }
			});
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
		}
	};
}
