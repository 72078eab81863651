/*
 * Runs searchWord only for the keyboard's search action and returns true for it, so the keyboard
 * treats that action as consumed. Any other action returns false and gets the default handling.
 */
package com.garbefen.cnendict;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchOnEnterListener implements TextView.OnEditorActionListener {
	final HanYingDictMainActivity activity;

	SearchOnEnterListener(HanYingDictMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.searchWord();
			handled = true;
		}
		return handled;
	}
}
