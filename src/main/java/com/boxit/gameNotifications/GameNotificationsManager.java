/*
 * Starts GameNotificationsService from the activity kept in LoaderActivity.m_Activity, so that
 * activity's onCreate must have run first.
 */
package com.boxit.gameNotifications;

import android.content.Intent;

import com.cytelor.marmalade.LoaderActivity;

public final class GameNotificationsManager
{
	/**
	 * Starts the game notifications service from the running activity.
	 */
	public static void InitGameNotificationsService()
	{
		LoaderActivity.m_Activity.startService(new Intent(LoaderActivity.m_Activity, GameNotificationsService.class));
	}
}
