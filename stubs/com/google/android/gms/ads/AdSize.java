// Stand-in for the ad SDK's banner sizes: a is the standard banner, 50 dp high.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize a = new AdSize(50);

	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
