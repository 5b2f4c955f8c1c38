/*
 * Lists the calls the game makes for Play Games sign-in, leaderboards, achievements and the +1
 * button. Leaderboards and achievements are addressed by string ids, and scores are long values.
 */
package com.bxgoogle;

/**
 * What the game calls on its activity to reach Google Play Games and the +1 button.
 */
public interface IGooglePlayServices
{
	void googleServicesSignIn();

	boolean isGoogleServicesSignedIn();

	void googleServicesShowLeaderboard(String leaderBoardId);

	void googleServicesShowLeaderboards();

	void googleServicesShowAchievements();

	void googleServicesUnlockAchievement(String achievementId);

	void googleServicesUnlockIncrementalAchievement(String achievementId, int numSteps);

	void googleServicesSubmitScore(String leaderBoardId, long score);

	void googleServicesShowPlusOne();

	void googleServicesHidePlusOne();
}
