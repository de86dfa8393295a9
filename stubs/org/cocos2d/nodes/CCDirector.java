// Stand-in for the cocos2d-android engine (a renderer): keeps the running scene and its
// paused state, and draws nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.view.View;

import org.cocos2d.layers.CCScene;

public class CCDirector {
	
	private static final CCDirector m_director = new CCDirector();
	
	/** Set by CCGLSurfaceView, so the activity is known before attachInView. */
	public static Activity theApp;
	
	private CCScene m_runningScene;
	private boolean m_bPaused;
	
	public static CCDirector sharedDirector() {
		return m_director;
	}
	
	public Activity getActivity() {
		return theApp;
	}
	
	public void attachInView(View view) {
	}
	
	public void runWithScene(CCScene scene) {
		m_runningScene = scene;
	}
	
	public void replaceScene(CCScene scene) {
		m_runningScene = scene;
	}
	
	public CCScene getRunningScene() {
		return m_runningScene;
	}
	
	public void onPause() {
		m_bPaused = true;
	}
	
	public void onResume() {
		m_bPaused = false;
	}
	
	public boolean getIsPaused() {
		return m_bPaused;
	}
	
	public void end() {
		m_runningScene = null;
	}
}
