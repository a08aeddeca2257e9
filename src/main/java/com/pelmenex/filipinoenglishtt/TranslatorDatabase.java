/*
 * Stores translation pairs in the SQLite table translator of database MY_DATABASE, version 2,
 * through an inner SQLiteOpenHelper. Callers must call openReadable or openWritable first, because
 * each of them creates a new helper and sets the database that the insert, query and update
 * methods use. close then closes that helper, so any cursor from the query methods should be read
 * and closed before it.
 */
package com.pelmenex.filipinoenglishtt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TranslatorDatabase {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	private Context context;

	public TranslatorDatabase(Context c) {
		context = c;
	}

	/**
	 * This function inserts the User saved translations.
	 */
	public long insertTranslation(String strLang1, String strLang2,
			String tagLang1, String tagLang2, String fav) {
		Log.d("data",strLang1 + "..." + strLang2 + "....." + tagLang1 + "......" + "......" + tagLang2);

		ContentValues values = new ContentValues();
		values.put("strlang1", strLang1);
		values.put("strlang2", strLang2);
		values.put("taglang1", tagLang1);
		values.put("taglang2", tagLang2);
		values.put("fav", fav);
		// Because of UNIQUE (strlang1, strlang2) and CONFLICT_REPLACE, saving the same pair again
		// deletes the old row and inserts a new one with a new _id. The result is the new row id,
		// or -1 on error.
		return database.insertWithOnConflict(
				"translator",null,values,SQLiteDatabase.CONFLICT_REPLACE);
	}

	public Cursor queryByFav(String fav) {
		return database.rawQuery(
				"select * from translator where fav = ? ", new String[] {
					fav});

	}

	public Cursor queryAll() {
		return database
				.rawQuery("select * from translator", null);
	}

	public TranslatorDatabase openReadable() {
		dbHelper = new DatabaseHelper(context, "MY_DATABASE", null, 2);
		database = dbHelper.getReadableDatabase();
		return this;
	}

	public TranslatorDatabase openWritable() {
		dbHelper = new DatabaseHelper(context, "MY_DATABASE", null, 2);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void updateFavorite(String strLang1, String strLang2,
			String tagLang1, String tagLang2,String fav) {
		String args[] = { fav, strLang1, strLang2, tagLang1, tagLang2 };
		Log.d("fav",fav + "..." + strLang1 + "....." + strLang2 + "..........." + tagLang1 + "......" + "......" + tagLang2);
		// Rows are matched on all four text columns, so a pair saved with different tags is left
		// unchanged; args follows the placeholder order, with fav first.
		database.execSQL("update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?", args);
	}

	public class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when MY_DATABASE does not yet exist; every column except _id is declared
			// not null.
			db.execSQL("create table translator (_id integer primary key autoincrement, strlang1 text not null , strlang2 text not null , taglang1 text not null, taglang2 text not null, fav text not null,UNIQUE ( strlang1, strlang2));");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	public void close() {
		dbHelper.close();
	}
}
