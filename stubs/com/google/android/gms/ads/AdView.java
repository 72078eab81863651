// Stand-in for the ad SDK's banner view: no ad server is reached. loadAd shows a blank banner and
// reports it loaded to the listener; a(), b() and c() are destroy, pause and resume.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		Log.d("AdView", "ad unit " + adUnitId);
	}

	public void setAdSize(AdSize size) {
		setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores the request and reports loaded at once; the real AdView first fetches an ad.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.d();
	}

	public void a() {
		Log.d("AdView", "destroy");
		listener = null;
	}

	public void b() {
		Log.d("AdView", "pause");
	}

	public void c() {
		Log.d("AdView", "resume");
	}
}
