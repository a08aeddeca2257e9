/*
 * Shows one saved translation pair that arrives through intent extras, and offers copy, share,
 * speak and favorite-toggle actions on it. onCreate reads the extras, sets up the banner and
 * interstitial ads, wires the button listeners, and creates the English speech engine last. The
 * output-language engine is built only when its speak button is tapped. Opening the screen and
 * every button except save pass through countAction, which advances the static ad counter in
 * TranslatorApp. onDestroy stops and shuts down whichever speech engines exist.
 */
package com.pelmenex.filipinoenglishtt;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class Data_Translate extends AppCompatActivity {

	/**
	 * favoriteFlag starts as the "Fav" extra and is flipped between "1" and "0" by the save
	 * listener after each database write, so repeated taps alternate between saving and removing.
	 */
	String inputText, outputText, favoriteFlag, sourceTag, targetTag;

	/**
	 * Cached so onOptionsItemSelected can recognise the toolbar's up button.
	 */
	int homeId = android.R.id.home;

	TextView inputView, outputView;

	ProgressBar progressBar;

	ImageView copyButton, shareInputButton, speakInputButton, speakOutputButton, shareOutputButton, saveButton;

	TranslatorDatabase database;

	/**
	 * toLangTts speaks the output in TranslatorApp.toLang and is replaced on every output-speak
	 * tap, while englishTts is created once in onCreate and speaks the input text.
	 */
	private TextToSpeech toLangTts;
	TextToSpeech englishTts;

	/**
	 * Created in onCreate before the first countAction call, which needs it to be non-null.
	 */
	InterstitialAd interstitialAd;

	/**
	 * A new engine is built on every output-speak tap, and the previous one is shut down. Speaking
	 * happens only inside onInit, after setLanguage succeeds, so nothing is spoken before the
	 * engine is ready.
	 */
	private void setupTts() {
		if (toLangTts != null) {
			toLangTts.stop();
			toLangTts.shutdown();
		}
		toLangTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					int result = toLangTts.setLanguage(new Locale(
							TranslatorApp.toLang));
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "This Language is not supported");
						Toast.makeText(getApplicationContext(),
						"This Language is not supported", Toast.LENGTH_SHORT).show();
					} else {
						speakOutput();
					}

				}

			}
		});
		
	}
	
	
	/**
	 * TranslatorApp.adCounter is static and shared with other screens, so every screen that calls
	 * this advances one cycle. From 0 to 3 it only increments. At 4 it calls loadAd() and moves to
	 * 5. At 5 it resets to 0 and calls show() only when isLoaded() returns true. One full cycle is
	 * six calls.
	 */
	private void countAction(){
		if(TranslatorApp.adCounter == 5){
			TranslatorApp.adCounter = 0;
			// Show interstitial ad
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} }
		else if(TranslatorApp.adCounter == 4){
			loadAd();
			TranslatorApp.adCounter++;
		}else{
			TranslatorApp.adCounter++;
		}
	}

	
	
	/**
	 * Only countAction calls this, when the counter is 4, so the ad gets one more counted action
	 * to finish loading before show() is tried.
	 */
	private void loadAd(){
		AdRequest request = new AdRequest.Builder()
		.addTestDevice("Test")
		.build();
		interstitialAd.loadAd(request);
	}
	
	
	
	
	/**
	 * Reads outputView when called, not when the tap happened; QUEUE_FLUSH drops anything still
	 * being spoken. Its only caller is onInit, after setLanguage succeeds.
	 */
	protected void speakOutput() {
		toLangTts.speak(outputView.getText().toString(),
				TextToSpeech.QUEUE_FLUSH, null);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translate_data);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
		
		database = new TranslatorDatabase(this);
		// The extra keys match the ones History_MainAt puts: two texts, two language tags and the
		// favorite flag.
		inputText = getIntent().getStringExtra("strLang1");
		outputText = getIntent().getStringExtra("strLang2");
		sourceTag = getIntent().getStringExtra("tagLang1");
		targetTag = getIntent().getStringExtra("tagLang2");
		favoriteFlag = getIntent().getStringExtra("Fav");
		
		AdView mAdView = (AdView) findViewById(R.id.adViewtran);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		
		// The ad unit id must be set before countAction runs below, because at counter 4
		// countAction calls loadAd on this object.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId((getResources().getString(R.string.intersti_ads)));
		// Count this screen toward the interstitial ad
		countAction();
		
		inputView = (TextView) findViewById(R.id.etInput);
		// Both text views use TranslatorApp.textSize in sp, the same size the history rows use.
		inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TranslatorApp.textSize);
		inputView.setText(inputText);
		outputView = (TextView) findViewById(R.id.tvOutput);
		outputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TranslatorApp.textSize);	
		outputView.setText(outputText);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		copyButton = (ImageView) findViewById(R.id.ivTCopy);
		shareInputButton = (ImageView) findViewById(R.id.ivTShare1);
		speakInputButton = (ImageView) findViewById(R.id.ivTSpeak1);
		saveButton = (ImageView) findViewById(R.id.ivTSave);
		shareOutputButton = (ImageView) findViewById(R.id.ivTShare2);
		speakOutputButton = (ImageView) findViewById(R.id.ivTSpeak2);

		copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Trimming makes whitespace-only input count as empty, which shows a toast instead
				// of copying; countAction runs in either branch.
				if (inputView.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Plz Translate some text.", Toast.LENGTH_SHORT).show();
				} else {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Text Label",
							inputView.getText().toString());
					clipboard.setPrimaryClip(clip);

					Toast.makeText(getApplicationContext(), "Text Copied.",
							Toast.LENGTH_SHORT).show();

				}
				
				countAction();

			}
		});

		shareInputButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Share translated text");
				sendIntent.putExtra(Intent.EXTRA_TEXT, inputView.getText()
						.toString());
				startActivity(Intent.createChooser(sendIntent, getResources()
						.getString(R.string.app_name)));
				
				countAction();

			}
		});

		speakInputButton.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				// Empty input speaks a fixed prompt instead of the text, and the tap still counts
				// toward the ad cycle.
				if (inputView.getText().toString().trim().equals("")) {
					englishTts.speak("Please Enter Some Text",
							TextToSpeech.QUEUE_FLUSH, null);
				} else {
					String trans = inputView.getText().toString();
					englishTts.speak(trans, TextToSpeech.QUEUE_FLUSH, null);
				}
				
				countAction();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The database is opened for writing before the check. Nothing is written when the
				// output is empty, and this button never calls countAction.
				database.openWritable();
				if (outputView.getText().toString().length() > 0) {

					// A flag of "1" means the pair is currently a favorite, so "0" is written; any
					// other value, such as "0", writes "1". Both texts are trimmed before they are
					// passed with the two tags.
					if (favoriteFlag.equalsIgnoreCase("1")) {
						database.updateFavorite(inputView.getText().toString().trim(), outputView
								.getText().toString().trim(), sourceTag, targetTag,
								"0");
						favoriteFlag = "0";
						Toast.makeText(
								Data_Translate.this,
								"Remove successfully",
								Toast.LENGTH_SHORT).show();

					} else {
						database.updateFavorite(inputView.getText().toString().trim(), outputView
								.getText().toString().trim(), sourceTag, targetTag,
								"1");
						favoriteFlag = "1";
						Toast.makeText(
								Data_Translate.this,
								"Save successfully",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		shareOutputButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Share translated text");
				sendIntent.putExtra(Intent.EXTRA_TEXT, outputView.getText()
						.toString());
				startActivity(Intent.createChooser(sendIntent, getResources()
						.getString(R.string.app_name)));
				
				countAction();
			}
		});

		speakOutputButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Speech starts later, in the new engine's onInit, so the tap counts toward the
				// ads before anything is heard.
				setupTts();
				countAction();
			}
		});

		// Created after the listeners, but the speak-input listener only uses it when tapped. Any
		// status other than ERROR sets the English locale.
		englishTts = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.ERROR) {
							englishTts.setLanguage(Locale.ENGLISH);
						}
					}
				});
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}
	
	
	
	

	@Override
	public void onDestroy() {

		// toLangTts exists only after an output-speak tap, hence the null check; englishTts is
		// always created in onCreate.
		if (toLangTts != null) {
			toLangTts.stop();
			toLangTts.shutdown();
		}
		englishTts.stop();
		englishTts.shutdown();
		super.onDestroy();
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up closes this screen; super is still called for every item.
		if (item.getItemId() == homeId) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
