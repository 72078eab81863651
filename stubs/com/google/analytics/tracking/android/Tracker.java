// Stand-in for the analytics SDK's event tracker: a(category, action, label, value) logs the event.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	public void a(String category, String action, String label, Long value) {
		Log.i("EasyTracker", "event " + category + "/" + action + "/" + label + "/" + value);
	}
}
