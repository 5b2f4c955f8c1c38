/*
 * A one-shot started service: each start posts one notification, titled with the app's label,
 * whose tap opens the package's launch activity, and then the service stops itself. On Android O
 * and later a builder needs a channel id, so the channel is created first.
 */
package com.boxit.gameNotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Posts the game's notification, whose tap opens the game, then stops.
 */
public class GameNotificationsService extends Service
{
	private static final String CHANNEL_ID = "game";
	/**
	 * A fixed id, so each start replaces the earlier notification instead of adding another.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		}
		else
		{
			builder = new Notification.Builder(this);
		}
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		builder.setContentTitle(label)
			.setSmallIcon(android.R.drawable.star_on)
			.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE))
			.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
		// Stopping with startId keeps the service alive if a newer start is still waiting.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
