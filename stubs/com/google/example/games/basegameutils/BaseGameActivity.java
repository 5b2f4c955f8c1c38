// Stand-in for the BaseGameUtils game activity: it builds the sign-in client when clients are requested and reports sign-in.
package com.google.example.games.basegameutils;

import android.os.Bundle;

import com.cytelor.marmalade.LoaderActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends LoaderActivity
{
	/**
	 * Zero here means no client unless set; the real class defaults to the games client.
	 */
	private int mRequestedClients = 0;
	private GoogleApiClient mClient;

	protected void setRequestedClients(int requestedClients)
	{
		mRequestedClients = requestedClients;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (mRequestedClients != 0)
			mClient = new GoogleApiClient(this);
	}

	public GoogleApiClient getApiClient()
	{
		return mClient;
	}

	public void beginUserInitiatedSignIn()
	{
		if (mClient != null && mClient.connect())
			onSignInSucceeded();
		else
			onSignInFailed();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
