// Stand-in for the analytics SDK: no analytics service is reached; a() gives the tracker whose
// a(Activity) and b(Activity) log a screen's start and stop, b() the event tracker.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();
	private static final Tracker tracker = new Tracker();

	public static EasyTracker a() {
		return instance;
	}

	public static Tracker b() {
		return tracker;
	}

	public void a(Activity activity) {
		Log.i("EasyTracker", "start " + activity.getClass().getSimpleName());
	}

	public void b(Activity activity) {
		Log.i("EasyTracker", "stop " + activity.getClass().getSimpleName());
	}
}
