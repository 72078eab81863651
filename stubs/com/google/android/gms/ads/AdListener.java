// Stand-in for the ad SDK's listener: d() is called when a banner has loaded.
package com.google.android.gms.ads;

public class AdListener {
	public void d() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
