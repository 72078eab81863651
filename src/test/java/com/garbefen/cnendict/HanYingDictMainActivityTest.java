/*
 * Runs the dictionary's main activity under Robolectric as the launcher starts it, then checks
 * search, clipboard copy, the menus, the about screen, the notification, the banner, analytics and
 * the load handler. Before each test, launch builds a fresh activity and idles until firstRun is
 * false, so lookups see the copied database. The tests then read and set the activity's fields
 * directly.
 */
package com.garbefen.cnendict;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garbefen.dict.DictEntry;
import com.garbefen.dict.DictLookup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HanYingDictMainActivityTest {
	/**
	 * Kept so tests can drive the same activity through its lifecycle.
	 */
	ActivityController<HanYingDictMainActivity> controller;
	HanYingDictMainActivity activity;

	/** Starts the launcher's activity and lets the first-run copy finish. */
	@Before
	public void launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.garbefen.cnendict");
		// Fails early if the manifest's launcher is no longer the main activity.
		assertEquals(HanYingDictMainActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(HanYingDictMainActivity.class, intent).setup();
		activity = controller.get();
		// Idles the main looper, running what the copy posted to it, until firstRun reads false.
		while (activity.firstRun)
			shadowOf(Looper.getMainLooper()).idle();
	}

	private String search(String word) {
		activity.searchInput.setText(word);
		((ViewGroup) activity.searchInput.getParent()).getChildAt(1).performClick();
		return activity.resultView.getText().toString();
	}

	/** Databases open in this process, as SQLiteDatabase counts them. */
	private static int openDatabases() {
		// Reads SQLiteDatabase's private sActiveDatabases map by reflection, so a count before and
		// after a search shows what the search left open.
		return ReflectionHelpers.<Map<?, ?>>getStaticField(SQLiteDatabase.class, "sActiveDatabases").size();
	}

	/** The item the activity's own menu holds, with an equal title that is another String. */
	private MenuItem menuItem(String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().equals(title))
				return menu.getItem(i).setTitle(new String(title));
		return null;
	}

	@Test
	public void startBuildsScreenCopiesDictionaryAndPostsNotification() throws Exception {
		assertEquals("中文", activity.searchInput.getText().toString());
		assertSame(activity.rootLayout, activity.linksView.getParent());
		assertEquals(1, DictLookup.search(activity, "中文").size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The notification under id 20111002 must open the main activity when tapped.
		Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(20111002);
		assertEquals(R.drawable.icon, n.icon);
		assertEquals(activity.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(HanYingDictMainActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// A copy that fails, here on a full storage, leaves no file, so the next start copies again.
		File db = activity.getDatabasePath("cnen.db");
		// The file is deleted first because createSymbolicLink fails on an existing path. Writes
		// through the link to /dev/full then fail for lack of space, so this needs a host that has
		// /dev/full, such as Linux.
		db.delete();
		Files.createSymbolicLink(db.toPath(), Paths.get("/dev/full"));
		// Called directly, so the copy runs on the test thread and ends before the check.
		new CopyDbThread(activity).run();
		assertFalse(db.exists());
	}

	@Test
	public void searchButtonShowsEntryLinksAndKeepsWordForNextStart() {
		int open = openDatabases();
		assertEquals("中國\nChina\nMiddle Kingdom\n", search("中國"));
		// An equal count shows the search closed every database it opened.
		assertEquals(open, openDatabases());
		assertTrue(activity.linksView.getText().toString().contains("Wikipedia"));
		assertEquals(2, activity.searchInput.getSelectionEnd() - activity.searchInput.getSelectionStart());
		// A new activity with no intent still shows 中國, so the word is stored beyond the activity.
		HanYingDictMainActivity next = Robolectric.buildActivity(HanYingDictMainActivity.class).setup().get();
		assertEquals("中國", next.searchInput.getText().toString());
	}

	@Test
	public void exactMatchesComeFirstAndSubstringOnlyWithoutThem() {
		assertEquals("中文\nChinese language\nChinese writing\n", search("中文"));
		// No entry is exactly 图书, so the entry containing it, 圖書館, is shown.
		assertEquals("圖書館\nlibrary\n", search("图书"));
		// A word with no match gives an empty result, not an error text.
		assertEquals("", search("xyz"));
	}

	@Test
	public void rowsGroupBySimplifiedFormWithHeadingAsTyped() {
		assertEquals("发\nto send out\nto issue\nto develop\n", search("发"));
		assertEquals("髮\nhair\n", search("髮"));
	}

	@Test
	public void keyboardSearchActionLooksUpOtherActionsLeftAlone() {
		activity.searchInput.setText("茶");
		// Only IME_ACTION_SEARCH runs a lookup; DONE leaves the results empty.
		activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("", activity.resultView.getText().toString());
		activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("茶\ntea\n", activity.resultView.getText().toString());
	}

	@Test
	public void tapOnResultsCopiesThem() {
		String shown = search("水");
		// Tapping the results copies their whole text and shows the copyclip toast.
		activity.resultView.performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shown, clipboard.getText().toString());
		assertEquals(activity.getString(R.string.copyclip), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutMenuOpensAboutScreen() {
		activity.onMenuItemSelected(0, menuItem("About"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
		assertEquals("Chinese-English Dictionary - 1.0 - Alex Morgan", about.getTitle().toString());
		// Child 0 of the about layout is the text, and child 1 is the view that closes the screen.
		ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		TextView text = (TextView) layout.getChildAt(0);
		assertFalse(text.getText().toString().contains("\r"));
		assertTrue(text.getText().toString().startsWith("Chinese-English Dictionary\n\nType a word"));
		assertEquals(1, text.getUrls().length);
		layout.getChildAt(1).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void exitMenuCancelsNotificationAndCloses() {
		// Exit must cancel every notification as well as finish the activity.
		activity.onMenuItemSelected(0, menuItem("Exit"));
		assertTrue(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerShownRetriedAfterFailedLoadAndPassedLifecycle() {
		assertSame(activity.adView, activity.adContainer.getChildAt(0));
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		new AdStateListener(activity).onAdFailedToLoad(3);
		assertEquals(View.GONE, activity.adView.getVisibility());
		// Resume loads the banner again. The ad view here reports loading at once, so adLoaded is
		// true right away.
		controller.pause().resume();
		assertTrue(activity.adLoaded);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		controller.pause().stop().destroy();
		// The ad view logs each lifecycle call under AdView, so these words show that the activity
		// passed each call on.
		String log = ShadowLog.getLogsForTag("AdView").toString();
		assertTrue(log.contains("pause") && log.contains("resume") && log.contains("destroy"));
	}

	@Test
	public void offlineRemovesBannerAndHidesLinks() {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Clearing the active network and the Wi-Fi and mobile entries leaves no connection to
		// find.
		network.setActiveNetworkInfo(null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		activity.updateAd(false);
		assertNull(activity.adView);
		assertEquals(0, activity.adContainer.getChildCount());
		// A start while offline never attaches linksView or a banner.
		HanYingDictMainActivity offline = Robolectric.buildActivity(HanYingDictMainActivity.class).setup().get();
		assertNull(offline.linksView.getParent());
		assertEquals(0, offline.adContainer.getChildCount());
	}

	@Test
	public void analyticsReportsStartLookupAndStop() {
		search("人");
		controller.pause().stop();
		String log = ShadowLog.getLogsForTag("EasyTracker").toString();
		assertTrue(log.contains("start HanYingDictMainActivity"));
		// The category, action, label and value of the search button's event, joined by slashes.
		assertTrue(log.contains("event ui_action/button/search/1"));
		assertTrue(log.contains("stop HanYingDictMainActivity"));
	}

	@Test
	public void loadHandlerHidesProgressAndToastsErrors() {
		activity.showProgress();
		// sendEmptyMessage only queues the message, so the looper is idled before each check.
		activity.handler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.progressDialog);
		assertNull(ShadowToast.getTextOfLatestToast());
		activity.errorMessage = "broken";
		activity.handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("load error:broken", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dictLookupReturnsRowsById() {
		new DictLookup(activity);
		// Both rows for 行 come back in id order.
		ArrayList entries = DictLookup.search(activity, "行");
		assertEquals(2, entries.size());
		assertEquals("to walk/OK/capable", ((DictEntry) entries.get(0)).getVals());
		assertEquals("row/line/profession", ((DictEntry) entries.get(1)).getVals());
	}
}
