/*
 * Tapping the result view copies all of its current text to the system clipboard through setText,
 * then shows a short toast confirming the copy.
 */
package com.garbefen.cnendict;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyClickListener implements View.OnClickListener {
	final HanYingDictMainActivity activity;

	CopyClickListener(HanYingDictMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(activity.resultView.getText());
		Toast.makeText(activity, R.string.copyclip, Toast.LENGTH_SHORT).show();
	}
}
