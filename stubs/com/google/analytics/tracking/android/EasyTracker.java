// Stand-in for Google Analytics' EasyTracker: sends nothing, and logs each tracked activity.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
	
	private static final EasyTracker m_tracker = new EasyTracker();
	
	public static EasyTracker getInstance(Context context) {
		return m_tracker;
	}
	
	public void activityStart(Activity activity) {
		Log.i("EasyTracker", "activityStart " + activity.getLocalClassName());
	}
	
	public void activityStop(Activity activity) {
		Log.i("EasyTracker", "activityStop " + activity.getLocalClassName());
	}
}
