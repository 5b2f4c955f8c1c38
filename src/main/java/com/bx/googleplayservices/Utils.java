/*
 * Caches in a static flag whether the Google Play services package is installed and enabled.
 * checkAvaiability must run first, because canUseServices only reads the flag, which starts false.
 */
package com.bx.googleplayservices;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Utils
{
	private static final String SERVICES_PACKAGE = "com.google.android.gms";

	private static boolean _canUseServices = false;

	/**
	 * Checks whether Google Play services is installed and enabled on the device.
	 */
	public static void checkAvaiability(Context context)
	{
		try
		{
			_canUseServices = context.getPackageManager().getApplicationInfo(SERVICES_PACKAGE, 0).enabled;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			_canUseServices = false;
		}
	}

	public static boolean canUseServices()
	{
		return _canUseServices;
	}
}
