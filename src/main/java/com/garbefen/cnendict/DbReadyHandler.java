/*
 * Receives the message that CopyDbThread sends after its copy attempt, whether it succeeded or
 * failed. It then hides the progress dialog and clears firstRun.
 */
package com.garbefen.cnendict;

import android.os.Handler;
import android.os.Message;

class DbReadyHandler extends Handler {
	final HanYingDictMainActivity activity;

	DbReadyHandler(HanYingDictMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		activity.firstRun = false;
	}
}
