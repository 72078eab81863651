/*
 * Looks up dictionary rows in the cnen.db SQLite database, opening a fresh helper connection for
 * each call and closing it before returning. A search first tries exact matches and falls back to
 * substring matches. It returns at most 20 DictEntry objects, ordered by id.
 */
package com.garbefen.dict;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DictLookup {

    public DictLookup(Context context){
    	new DictDbHelper(context, "cnen.db", null, 1).getReadableDatabase().close();
    }
    
	public static ArrayList search (Context context, String key){
		SQLiteDatabase db = new DictDbHelper(context, "cnen.db", null, 1).getReadableDatabase();
		ArrayList entries = new ArrayList();

		//exact search

		Cursor cursor = db.query(
    			"dict",
    			new String[]{"id","cn","tw","pinyin","vals"},
    			"cn = ? or tw = ?" ,
    			new String[] {key,key}, 
    			null, null, " id asc ", " 20");
		fillEntries(entries, cursor);
		//if all matches fail, try fuzzy search
		if (entries.size() <= 0) {
			// Runs only when there was no exact hit. LIKE with % on both sides matches the key
			// anywhere in cn or tw, so an empty key that finds no exact hit falls through to a
			// pattern matching any non-null cn or tw.
			cursor = db.query(
	    			"dict",
	    			new String[]{"id","cn","tw","pinyin","vals"},
	    			"cn like ? or tw like ?" ,
	    			new String[] {"%"+key+"%","%"+key+"%"}, 
	    			null, null, " id asc ", " 20");
			fillEntries(entries, cursor);
		}
		db.close();
		return entries;
	}
	
	
	private static void fillEntries(ArrayList entries, Cursor cursor) {
		if(cursor!=null)
        {
	        while(cursor.moveToNext()){
	        	DictEntry e = new DictEntry();
	        	entries.add(e);
	        	// The column indexes follow the projection order: id, cn, tw, pinyin, vals.
	        	e.setEntryId(	cursor.getInt(0));
	        	e.setCn(cursor.getString(1));
	        	e.setTw(cursor.getString(2));
	        	e.setPinyin(cursor.getString(3));
	        	e.setVals(cursor.getString(4));
	        }
	        cursor.close();
        }
        else
        {
            Log.e("DictDB" , "cursor is null");
        }
		
	}
	
	
}
