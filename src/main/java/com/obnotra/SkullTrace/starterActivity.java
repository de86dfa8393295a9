/*
 * Runs a cocos2d game inside a full-screen Android activity, with an AdMob banner laid over the
 * bottom of the OpenGL surface, and ties the activity lifecycle to the game's shared Global state.
 * onCreate builds the layout, creates the sound players, works out the screen scale against a
 * 640x960 design, loads saved settings and scores from the "GameInfo" preferences, and then starts
 * the director with a LogLayer scene. Pause, resume and destroy act on Global.m_mediaBGM and the
 * shared director, and writeGameInfo saves the values that readGameInfo loaded. Other code reaches
 * the activity through the static app field and shows or hides the banner through setHideAdView.
 */
package com.obnotra.SkullTrace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.ccColor3B;

public class starterActivity extends Activity implements AdListener {
	
	private CCGLSurfaceView	mGLSurfaceView;
	private AdView			adView = null;
	
	private static final String ADMOB_PUBLISH_ID = "YOUR_ADMOB_PUBLISHER_ID";
	
	/**
	 * Set first thing in onCreate so static code can reach the activity; it always points at the
	 * most recently created instance.
	 */
	public static starterActivity app = null;
	
	/**
	 * Device pixel size and its ratio to the design resolution, filled by getScaledCoordinate and
	 * copied into Global.
	 */
	private static int camera_width, camera_height;
	private static float scaled_width, scaled_height;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		app = this;
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		System.gc();
		
		RelativeLayout relativeLayout = new RelativeLayout(this);
		
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		
		mGLSurfaceView = new CCGLSurfaceView(this);
		
		// SMART_BANNER makes the banner size itself to the screen width.
		adView = new AdView(this, AdSize.SMART_BANNER, ADMOB_PUBLISH_ID);
		

		//load ads on the ad view
		AdRequest mAdRequest = new AdRequest();
		
		// Requests from the listed device are served test ads rather than live ones.
		mAdRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
		adView.loadAd(mAdRequest);
		//set ad listener
		adView.setAdListener(this);
				
		// Pins the banner to the bottom centre; because it is added after the GL view,
		// RelativeLayout draws it on top of the game.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		
		adView.setLayoutParams(lp);
		
		relativeLayout.addView(mGLSurfaceView);
		//add the admob view to the layout

		relativeLayout.addView(adView);
		
		setContentView(relativeLayout);
				
		//set media player
		initMediaPlayer();
		
		// Global.camera_* and Global.scaled_* are filled here, before the director runs the first
		// scene.
		getScaledCoordinate();
		
		//Force game to read game information
		readGameInfo();
						
		// attach the OpenGL view to a window
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		
		//load a scene
		CCScene scene = CCScene.node();
		// This is the first scene; the back-key handling below swaps it for MainLayer.
		scene.addChild(new LogLayer());
		
		// tell director to run the scene
		CCDirector.sharedDirector().runWithScene(scene);
		
