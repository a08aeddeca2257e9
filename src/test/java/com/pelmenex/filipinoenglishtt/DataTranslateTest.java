/*
 * Drives the single-translation screen the way a user reaches it: a row is stored, tapped in the
 * history list, and the intent that tap sends launches Data_Translate, whose buttons are then
 * clicked and checked through Robolectric shadows of the clipboard, toasts, started activities and
 * text-to-speech. The database and the static TranslatorApp values (text size, target language, ad
 * counter) are shared by the screen and the assertions. open taps list position 0, so it relies on
 * the stored row being listed first.
 */
package com.pelmenex.filipinoenglishtt;

import static com.pelmenex.filipinoenglishtt.HistoryMainAtTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DataTranslateTest {

	/**
	 * Kept so a test can drive later lifecycle steps, such as destroy in the English speech test;
	 * each call to open overwrites it.
	 */
	private ActivityController<Data_Translate> controller;

	/** Stores one row and opens it from the history list, as a tap does. */
	private Data_Translate open(String input, String output, String fav) {
		store(input, output, fav);
		// Going through the history list makes the test receive the same extras (ID, texts, tags,
		// Fav) that a real tap sends.
		History_MainAt history = Robolectric.buildActivity(History_MainAt.class).setup().get();
		((ListView) history.findViewById(R.id.list)).performItemClick(null, 0, 0);
		// The shadow only records the started intent, which is then replayed into a fresh
		// controller.
		Intent sent = shadowOf(history).getNextStartedActivity();
		controller = Robolectric.buildActivity(Data_Translate.class, sent).setup();
		return controller.get();
	}

	private void tap(Data_Translate activity, int id) {
		activity.findViewById(id).performClick();
	}

	private String storedFav() {
		// Reads the first row only; a second open with the same pair replaces that row instead of
		// adding one, so this is still the pair under test.
		Cursor cursor = new TranslatorDatabase(RuntimeEnvironment.getApplication()).openReadable().queryAll();
		cursor.moveToFirst();
		return cursor.getString(cursor.getColumnIndex("fav"));
	}

	@Test
	public void showsBothTextsAtTheAppTextSize() {
		Data_Translate activity = open("Salamat", "Thank you", "0");
		TextView input = activity.findViewById(R.id.etInput);
		TextView output = activity.findViewById(R.id.tvOutput);
		// Converts the app's sp size to pixels with the test display metrics, the unit getTextSize
		// returns; the 0.01 tolerance absorbs float rounding.
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TranslatorApp.textSize,
				activity.getResources().getDisplayMetrics());
		assertTrue(size > 0);
		assertEquals("Salamat", input.getText().toString());
		assertEquals("Thank you", output.getText().toString());
		assertEquals(size, input.getTextSize(), 0.01);
		assertEquals(size, output.getTextSize(), 0.01);
	}

	@Test
	public void copyPutsInputOnClipboardUnlessBlank() {
		Data_Translate activity = open("Salamat", "Thank you", "0");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		((TextView) activity.findViewById(R.id.etInput)).setText("  ");
		tap(activity, R.id.ivTCopy);
		assertFalse(clipboard.hasPrimaryClip());
		assertEquals("Plz Translate some text.", ShadowToast.getTextOfLatestToast());

		((TextView) activity.findViewById(R.id.etInput)).setText("Salamat");
		tap(activity, R.id.ivTCopy);
		assertEquals("Salamat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Text Copied.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsEachTextThroughAChooser() {
		Data_Translate activity = open("Salamat", "Thank you", "0");
		String[] expected = { "Salamat", "Thank you" };
		int[] buttons = { R.id.ivTShare1, R.id.ivTShare2 };
		// Buttons and expected texts are paired by index: ivTShare1 shares the input, ivTShare2
		// the output.
		for (int i = 0; i < buttons.length; i++) {
			tap(activity, buttons[i]);
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals(activity.getString(R.string.app_name), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
			// The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, so the payload is checked
			// there.
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("text/plain", send.getType());
			assertEquals(expected[i], send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void speakInputSpeaksItInEnglishOrThePromptWhenBlank() {
		Data_Translate activity = open("Salamat", "Thank you", "0");
		ShadowTextToSpeech english = shadowOf(activity.englishTts);
		// Robolectric does not fire the init callback by itself, so the test calls it; the screen
		// is expected to select English in response.
		english.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.ENGLISH, english.getCurrentLanguage());
		tap(activity, R.id.ivTSpeak1);
		assertEquals("Salamat", english.getLastSpokenText());

		((TextView) activity.findViewById(R.id.etInput)).setText(" ");
		tap(activity, R.id.ivTSpeak1);
		assertEquals("Please Enter Some Text", english.getLastSpokenText());

		controller.destroy();
		assertTrue(english.isShutdown());
	}

	@Test
	public void speakOutputSpeaksInTargetLanguageOnceReady() {
		Data_Translate activity = open("Salamat", "Thank you", "0");
		// Registering the target locale makes it available to the shadow engine; without it the
		// unsupported branch below is taken.
		ShadowTextToSpeech.addLanguageAvailability(new Locale(TranslatorApp.toLang));
		tap(activity, R.id.ivTSpeak2);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Speech waits for init, so nothing is spoken yet.
		assertNull(tts.getLastSpokenText());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Thank you", tts.getLastSpokenText());
		assertEquals(new Locale(TranslatorApp.toLang), tts.getCurrentLanguage());

		// A second tap shuts down the engine made by the first.
		tap(activity, R.id.ivTSpeak2);
		assertTrue(tts.isShutdown());
	}

	@Test
	public void speakOutputInUnsupportedLanguageOnlyShowsToast() {
		Data_Translate activity = open("Salamat", "Thank you", "0");
		tap(activity, R.id.ivTSpeak2);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// No locale is registered in this test, so init finds the target language unavailable: no
		// speech, only the toast.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertNull(tts.getLastSpokenText());
		assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveTogglesFavouriteAndSavedListFollows() {
		Data_Translate activity = open("Salamat", "Thank you", "0");
		tap(activity, R.id.ivTSave);
		assertEquals("1", storedFav());
		assertEquals("Save successfully", ShadowToast.getTextOfLatestToast());
		Saveactivity saved = Robolectric.buildActivity(Saveactivity.class).setup().get();
		assertEquals(1, ((ListView) saved.findViewById(R.id.list)).getAdapter().getCount());
		tap(activity, R.id.ivTSave);
		assertEquals("0", storedFav());
		assertEquals("Remove successfully", ShadowToast.getTextOfLatestToast());

		// Storing the same pair again replaces the row, which now carries fav "1"; one tap clears
		// it to "0".
		activity = open("Salamat", "Thank you", "1");
		tap(activity, R.id.ivTSave);
		assertEquals("0", storedFav());
		assertEquals("Remove successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveWithEmptyOutputWritesNothing() {
		Data_Translate activity = open("Salamat", "", "0");
		tap(activity, R.id.ivTSave);
		// An empty output blocks the save: the flag stays "0" and no toast of any kind appears.
		assertEquals("0", storedFav());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void adCounterLoadsInterstitialAtFourAndShowsAndRestartsAtFive() {
		Data_Translate activity = open("Salamat", "Thank you", "0");
		// The counter is static, so the test sets it directly; at 4 a tap raises it to 5 and loads
		// the interstitial, and at 5 the next tap resets it to 0 and leaves the ad no longer
		// loaded.
		TranslatorApp.adCounter = 4;
		tap(activity, R.id.ivTCopy);
		assertEquals(5, TranslatorApp.adCounter);
		assertTrue(activity.interstitialAd.isLoaded());
		tap(activity, R.id.ivTCopy);
		assertEquals(0, TranslatorApp.adCounter);
		assertFalse(activity.interstitialAd.isLoaded());
	}

	@Test
	public void upArrowFinishes() {
		Data_Translate activity = open("Salamat", "Thank you", "0");
		HistoryMainAtTest.clickUpArrow(activity);
		assertTrue(activity.isFinishing());
	}
}
