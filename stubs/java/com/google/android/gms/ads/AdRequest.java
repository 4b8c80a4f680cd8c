// Stand-in for the ad service's ad request (the real ad SDK is not available here): built empty.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
