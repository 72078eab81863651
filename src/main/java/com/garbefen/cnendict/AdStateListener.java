/*
 * Keeps the activity's ad view visible only while an ad has loaded, and records the outcome in
 * adLoaded so that onResume knows whether to request an ad again.
 */
package com.garbefen.cnendict;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdStateListener extends AdListener {
		final BaseActivity activity;
		AdStateListener(BaseActivity activity){
			this.activity = activity;
		}
		@Override
		public void d() {
			activity.adView.setVisibility(View.VISIBLE);
			activity.adLoaded = true;
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			activity.adView.setVisibility(View.GONE);
			activity.adLoaded = false;
		}
		
	}
