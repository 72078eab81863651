/*
 * Opens, through SQLiteOpenHelper, whatever database file the caller names; onCreate and onUpgrade
 * do nothing, so the tables must already be there.
 */
package com.garbefen.dict;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's dictionary database. The dict table comes with the bundled copy of cnen.db, so
 * nothing is created or upgraded here.
 */
public class DictDbHelper extends SQLiteOpenHelper {

	public DictDbHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * A raised version is recorded on open with the tables left unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
