/*
 * Wires the game's Google Play Games calls (leaderboards, achievements, scores, sign-in and a +1
 * button) onto BaseGameActivity's sign-in flow. When a caller asks to show a leaderboard or
 * achievements while not connected, the request is parked in the _googlePlay*Requested fields and
 * a user sign-in is started. onSignInSucceeded then replays the parked request and clears it, and
 * onSignInFailed drops every parked request. The +1 button is inflated once in onCreate into
 * LoaderActivity.m_Activity's content, and _googlePlayPlusOneVisible records whether it should be
 * shown.
 */
package com.cytelor.marmalade.bxcustom;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.boxit.gameNotifications.GameNotificationsManager;
import com.bx.googleplayservices.RequestCodes;
import com.bx.googleplayservices.Utils;
import com.bxgoogle.IGooglePlayServices;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cytelor.marmalade.LoaderActivity;

public class BxActivity extends BaseGameActivity implements IGooglePlayServices
{	
	private FirebaseAnalytics mFirebaseAnalytics;
	
	/**
	 * Static so isAppRunning can be read without an instance; it is true from onCreate until
	 * onDestroy.
	 */
	private static boolean _isAppRunning = false;

	/**
	 * Written only by the two sign-in callbacks; each show, unlock and submit method checks it
	 * before using getApiClient().
	 */
	public boolean _googlePlayConnected    = false;
	
    /**
     * Pending-request state filled while disconnected. onSignInSucceeded tests the leaderboard
     * request first, so if both flags are set, only the leaderboard opens and the achievements
     * flag stays set.
     */
    public boolean _googlePlayLeaderboardRequested     = false; 
    /**
     * An empty id means "show all leaderboards" rather than one board.
     */
    public String  _googlePlayLeaderboardRequestedId   = ""; 
    public boolean _googlePlayAchievementsRequested    = false;
    
    public GoogleApiClient _client = null;
    
    private static final String URL = "https://play.google.com/store/apps/details?id=com.example.app";
    public PlusOneButton _mPlusOneMediumButton;
    private static final int PLUS_ONE_REQUEST_CODE = 0;
    
    /**
     * Read once by SetGooglePlusOne during onCreate; its default of false makes the button start
     * invisible.
     */
    public boolean _googlePlayPlusOneVisible = false;

    // Static reference to the currently running activity.
	  public static BxActivity singleton;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	    	// setRequestedClients runs before super.onCreate, and only when Utils reports that
	    	// services can be used.
	    	Utils.checkAvaiability(this);
	    	if (Utils.canUseServices())
            setRequestedClients(7);
	    	
	         // Assigned before super.onCreate, so singleton already points here while the base
	         // class's onCreate runs.
	         singleton = this;    	
	         super.onCreate(savedInstanceState);
	         
	     	SetGooglePlusOne();
	         
	        // Cancels every notification this app has posted, each time the activity is created.
	        NotificationManager mNotificationManager =(NotificationManager)this.getSystemService(BxActivity.NOTIFICATION_SERVICE);
	        mNotificationManager.cancelAll();
	        
	        // Set after SetGooglePlusOne, so it stays false while the button setup is running.
	        _isAppRunning = true;
	        
