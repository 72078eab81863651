/*
 * Shared base for the app's screens. In onCreate it sets up the preferences, the cached app
 * version and an ad container, and it ties the ad view and the progress dialog to the activity
 * lifecycle. Subclasses add adContainer to their own layout and call updateAd, which builds an ad
 * view only when the device is online. onPause, onStop and onDestroy each dismiss any progress
 * dialog. onResume either resumes an existing ad view, reloading it when no ad has loaded, or
 * tries to create one.
 */
package com.garbefen.cnendict;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends Activity {

	
	/**
	 * Shared by all activities. An empty value means the version has not been read yet, so
	 * onCreate looks it up once per process; a failed lookup leaves it empty, and the next
	 * onCreate tries again.
	 */
	protected static String appVersion="";
	
	protected boolean 
	adLoaded,
	paused = false;
	
	
	SharedPreferences prefs;

	protected String errorMessage;

	ProgressDialog progressDialog;

	protected LinearLayout adContainer;
	public boolean hasNetwork = false;

	Handler handler = new LoadHandler(this);


	AdView adView;

	private AdView createAdView() {
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.a);
		adView.setAdListener(new AdStateListener(this));

		
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

	private void removeAdView() {
		if (adView != null) {
			adContainer.removeAllViews();
			adView.a();
			adView = null;
		}
	}

	/**
	 * Returns true when either the Wi-Fi or the mobile network is connected. Any exception thrown
	 * while asking is logged and gives false.
	 */
	public Boolean isOnline(Context applicationContext) {
		try {
			ConnectivityManager cm = (ConnectivityManager) applicationContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (wifiInfo.isConnected() || mobileInfo.isConnected()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	protected String getPref(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	/**
	 * When offline, any existing ad view is removed. When online, refresh forces a new view;
	 * otherwise a view is created only when none exists, so repeated calls with false keep the
	 * current ad.
	 */
	protected void updateAd(boolean refresh) {	
		if (!this.isOnline(this)) {
			removeAdView();
			return;
		}
		if (adView != null&& refresh)
				removeAdView();
		if(adView == null){
			adView = createAdView();
			adView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			adContainer.addView(adView);
		}
	}

	public boolean hasActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable() && cm
				.getActiveNetworkInfo().isConnected());
	}

	/**
	 * Builds the dialog only if none exists and does not show it. The caller must call
	 * progressDialog.show() afterwards, as copyDatabase does.
	 */
	protected void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("loading");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
	}

	protected void putPref(String key, String value) {
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putString(key, value);
		prefsPrivateEditor.commit();
	}

	/**
	 * Sets the field to null after dismissing, so the next showProgress builds a fresh dialog and
	 * repeated calls do nothing.
	 */
	protected void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		hasNetwork = hasActiveNetwork();
		adContainer = new LinearLayout(this);
		prefs = getSharedPreferences("com.garbefen.wallpaper_preferences", Context.MODE_PRIVATE);
		if(appVersion.equals("")) {
			try {
				PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
				appVersion = info.versionName;
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.a();
		}
		super.onDestroy();
		hideProgress();
		if (adView != null) {
			adView.a();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		hideProgress();
		if (adView != null) {
			adView.b();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if (adView != null) {
			adView.c();
			if(!adLoaded){
				adView.loadAd(new AdRequest.Builder().build());
			}
		} else {
			updateAd(false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.a().a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideProgress();
		EasyTracker.a().b(this);
	}

}
