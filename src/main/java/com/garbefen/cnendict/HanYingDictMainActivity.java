/*
 * Main dictionary screen, built in code: a search row, an ad strip, optional links to outside
 * sites and a scrolling result text. When the database file is absent, it shows a progress dialog
 * and copies the bundled database on a background thread, which reports back through dbHandler.
 * The search button and the keyboard's search action both run searchWord. searchWord queries
 * DictLookup, renders the matches as HTML, rebuilds the links and saves the input for the next
 * launch. A status bar notification is posted on each create and cancelled by the exit menu item.
 */
package com.garbefen.cnendict;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.garbefen.dict.DictEntry;
import com.garbefen.dict.DictLookup;

import java.util.ArrayList;

public class HanYingDictMainActivity extends BaseActivity {

	/**
	 * Set in onCreate when the database file does not exist yet, and cleared by DbReadyHandler
	 * once the copy thread ends.
	 */
	boolean firstRun = false;
	LinearLayout rootLayout;


	EditText searchInput;
	TextView resultView;
	TextView linksView;

	float density;

	/**
	 * A fixed id, so each showNotification replaces the earlier notification and the exit item can
	 * cancel it.
	 */
	private static int notificationId = 20111002;

	Handler dbHandler = new DbReadyHandler(this);
	
	public static int buttonWidth;
	public static int buttonHeight;
	/**
	 * Rounds to the nearest pixel. With density 1.5, 50 dp gives 75.5, truncated to 75, and 60 dp
	 * gives 90.5, truncated to 90.
	 */
	private int dpToPx (int dpVal){
		return (int) (dpVal * density + 0.5f);
	}
	
	public static void showNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence notificationTitle = context.getString(R.string.app_name);
		