	         // Obtain the FirebaseAnalytics instance.
	         mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        
	    }
	    
	    @Override
	    protected void onDestroy() 
	    {
	        super.onDestroy();
	        
	        _isAppRunning = false;
	    }
	    
	    @Override
		protected void onPause() 
	    {
	        super.onPause();
	        // Runs on every pause, not only when the activity finishes.
	        GameNotificationsManager.InitGameNotificationsService();  
	    }
	    
	    
	    @Override
	    protected void onResume() 
	    {
	        super.onResume();
	        

	    	// Re-initializes the +1 button each time the activity comes back to the foreground.
	    	UpdateGooglePlusOne();	    	
	    }
	    
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	    {
	        super.onActivityResult(requestCode, resultCode, intent);
	    }


	    
	    @Override
	    public void onConfigurationChanged(Configuration newConfig)
	    {
	    	super.onConfigurationChanged(newConfig);
		}
	    
	    @Override
		public void onWindowFocusChanged(boolean hasFocus) 
	    {

	    	super.onWindowFocusChanged(hasFocus);
		}
	    
		@Override
		public boolean dispatchKeyEvent(KeyEvent event)
		{	    
			return super.dispatchKeyEvent(event);
		}
		
		static public boolean isAppRunning()
		{
			return _isAppRunning;
		}
		
		@Override
	    public void onSignInFailed() 
		{
			_googlePlayConnected               = false;

			_googlePlayLeaderboardRequested    = false;
			_googlePlayLeaderboardRequestedId  = "";
			_googlePlayAchievementsRequested   = false;
		}
		
		@Override
	    public void onSignInSucceeded(){
			_googlePlayConnected = true;

			// A parked leaderboard request takes priority over a parked achievements request.
			if( _googlePlayLeaderboardRequested )
			{
				// "".equals also tolerates a null id: null is not equal to "", so it takes the
				// single-leaderboard branch.
				if( !"".equals(_googlePlayLeaderboardRequestedId) )
				{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), _googlePlayLeaderboardRequestedId ), RequestCodes.REQUEST_LEADERBOARDS);
				}
				else
				{
					startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),   RequestCodes.REQUEST_ALL_LEADERBOARDS);
				}
		    	_googlePlayLeaderboardRequested    = false;
		    	_googlePlayLeaderboardRequestedId  = "";
			}
			else if( _googlePlayAchievementsRequested )
			{
				startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),       RequestCodes.REQUEST_ACHIEVEMENTS);
				_googlePlayAchievementsRequested   = false;
			}       
		}
		
		void SetGooglePlusOne() 
		{
			// The wrapper layout and the inflated view belong to LoaderActivity.m_Activity, not to
			// this activity, and are pinned to its top-left corner.
			RelativeLayout _layout = new RelativeLayout(LoaderActivity.m_Activity);
		    LayoutParams params = new LayoutParams(
		  		  LayoutParams.WRAP_CONTENT,
		  		  LayoutParams.WRAP_CONTENT);

		  	params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		  	params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		  	LayoutInflater inflater = (LayoutInflater) LoaderActivity.m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  	
		  	// The layout and, below, the button id are looked up by name at run time, so both
		  	// names must exist in the package's resources.
		  	View v = inflater.inflate(LoaderActivity.m_Activity.getResources().getIdentifier("fragment_main", "layout", LoaderActivity.m_Activity.getPackageName()), null);
		  	
		  	_layout.addView(v, params);
		  	LoaderActivity.m_Activity.addContentView( _layout, params );
		  	
			// findViewById searches the whole content of LoaderActivity.m_Activity, including the
			// view just added.
			int id = LoaderActivity.m_Activity.getResources().getIdentifier("plus_one_medium_button", "id", LoaderActivity.m_Activity.getPackageName());
			_mPlusOneMediumButton = LoaderActivity.m_Activity.findViewById(id);			
	        _mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
	        
	        if( !_googlePlayPlusOneVisible )
	        {
				_mPlusOneMediumButton.setVisibility(View.INVISIBLE);
	        }			
		}
		
		void UpdateGooglePlusOne() 
		{	
			// Skips re-initialization when the button field was never assigned.
			if( _mPlusOneMediumButton != null )
			{
		        _mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
		    }    
		}
        
        @Override
	    public void googleServicesShowLeaderboard( String leaderBoardId )
	    {
			// When connected the leaderboard opens at once; otherwise the id is stored so
			// onSignInSucceeded can open it later.
			if( _googlePlayConnected )
			{
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderBoardId), RequestCodes.REQUEST_LEADERBOARDS);
			}
			else
			{
            	_googlePlayLeaderboardRequested    = true;
            	_googlePlayLeaderboardRequestedId  = leaderBoardId;
            	            	
            	// If services can't be used, the request stays parked and no sign-in is attempted.
            	if(Utils.canUseServices())
            		beginUserInitiatedSignIn();
			}
	    }
	    
        @Override
	    public void googleServicesShowLeaderboards()
	    {   
			if( _googlePlayConnected )
			{
				startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RequestCodes.REQUEST_ALL_LEADERBOARDS);
			}
			else
			{
            	_googlePlayLeaderboardRequested    = true;
            	// Clearing the id turns any earlier single-board request into an all-leaderboards
            	// request.
            	_googlePlayLeaderboardRequestedId  = "";
            	
            	if(Utils.canUseServices())
        		beginUserInitiatedSignIn();
			}
	    }
	    
	    
        @Override
	    public void googleServicesShowAchievements() 
	    {
			if( _googlePlayConnected )
			{
				startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RequestCodes.REQUEST_ACHIEVEMENTS);
			}
			else
			{
            	// The leaderboard fields are left as they are, so an earlier parked leaderboard
            	// request still takes priority after sign-in.
            	_googlePlayAchievementsRequested = true;
            	
            	if(Utils.canUseServices())
            		beginUserInitiatedSignIn();
			}
	    }
	    
        @Override
	    public void googleServicesUnlockAchievement( String achievementId )
	    {
			// While disconnected the unlock is dropped, not queued for later.
			if( _googlePlayConnected )
			{
				Games.Achievements.unlock(getApiClient(), achievementId);
			}	
	    }
	    
        @Override
	    public void googleServicesUnlockIncrementalAchievement( String achievementId, int numSteps) 
	    {
			if( _googlePlayConnected )
			{
				// Same rule as unlock: the increment of numSteps is sent only while connected.
				Games.Achievements.increment(getApiClient(), achievementId, numSteps);
			}
	    }
	    
        @Override
	    public boolean isGoogleServicesSignedIn()
        {
        	return _googlePlayConnected;
        }
        
        @Override
	    public void googleServicesSubmitScore(String leaderBoardId,long score)
	    {
			if( _googlePlayConnected )
			{
				// Scores submitted before sign-in completes are not kept.
				Games.Leaderboards.submitScore(getApiClient(), leaderBoardId, score);
			}	
	    }
        
        @Override
	    public void googleServicesShowPlusOne()
        {
        	 UpdateGooglePlusOne();
        	 // Updating the flag keeps the button's intended visibility on record alongside the
        	 // view change.
        	 _googlePlayPlusOneVisible = true;
			_mPlusOneMediumButton.setVisibility(View.VISIBLE);
			
        }
	    
        @Override
	    public void googleServicesHidePlusOne() 
        {
        	UpdateGooglePlusOne();
        	_googlePlayPlusOneVisible = false;
			_mPlusOneMediumButton.setVisibility(View.INVISIBLE);
        }
        
        @Override
	    public void googleServicesSignIn()
        {
        	// Starts the sign-in flow directly, with no request parked, so a later success only
        	// sets _googlePlayConnected.
        	if(Utils.canUseServices())
        		  beginUserInitiatedSignIn();
        }
	
}
