/*
 * Checks the saved-items screen, which lists only rows whose fav is "1", opens them with the same
 * intent the history list sends, and shows its own empty text.
 */
package com.pelmenex.filipinoenglishtt;

import static com.pelmenex.filipinoenglishtt.HistoryMainAtTest.row;
import static com.pelmenex.filipinoenglishtt.HistoryMainAtTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveactivityTest {

	@Test
	public void listsOnlySavedRowsAndTapOpensTranslation() {
		store("Paalam", "Goodbye", "0");
		store("Salamat", "Thank you", "1");
		Saveactivity activity = Robolectric.buildActivity(Saveactivity.class).setup().get();
		ListView list = activity.findViewById(R.id.list);
		// Paalam has fav "0", so only Salamat is listed.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Salamat\n\nThank you", row(list, 0));

		list.performItemClick(null, 0, 0);
		// ID is "2" because Salamat was the second row stored.
		HistoryMainAtTest.assertOpensSavedSalamat(shadowOf(activity).getNextStartedActivity(), "2");

		HistoryMainAtTest.clickUpArrow(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noSavedRowsShowsNoSaveDataFound() {
		store("Paalam", "Goodbye", "0");
		Saveactivity activity = Robolectric.buildActivity(Saveactivity.class).setup().get();
		TextView empty = activity.findViewById(R.id.tvHistory);
		assertEquals(View.VISIBLE, empty.getVisibility());
		// The store holds only an unsaved row, so the list stays empty and this screen's own
		// message shows.
		assertEquals("No Save Data Found", empty.getText().toString());
		assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
	}
}
