package com.garbefen.cnendict;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class CopyDbThread extends Thread {
	final HanYingDictMainActivity activity;

	CopyDbThread(HanYingDictMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.d("BaseActivity", "creating db");
		File file = activity.getDatabasePath("cnen.db");

		InputStream is = activity.getResources().openRawResource(R.raw.cnen);
		// fill buffer with file
		byte[] buf = new byte[256];
		int count = 0;
		try (is; FileOutputStream fos = new FileOutputStream(file)) {
			count = is.read(buf);
			while (count > 0) {
				fos.write(buf, 0, count);
				count = is.read(buf);
			}
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// A partial copy would pass for the database at the next start, so it goes.
			file.delete();
		}
		// Sent even after an IOException, so the progress dialog always closes.
		activity.dbHandler.sendEmptyMessage(1);
	}
}
