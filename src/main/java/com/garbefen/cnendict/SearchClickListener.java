/*
 * Search button handler; a tap runs the same searchWord call as the keyboard's search action.
 */
package com.garbefen.cnendict;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final HanYingDictMainActivity activity;

	SearchClickListener(HanYingDictMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchWord();
	}
}
