// Stand-in for Firebase Analytics, which is not served here: it only hands out the one instance.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics
{
	private static FirebaseAnalytics sInstance;

	public static synchronized FirebaseAnalytics getInstance(Context context)
	{
		if (sInstance == null)
			sInstance = new FirebaseAnalytics();
		return sInstance;
	}
}
