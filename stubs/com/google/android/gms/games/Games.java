// Stand-in for the Play Games API: screens are intents naming what they show, the other calls record on the client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games
{
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

	public static final class Leaderboards
	{
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
		{
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client)
		{
			return new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS");
		}

		/** Keeps the player's best score on the leaderboard. */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score)
		{
			// Always keeps the larger score; real Play Games leaderboards can rank lower scores as
			// better and keep them on the server.
			client.scores.merge(leaderboardId, score, Math::max);
		}
	}

	public static final class Achievements
	{
		public static Intent getAchievementsIntent(GoogleApiClient client)
		{
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public static void unlock(GoogleApiClient client, String achievementId)
		{
			client.unlockedAchievements.add(achievementId);
		}

		public static void increment(GoogleApiClient client, String achievementId, int numSteps)
		{
			client.achievementSteps.merge(achievementId, numSteps, Integer::sum);
		}
	}
}
