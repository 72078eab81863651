/*
 * Shows the bundled about text with its links made clickable, above a back button that closes the
 * screen. The raw text is read once and kept in a static field, so later openings in the same
 * process reuse it without reading the resource again.
 */
package com.garbefen.cnendict;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStreamReader;

public class AboutActivity extends BaseActivity {

	/**
	 * Null until the first onCreate fills it, then kept for the life of the process.
	 */
	public static String aboutText = null;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		LinearLayout linearLayout = new LinearLayout(getApplicationContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		if (aboutText == null) {
			StringBuffer buffer = new StringBuffer();
			
			InputStreamReader is = new InputStreamReader(this.getResources().openRawResource(R.raw.about));
			// fill buffer with file
			char[] buf = new char[256];
			int count = 0;
			// Appends 256-character chunks until read reports no more data. On IOException, whatever
			// was read so far is kept.
			try{
				count = is.read(buf); 
				while (count > 0) {  
					buffer.append(buf, 0, count);
					count = is.read(buf);  
				}  
				is.close();  
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Strips carriage returns so that Windows line ends show as single breaks; for
			// example, "a\r\nb" becomes "a\nb".
			aboutText = buffer.toString().replaceAll("\r", "");
		}
		
		
		TextView textView = new TextView(this);

		textView.setTextSize(18);
		textView.setAutoLinkMask(Linkify.ALL);
		textView.setText(aboutText);
		linearLayout.addView(textView);

		Button closeButton = new Button(getApplicationContext());
		closeButton.setText(getString(R.string.back));
		closeButton.setOnClickListener(new CloseAboutListener(this));
		linearLayout.addView(closeButton);

		setContentView(linearLayout);
		setTitle(getString(R.string.app_name) + " - " + appVersion + " - Alex Morgan");
	}
}
