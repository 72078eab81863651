/*
 * Handles the end of a load. It always hides the progress dialog, and when what is not 0 it also
 * shows the activity's errorMessage in a short toast.
 */
package com.garbefen.cnendict;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoadHandler extends Handler {
	final BaseActivity activity;

	LoadHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		if (msg.what != 0) {
			Toast.makeText(
					activity.getApplicationContext(),
					"load error:" + activity.errorMessage, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
