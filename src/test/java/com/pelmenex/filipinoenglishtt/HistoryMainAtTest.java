/*
 * Checks the history list screen: rows written straight through TranslatorDatabase appear as lines
 * of source, blank line, target; an empty store shows the tvHistory text; a tap sends the row to
 * Data_Translate; and the list is read again when the activity returns. Its static helpers for
 * storing rows, reading row text, checking the sent intent and pressing the up arrow are shared
 * with the other screen tests.
 */
package com.pelmenex.filipinoenglishtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryMainAtTest {

	/**
	 * Every row gets the tags "fil" and "en", which the intent checks expect; the connection is
	 * opened and closed per call.
	 */
	static void store(String source, String target, String fav) {
		TranslatorDatabase db = new TranslatorDatabase(RuntimeEnvironment.getApplication()).openWritable();
		db.insertTranslation(source, target, "fil", "en", fav);
		db.close();
	}

	/**
	 * Builds the row view with no recycled view and reads it as a TextView, the form each row
	 * takes.
	 */
	static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void launcherListsEveryStoredTranslation() throws Exception {
		store("Magandang umaga", "Good morning", "0");
		store("Salamat", "Thank you", "1");
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Finds the launcher activity from the manifest instead of naming a class, taking the
		// first match, so the test checks whichever screen starts the app.
		ActivityInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), main.setClassName(app, info.name))
				.setup().get();

		ListView list = activity.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// Rows come back in insertion order.
		assertEquals("Magandang umaga\n\nGood morning", row(list, 0));
		assertEquals("Salamat\n\nThank you", row(list, 1));
		assertEquals(View.GONE, activity.findViewById(R.id.tvHistory).getVisibility());
	}

	@Test
	public void emptyStoreShowsNoHistoryText() {
		History_MainAt activity = Robolectric.buildActivity(History_MainAt.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvHistory).getVisibility());
		assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void tapOpensTranslationWithRowExtrasAndListReloadsOnReturn() {
		store("Salamat", "Thank you", "1");
		ActivityController<History_MainAt> controller = Robolectric.buildActivity(History_MainAt.class).setup();
		ListView list = controller.get().findViewById(R.id.list);
		list.performItemClick(null, 0, 0);

		assertOpensSavedSalamat(shadowOf(controller.get()).getNextStartedActivity(), "1");

		store("Paalam", "Goodbye", "0");
		// A row is added while the activity is stopped; two rows after restart shows the list is
		// requeried on return.
		controller.pause().stop().restart().start().resume();
		assertEquals(2, list.getAdapter().getCount());
	}

	/** Checks the intent that a tap on the stored row Salamat / Thank you (fav "1") sends. */
	static void assertOpensSavedSalamat(Intent sent, String id) {
		assertEquals(Data_Translate.class.getName(), sent.getComponent().getClassName());
		// Comparing the whole flag set means CLEAR_TOP must be the only flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, sent.getFlags());
		// ID follows insertion order: the first stored row gives "1" here, the second gives "2" in
		// SaveactivityTest.
		assertEquals(id, sent.getStringExtra("ID"));
		assertEquals("Salamat", sent.getStringExtra("strLang1"));
		assertEquals("Thank you", sent.getStringExtra("strLang2"));
		assertEquals("fil", sent.getStringExtra("tagLang1"));
		assertEquals("en", sent.getStringExtra("tagLang2"));
		assertEquals("1", sent.getStringExtra("Fav"));
	}

	@Test
	public void upArrowFinishes() {
		History_MainAt activity = Robolectric.buildActivity(History_MainAt.class).setup().get();
		clickUpArrow(activity);
		assertTrue(activity.isFinishing());
	}

	static void clickUpArrow(Activity activity) {
		ViewGroup toolbar = activity.findViewById(R.id.toolbar);
		// Clicks each ImageButton child of the toolbar, which is where the up arrow lives.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
	}
}
