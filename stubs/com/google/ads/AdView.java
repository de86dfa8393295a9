// Stand-in for the legacy AdMob SDK (an ad service): a plain View that keeps its request and
// listener and fetches nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	
	private AdRequest m_request;
	private AdListener m_listener;
	
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}
	
	public void loadAd(AdRequest request) {
		m_request = request;
	}
	
	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}
	
	public void destroy() {
	}
}
