/*
 * Robolectric tests drive BxActivity through its Play Games calls, its +1 button and the
 * notification service. Each test varies whether the Play services package is installed and
 * whether a Google account exists. The stubbed Play classes record scores, unlocks and steps on
 * the client and turn screens into intents started for result. The tests therefore check those
 * records and the intents' request codes. start prepares the device before building the activity,
 * so both exist from its first lifecycle step.
 */
package com.cytelor.marmalade.bxcustom;

import static com.bx.googleplayservices.RequestCodes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.boxit.gameNotifications.GameNotificationsService;
import com.google.android.gms.games.Games;

import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class BxActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<BxActivity> controller;

	/**
	 * playServices installs a package with the Play services name, and a fresh ApplicationInfo is
	 * enabled by default, so Utils counts it as usable. googleAccount adds an account of the type
	 * the stub client's connect looks for.
	 */
	private BxActivity start(boolean playServices, boolean googleAccount)
	{
		if (playServices)
		{
			PackageInfo info = new PackageInfo();
			info.packageName = "com.google.android.gms";
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = info.packageName;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		if (googleAccount)
			shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", "com.google"));
		// setup runs create, start and resume. The controller is kept so tests can later pause,
		// resume or destroy the activity.
		controller = Robolectric.buildActivity(BxActivity.class).setup();
		return controller.get();
	}

	private Intent opened(BxActivity activity, int requestCode)
	{
		// Takes the oldest activity started for result. If none was started this is null, and the
		// test fails on the next line.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	@Test
	public void startsTheGame()
	{
		BxActivity activity = start(true, false);
		assertSame(activity, BxActivity.singleton);
		assertNotNull(activity.getApiClient());
		// The +1 button starts hidden until the game asks to show it.
		assertEquals(View.INVISIBLE, activity._mPlusOneMediumButton.getVisibility());
		assertTrue(BxActivity.isAppRunning());
		// Destroying the activity clears the running flag.
		controller.destroy();
		assertFalse(BxActivity.isAppRunning());
	}

	@Test
	public void signsInWithTheDevicesGoogleAccount()
	{
		BxActivity activity = start(true, true);
		// Setup alone does not sign in, even when an account is present.
		assertFalse(activity.isGoogleServicesSignedIn());
		activity.googleServicesSignIn();
		assertTrue(activity.isGoogleServicesSignedIn());
	}

	@Test
	public void failedSignInDropsPendingRequests()
	{
		BxActivity activity = start(true, false);
		// With no account, these screen requests lead to a sign-in that fails. The failure clears
		// both pending flags and resets the leaderboard id to an empty string.
		activity.googleServicesShowLeaderboard("lb");
		activity.googleServicesShowAchievements();
		assertFalse(activity.isGoogleServicesSignedIn());
		assertFalse(activity._googlePlayLeaderboardRequested || activity._googlePlayAchievementsRequested);
		assertEquals("", activity._googlePlayLeaderboardRequestedId);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void withoutPlayServicesNoSignInStartsAndRequestsWait()
	{
		BxActivity activity = start(false, true);
		// Without Play services nothing signs in, so the achievements request stays pending
		// instead of being dropped.
		activity.googleServicesSignIn();
		activity.googleServicesShowAchievements();
		assertFalse(activity.isGoogleServicesSignedIn());
		assertTrue(activity._googlePlayAchievementsRequested);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void showsOneLeaderboardAfterSignInThenAtOnce()
	{
		BxActivity activity = start(true, true);
		// The first call signs in and then opens the board it names. Once signed in, the second
		// call opens its own id at once.
		activity.googleServicesShowLeaderboard("lb1");
		assertEquals("lb1", opened(activity, REQUEST_LEADERBOARDS).getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		activity.googleServicesShowLeaderboard("lb2");
		assertEquals("lb2", opened(activity, REQUEST_LEADERBOARDS).getStringExtra(Games.EXTRA_LEADERBOARD_ID));
	}

	@Test
	public void showsAllLeaderboardsAfterSignInThenAtOnce()
	{
		BxActivity activity = start(true, true);
		activity.googleServicesShowLeaderboards();
		opened(activity, REQUEST_ALL_LEADERBOARDS);
		activity.googleServicesShowLeaderboards();
		opened(activity, REQUEST_ALL_LEADERBOARDS);
	}

	@Test
	public void showsAchievementsAfterSignInThenAtOnce()
	{
		BxActivity activity = start(true, true);
		activity.googleServicesShowAchievements();
		opened(activity, REQUEST_ACHIEVEMENTS);
		activity.googleServicesShowAchievements();
		opened(activity, REQUEST_ACHIEVEMENTS);
	}

	@Test
	public void unlocksAchievementsOnlyWhenSignedIn()
	{
		BxActivity activity = start(true, true);
		// This unlock comes before sign-in and is dropped, not queued, so only the later one
		// reaches the client.
		activity.googleServicesUnlockAchievement("early");
		activity.googleServicesSignIn();
		activity.googleServicesUnlockAchievement("won");
		assertEquals(Set.of("won"), activity.getApiClient().unlockedAchievements);
	}

	@Test
	public void addsAchievementStepsOnlyWhenSignedIn()
	{
		BxActivity activity = start(true, true);
		activity.googleServicesUnlockIncrementalAchievement("runner", 2);
		activity.googleServicesSignIn();
		// Steps sent while signed in add up in the stub, 3 + 4 = 7. The 2 sent earlier never
		// arrive.
		activity.googleServicesUnlockIncrementalAchievement("runner", 3);
		activity.googleServicesUnlockIncrementalAchievement("runner", 4);
		assertEquals(Map.of("runner", 7), activity.getApiClient().achievementSteps);
	}

	@Test
	public void submitsScoresOnlyWhenSignedIn()
	{
		BxActivity activity = start(true, true);
		// 900 is lost because it comes before sign-in, not because of the stub's keep-the-larger
		// merge, which would otherwise keep 900 over 120.
		activity.googleServicesSubmitScore("lb", 900);
		activity.googleServicesSignIn();
		activity.googleServicesSubmitScore("lb", 120);
		assertEquals(Map.of("lb", 120L), activity.getApiClient().scores);
	}

	@Test
	public void showsAndHidesThePlusOneButton()
	{
		BxActivity activity = start(false, false);
		activity.googleServicesShowPlusOne();
		assertEquals(View.VISIBLE, activity._mPlusOneMediumButton.getVisibility());
		activity.googleServicesHidePlusOne();
		assertEquals(View.INVISIBLE, activity._mPlusOneMediumButton.getVisibility());
		// Clearing the url shows that pause and resume set the button up again with the store page
		// for the app's package.
		activity._mPlusOneMediumButton.initialize(null, -1);
		controller.pause().resume();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.app", activity._mPlusOneMediumButton.url);
	}

	@Test
	public void leavingPostsTheGameNotificationAndStartingClearsIt()
	{
		start(false, false);
		// Pausing starts the notification service. Robolectric only records that start, so the
		// test then runs the intent through a service it builds by hand.
		controller.pause();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GameNotificationsService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(GameNotificationsService.class, service).create().startCommand(0, 1);
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		// The title is the application's label.
		assertEquals("BxCustom", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(BxActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		// A new activity starting clears the posted notification.
		start(false, false);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}
}