		Notification notificationDetail = new Notification(R.drawable.icon, notificationTitle,
				System.currentTimeMillis());
		CharSequence notificationText = context.getString(R.string.app_name);
		// 设置Intent实例，参数1为当前应用程序上下文，参数2为需要启动的Activity
		Intent intent = new Intent(context, HanYingDictMainActivity.class);
		PendingIntent pd = PendingIntent.getActivity(context, 0, intent, 0);
		notificationDetail.setLatestEventInfo(context, notificationText,
				"", pd);
		notificationManager.notify(notificationId, notificationDetail);

	}
	


	/**
	 * Only the first entry of each run of equal cn values is shown, so consecutive entries with
	 * the same simplified form collapse into one block. A repeat that appears further down the
	 * list, after a different cn, is still shown.
	 */
	final void searchWord() {
		EasyTracker.b().a("ui_action", "button", "search", 1L);
		String content = "" + searchInput.getText();
		ArrayList entries = DictLookup.search(this, content);
		StringBuffer html = new StringBuffer();
		
		String previousCn = "";
		DictEntry thisEntry ;
		for (int i = 0; i < entries.size(); i++) {
			thisEntry = (DictEntry) entries.get(i);
			if(!thisEntry.getCn().equals(previousCn)){
				
				previousCn = thisEntry.getCn();
				// The heading shows the simplified form only when the input equals it exactly. Any
				// other match, including one on the traditional form, shows the traditional form.
				if (content.equals(thisEntry.getCn())) {
					html.append("<strong><color name=\"#2200cc\">" + thisEntry.getCn() + "</color></strong>");
				}else if (content.equals(thisEntry.getTw())) {
					html.append("<strong><color name=\"#2200cc\">" +thisEntry.getTw() + "</color></strong>");
				}else{
					html.append("<strong><color name=\"#2200cc\">" + thisEntry.getTw() + "</color></strong>");
				}
				html.append("<br/>");
				// Senses are separated by slashes, so "to eat/food" becomes two lines.
				html.append(thisEntry.getVals().replaceAll("/", "<br/>"));
				
				html.append("<br/>");
			}
			
			
		}
		resultView.setText(Html.fromHtml(html.toString()));
		// Offers the same input on outside search, encyclopedia and translation sites, encoded for
		// the address and then for the HTML around it.
		String query = TextUtils.htmlEncode(Uri.encode(content));
		linksView.setText(Html.fromHtml("<em>"
				+ "<a href='http://www.google.com/search?q=translate+"
				+ query + "'>Google</a>" + "&nbsp;&nbsp;&nbsp;&nbsp;"
				+ "<a href='http://en.wikipedia.org/wiki/" + query
				+ "'>Wikipedia</a>" + "&nbsp;&nbsp;&nbsp;&nbsp;"
				+ "<a href='http://translate.google.cn/?hl=en#auto|en|"+ query + "'>Google Translate</a>"
				+ "</em>"));
		putPref("last", "" + searchInput.getText());
		searchInput.selectAll();
	}

	/**
	 * Shows the non-cancellable dialog before starting the copy thread; DbReadyHandler hides it
	 * when the thread reports back.
	 */
	private void copyDatabase() {
		showProgress();
		progressDialog.show();
		new CopyDbThread(this).start();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		density = getApplicationContext().getResources().getDisplayMetrics().density;
		buttonHeight = dpToPx(50);
		buttonWidth = dpToPx(60);
		if (!getDatabasePath("cnen.db").exists())
			firstRun = true;
		// create layout
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(rootLayout);
		rootLayout.setBackgroundColor(Color.WHITE);
		// inputs
		LinearLayout inputLayout = new LinearLayout(this);
		inputLayout.setOrientation(LinearLayout.HORIZONTAL);
		searchInput = new EditText(this);

		searchInput.setSingleLine();
		// Leaves room for the button plus a 20-pixel margin; for example, a 480-pixel-wide screen
		// gives 480 - 90 - 20 = 370 pixels.
		int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		searchInput.setWidth(windowWidth - buttonWidth - 20);
		searchInput.setSelectAllOnFocus(true);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setOnEditorActionListener( new SearchOnEnterListener(this));
		searchInput.setText(getPref("last", "中文"));
		inputLayout.addView(searchInput);
		resultView = new TextView(this);
		resultView.setBackgroundColor(Color.WHITE);
		resultView.setTextColor(Color.BLACK);
		resultView.setTextSize(17);
		resultView.setAutoLinkMask(Linkify.ALL);
		resultView.setOnClickListener(new CopyClickListener(this));

		// Added to the layout only if a network is active during onCreate. Otherwise it stays off
		// screen, although searchWord still fills it.
		linksView = new TextView(this);
		linksView.setMovementMethod(LinkMovementMethod.getInstance());
		linksView.setTextSize(17);

		ImageButton submitButton = new ImageButton(getApplicationContext());
		LayoutParams lpb = new LinearLayout.LayoutParams(buttonWidth,
				buttonHeight);
		submitButton.setLayoutParams(lpb);
		submitButton.setImageResource(R.drawable.find);
		submitButton.setOnClickListener(new SearchClickListener(this));
		inputLayout.addView(submitButton);

		rootLayout.addView(inputLayout);
		// add ad
		rootLayout.addView(adContainer);
		updateAd(false);
		// add the rest controls
		if (hasActiveNetwork())
			rootLayout.addView(linksView);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(resultView);
		rootLayout.addView(scrollView);
		// if first run, copy database
		if (firstRun) {
			// Constructing DictLookup opens and closes the database through its helper before the
			// copy thread starts.
			new DictLookup(this);
			copyDatabase();
		}
		showNotification(getApplicationContext());
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 998, 998, getString(R.string.about));
		menu.add(0, 999, 999, getString(R.string.exit));
		return true;
	}

	/**
	 * Menu items are matched by their title text rather than their id. Exit also cancels the
	 * notification, so none remains after the activity finishes.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (TextUtils.equals(item.getTitle(), getString(R.string.exit))) {
			manager.cancel(notificationId);
			finish();
		} else if (TextUtils.equals(item.getTitle(), getString(R.string.about))) {
			startActivity(new Intent(this.getApplicationContext(),
					AboutActivity.class));
		}
		return true;
	}
}