		//set global context
		Global.m_context = this;
	}
	
    @Override
    public void onStart() {
        // Paired with activityStop in onStop so the analytics session brackets the visible
        // activity.
        EasyTracker.getInstance(this).activityStart(this);
        super.onStart();
    }

	@Override
	public void onPause() 
	{
		super.onPause();
		Global.m_mediaBGM.pause();
		Log.d("Pause", "Pause");
		
		// In game state 54, or when the previous view was 51, onStart is called again and the
		// director keeps running; only the else branch marks state 53, calls GameLayer.GotoPause
		// and pauses the director.
		if(Global.m_nGameState == 54)
		{
			onStart(); 
		}
		else if(Global.m_nPrevView == 51)
		{
			onStart();
		}
		else
		{
			Global.m_nGameState = 53;
			GameLayer.GotoPause();
			
			CCDirector.sharedDirector().onPause();
		}
	}

	 

	@Override
	public void onResume() {
		super.onResume();
		
		Log.d("Play", "Play");
		
		// A playing player is paused first, then start resumes it from its current position;
		// looping and the saved volume are reapplied on every resume.
		if(Global.m_mediaBGM.isPlaying() == true)
			Global.m_mediaBGM.pause();
		
		Global.m_mediaBGM.start();
		Global.m_mediaBGM.setLooping(true);
		Global.m_mediaBGM.setVolume(Global.fBGMVolume, Global.fBGMVolume);

		CCDirector.sharedDirector().onResume();
	}

	@Override
    public void onStop() {
        EasyTracker.getInstance(this).activityStop(this);
        super.onStop();
    }
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		// Media Player clean up: the background music stops and every player is released.
		Global.m_mediaBGM.stop();
		// After release a MediaPlayer cannot be used again, so this must stay after the stop call;
		// the same applies to every player created in initMediaPlayer.
		Global.m_mediaBGM.release();
		for(MediaPlayer player : new MediaPlayer[] {Global.m_mediaBtnClick, Global.m_mediaBoo, Global.m_mediaLevelUp,
				Global.m_mediaRecovery, Global.m_mediaSMove, Global.m_mediaTimeCounter, Global.m_mediaTitle})
			player.release();
		for(MediaPlayer player : Global.m_mediaDotMove)
			player.release();
		adView.destroy();
		
		// The director ends before the texture cache is emptied.
		CCDirector.sharedDirector().end();
		CCTextureCache.sharedTextureCache().removeAllTextures();
		
	}
	
	/**
	 * Builds and loads a fresh banner and replaces the adView field, so the handler and onDestroy
	 * act on it afterwards; it is not added to any layout here.
	 */
	public void getad()
	{
		adView = new AdView(this, AdSize.SMART_BANNER, ADMOB_PUBLISH_ID);
		//load ads on the ad view
		AdRequest mAdRequest = new AdRequest();
		
		mAdRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
		adView.loadAd(mAdRequest);
		//set ad listener
		adView.setAdListener(this);
				
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		
		adView.setLayoutParams(lp);
	}
	
	/**
	 * Example: a 720x1280 screen gives scaled_width 720/640 = 1.125 and scaled_height 1280/960 ≈
	 * 1.333.
	 */
	private void getScaledCoordinate() {
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		camera_width = displayMetrics.widthPixels;
		camera_height = displayMetrics.heightPixels;
		
		Global.camera_width = camera_width;
		Global.camera_height = camera_height;
		
		// scale relative to the 640x960 design resolution
		scaled_width = camera_width / 640.0f;
		scaled_height = camera_height / 960.0f;
		
		Global.scaled_width = scaled_width;
		Global.scaled_height = scaled_height;

	}

	private void readGameInfo() 
	{
		// Missing keys fall back to volume 1.0 and to 1 for combo, level and score.
		SharedPreferences sp = CCDirector.sharedDirector().getActivity().getSharedPreferences("GameInfo", MODE_PRIVATE);
		
		Global.fEffectVolume = sp.getFloat("EffectVolume", 1.0f);
		Global.fBGMVolume = sp.getFloat("BGMVolume", 1.0f);
		
		Global.m_nHighestCombo = sp.getInt("HighCombo", 1);
		Global.m_nHighLevel = sp.getInt("HighLevel", 1);	
		Global.m_nHighScore = sp.getInt("HighScore", 1);
	}
	
	public static void writeGameInfo()
	{
		SharedPreferences sp = CCDirector.sharedDirector().getActivity().getSharedPreferences("GameInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat("EffectVolume", Global.fEffectVolume);
		editor.putFloat("BGMVolume", Global.fBGMVolume);
		
		editor.putInt("HighCombo",Global.m_nHighestCombo);
		editor.putInt("HighLevel",Global.m_nHighLevel);
		editor.putInt("HighScore",Global.m_nHighScore);

		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}
	
	/**
	 * Creates the same effect players as initMediaPlayer except the background music, and
	 * overwrites the references held in Global.
	 */
	public void createMediaPlayer()
	{
	   // Media Player creation for dot movement sounds.
	   
	   Global.m_mediaDotMove = new MediaPlayer[16];
	   // Relies on the sixteen dot sounds having consecutive raw resource ids starting at
	   // dototo01.
	   for(int i = 0; i < 16; i++)
		   Global.m_mediaDotMove[i] = MediaPlayer.create(this, R.raw.dototo01 + i);
	   // Media Player creation for time warning sound.
	   
	   Global.m_mediaTimeCounter = MediaPlayer.create(this, R.raw.ed6se015);
	   // Media Player creation for title sound.
	   
	   Global.m_mediaTitle = MediaPlayer.create(this, R.raw.i_heal);
	   Global.m_mediaRecovery = MediaPlayer.create(this, R.raw.i_recovery);
	   // Media Player creation for boo sound.
	   
	   Global.m_mediaBoo = MediaPlayer.create(this, R.raw.s_boo);
	   // Media Player creation for button click sound.
	   
	   Global.m_mediaBtnClick = MediaPlayer.create(this, R.raw.s_goods);
	   // Media Player creation for levelup sound.
	   
	   Global.m_mediaLevelUp = MediaPlayer.create(this, R.raw.s_levelup);
	   // Media Player creation for skull dot move sound.
	   
	   Global.m_mediaSMove = MediaPlayer.create(this, R.raw.s_move);
	}
	
	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		
		boolean bHandled = false;
		CCScene scene;
	
		// Goto main view.
		
		if(Global.m_nCurrentView != 51 && iKeyCode ==  KeyEvent.KEYCODE_BACK)
		{
			scene = CCScene.node();
			scene.addChild(new MainLayer(), 0);
			CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.5f, scene, ccColor3B.ccBLACK));
		}
		
		else
		{
			// Home ends the whole process.
			if (iKeyCode == KeyEvent.KEYCODE_HOME) {
				// Home kills the process outright, so the gc calls after it only run if the kill
				// has not yet taken effect.
				android.os.Process.killProcess(android.os.Process.myPid());
				
				Runtime.getRuntime().gc();
				
				System.gc();
			}
			
			bHandled = super.onKeyDown(iKeyCode, event);
		}

		return bHandled;
	}

	@Override
	public boolean onKeyUp(int iKeyCode, KeyEvent event) {
		return super.onKeyUp(iKeyCode, event);
	}
	
	/**
	 * The handler belongs to the thread that creates the activity, so visibility changes posted to
	 * it run where views may be touched.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			// Message 0 hides the banner with INVISIBLE, which keeps its layout space; any other
			// value shows it.
			if (msg.what == 0) {adView.setVisibility(View.INVISIBLE); }
			else { adView.setVisibility(View.VISIBLE); }
			}
		};

	public void initMediaPlayer()
	{
	   // Every player is created here, background music included, because onResume calls start on
	   // Global.m_mediaBGM straight after onCreate.
	   System.gc();
	   // Media Player creation for button click sound.
	   Global.m_mediaBtnClick = MediaPlayer.create(this, R.raw.s_goods);
	   // Media Player creation for boo sound.
	   Global.m_mediaBoo = MediaPlayer.create(this, R.raw.s_boo);  
	   // Media Player creation for levelup sound.
	   Global.m_mediaLevelUp = MediaPlayer.create(this, R.raw.s_levelup);
	   // Media Player creation for recovery sound.
	   Global.m_mediaRecovery = MediaPlayer.create(this, R.raw.i_recovery);
	   // Media Player creation for skull move sound.
	   Global.m_mediaSMove = MediaPlayer.create(this, R.raw.s_move);
	   // Media Player creation for time warning sound.
	   Global.m_mediaTimeCounter = MediaPlayer.create(this, R.raw.ed6se015);
	   // Media Player creation for title sound.
	   Global.m_mediaTitle = MediaPlayer.create(this, R.raw.i_heal);
	   // Media Player creation for background music.
	   Global.m_mediaBGM = MediaPlayer.create(this, R.raw.bgm);
	   // Media Player creation for dot movement sounds.
	   Global.m_mediaDotMove = new MediaPlayer[16];
	   for(int i = 0; i < 16; i++)
		   Global.m_mediaDotMove[i] = MediaPlayer.create(this, R.raw.dototo01 + i);
	}
	
	
	// AdMob
    @Override
	public void onDismissScreen(Ad ad) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	
	}
	@Override
	public void onLeaveApplication(Ad ad) {
		
	}
	@Override
	public void onPresentScreen(Ad ad) {
		
	}
	/**
	 * The AdListener callbacks are empty, so ad load results and screen changes have no effect on
	 * the game.
	 */
	@Override
	public void onReceiveAd(Ad ad) {

	}
	

	/**
	 * Goes through the handler so that callers on the game thread can change the banner's
	 * visibility.
	 */
	public void setHideAdView(boolean hidden) {
		if (hidden) { handler.sendEmptyMessage(0); }
		else { handler.sendEmptyMessage(1); } 
	}
}
