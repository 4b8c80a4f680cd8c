// Stand-in for the ad service's listener (the real ad SDK is not available here): every callback
// does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
