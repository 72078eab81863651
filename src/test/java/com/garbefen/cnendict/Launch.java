/*
 * Starts the app once as the launcher would, waits out the first-run copy, optionally searches one
 * word, and prints the screen's state to standard output.
 */
package com.garbefen.cnendict;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, as the launcher does it; not a test.
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dword=中文]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garbefen.cnendict");
		// The launcher class is read from the manifest. The cast below throws ClassCastException
		// if it is not the main activity.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		HanYingDictMainActivity activity = (HanYingDictMainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
		while (activity.firstRun)
			shadowOf(Looper.getMainLooper()).idle();
		// Set with -Dword. When it is absent, no search is made and the input is printed as it
		// starts.
		String word = System.getProperty("word");
		if (word != null) {
			activity.searchInput.setText(word);
			activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		}
		System.out.println("[" + activity.getTitle() + "]\nsearch: " + activity.searchInput.getText()
				+ "\n" + activity.linksView.getText() + "\n" + activity.resultView.getText());
	}
}
