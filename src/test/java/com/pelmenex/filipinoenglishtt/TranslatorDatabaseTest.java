/*
 * Exercises TranslatorDatabase directly: how it treats a repeated source and target pair, and how
 * favourite queries and updates choose rows.
 */
package com.pelmenex.filipinoenglishtt;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranslatorDatabaseTest {

	/**
	 * JUnit builds a new instance per test, so each test opens its own writable connection.
	 */
	private final TranslatorDatabase db = new TranslatorDatabase(RuntimeEnvironment.getApplication()).openWritable();

	private String favOf(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("fav"));
	}

	@Test
	public void repeatedSourceTargetPairReplacesTheRow() {
		db.insertTranslation("Salamat", "Thank you", "fil", "en", "0");
		db.insertTranslation("Salamat", "Thank you", "fil", "en", "1");
		db.insertTranslation("Salamat", "Thanks", "fil", "en", "0");
		Cursor all = db.queryAll();
		// The first two inserts share source and target, so the second replaces the first;
		// "Thanks" is a new target and adds a row, giving 2.
		assertEquals(2, all.getCount());
		all.moveToFirst();
		assertEquals("Thank you", all.getString(all.getColumnIndex("strlang2")));
		// The replacing insert's fav "1" is the one kept.
		assertEquals("1", favOf(all));
	}

	@Test
	public void queryByFavAndUpdateFavoriteTouchOnlyMatchingRows() {
		db.insertTranslation("Salamat", "Thank you", "fil", "en", "0");
		db.insertTranslation("Paalam", "Goodbye", "fil", "en", "0");
		db.updateFavorite("Salamat", "Thank you", "fil", "en", "1");
		// Tags are swapped here, so this update matches no row and Paalam stays "0"; updates match
		// on both texts and both tags.
		db.updateFavorite("Paalam", "Goodbye", "en", "fil", "1");

		Cursor saved = db.queryByFav("1");
		assertEquals(1, saved.getCount());
		saved.moveToFirst();
		assertEquals("Salamat", saved.getString(saved.getColumnIndex("strlang1")));
		Cursor unsaved = db.queryByFav("0");
		assertEquals(1, unsaved.getCount());
		unsaved.moveToFirst();
		assertEquals("Paalam", unsaved.getString(unsaved.getColumnIndex("strlang1")));
	}
}
