// Stand-in for the legacy AdMob SDK (an ad service): a request that is never sent.
package com.google.ads;

public class AdRequest {
	
	public enum ErrorCode { NO_FILL }
	
	public AdRequest addTestDevice(String device) {
		return this;
	}
}
