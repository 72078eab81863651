/*
 * Back-button handler that finishes the about screen, returning to the screen below it.
 */
package com.garbefen.cnendict;

import android.view.View;

class CloseAboutListener implements View.OnClickListener {
	final AboutActivity activity;

	CloseAboutListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
