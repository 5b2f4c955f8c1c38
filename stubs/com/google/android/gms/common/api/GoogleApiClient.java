// Stand-in for the Google Play services client: it signs in with the device's Google account and keeps the player's games data in memory.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient
{
	public final Map<String, Long> scores = new HashMap<>();
	public final Set<String> unlockedAchievements = new HashSet<>();
	public final Map<String, Integer> achievementSteps = new HashMap<>();

	private final Context mContext;

	public GoogleApiClient(Context context)
	{
		mContext = context;
	}

	/** Signs in; false when the device has no Google account. */
	public boolean connect()
	{
		// Gives the sign-in result at once; the real connect() is void and asynchronous.
		return AccountManager.get(mContext).getAccountsByType("com.google").length > 0;
	}
}
