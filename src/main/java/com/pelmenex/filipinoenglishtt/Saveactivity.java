/*
 * Shows the saved translations, the rows of the translator table whose fav column is "1", as a
 * list, and opens a tapped row in Data_Translate. refreshList reads the rows through
 * TranslatorDatabase into the static TranslatorApp.favoriteItems and binds a HistoryAdapter over
 * that same list, and the click handler reads that list by position. The list is reloaded on
 * create, restart and resume, each time inside a try whose exceptions are dropped. Every tap also
 * advances the shared TranslatorApp.adCounter, which decides when an interstitial ad is requested
 * and when it is shown.
 */
package com.pelmenex.filipinoenglishtt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Saveactivity extends AppCompatActivity {
	/**
	 * Created once in onCreate; each loadFavorites call opens it and closes it around a single
	 * query.
	 */
	TranslatorDatabase database;
	ListView listView;
	TextView historyText;
	InterstitialAd interstitialAd;
	/**
	 * Compared with the id of the toolbar's up button in onOptionsItemSelected.
	 */
	int homeMenuId = android.R.id.home;

	/**
	 * Reads every row whose fav column equals fav. An empty result shows the "No Save Data Found"
	 * text, and rows hide it. A null column value would throw on trim(), and the callers swallow
	 * that.
	 */
	private ArrayList<TranslationItem> loadFavorites(String fav) {
		ArrayList<TranslationItem> fav_list = new ArrayList<TranslationItem>();
		database.openReadable();
		Cursor cursor = database.queryByFav(fav);
		// Puts the cursor on the first row; the loop then reads and advances exactly getCount()
		// times, so it stops after the last row.
		cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			historyText.setVisibility(View.GONE);
			Log.d("getfavcount", "....." + cursor.getCount());
			for (int cc = 0; cc < cursor.getCount(); cc++) {

				TranslationItem mItem = new TranslationItem();
				String itemId = cursor.getString(cursor.getColumnIndex("_id"))
						.trim();
				String sourceText = cursor.getString(
						cursor.getColumnIndex("strlang1")).trim();
				String targetText = cursor.getString(
						cursor.getColumnIndex("strlang2")).trim();
				String sourceTag = cursor.getString(
						cursor.getColumnIndex("taglang1")).trim();
				String targetTag = cursor.getString(
						cursor.getColumnIndex("taglang2")).trim();
				String favorite = cursor
						.getString(cursor.getColumnIndex("fav")).trim();

				mItem.setItemId(itemId);
				mItem.setSourceText(sourceText);
				mItem.setTargetText(targetText);
				mItem.setSourceTag(sourceTag);
				mItem.setTargetTag(targetTag);
				mItem.setFavorite(favorite);
				fav_list.add(mItem);
				cursor.moveToNext();
			}
		} else {

			historyText.setText("No Save Data Found");
			historyText.setVisibility(View.VISIBLE);
		}
		// The returned items hold only strings copied out of the cursor, so nothing refers to the
		// cursor or database after they are closed.
		cursor.close();
		database.close();
		return fav_list;
	}

	/**
	 * Counts taps in the static TranslatorApp.adCounter so that an interstitial is shown once
	 * every six taps. At 4 it requests an ad, which gives the ad one tap's time to load. At 5 it
	 * resets the counter to 0 and shows the ad only if loading has finished. Any other value is
	 * just incremented. From the starting value 2, taps go 2→3, 3→4, then 4 loads and moves to 5,
	 * 5 shows and resets, and the cycle 0 to 5 repeats.
	 */
	private void maybeShowAd() {

		if (TranslatorApp.adCounter == 5) {
			// we reached the max
			TranslatorApp.adCounter = 0;
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}

		} else if (TranslatorApp.adCounter == 4) {

			this.loadAd();
			TranslatorApp.adCounter++;
		} else {

			TranslatorApp.adCounter++;

		}
	}

	/**
	 * interstitialAd must already exist, so this depends on onCreate having built it.
	 */
	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

	}

	/**
	 * Replaces the shared list with fresh rows, once they are all read, and binds a new adapter.
	 * The click handler reads the same static list, so positions stay aligned with what is on
	 * screen.
	 */
	private void refreshList() {
		// The view lookup comes before the query, so listView is set even when reading rows
		// throws, and onCreate relies on that when it attaches the click listener.
		listView = (ListView) findViewById(R.id.list);
		TranslatorApp.favoriteItems = loadFavorites("1");
		listView.setAdapter(new HistoryAdapter(this, TranslatorApp.favoriteItems));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity_history);
		database = new TranslatorDatabase(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.app_name);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}

		historyText = (TextView) findViewById(R.id.tvHistory);

		try {

			// If reading rows fails, the refresh stops but onCreate goes on, so the ad setup and
			// the click listener below still run.
			this.refreshList();
		} catch (Exception e) {

		}

		AdView adViewLearn = (AdView) findViewById(R.id.adViewLearn);

		AdRequest adRequestLearn = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adViewLearn.loadAd(adRequestLearn);

		// get the interstitial ad

		interstitialAd = new InterstitialAd(this);
		// Only configures the interstitial here; its first load happens when the counter reaches 4
		// in maybeShowAd.
		interstitialAd.setAdUnitId(getResources().getString(R.string.intersti_ads));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				Intent mIntent = new Intent(Saveactivity.this,
						Data_Translate.class);

				// pos indexes the static list that refreshList last assigned, which is the same
				// list the adapter draws, so these extras describe the row that was tapped.
				mIntent.putExtra("ID", TranslatorApp.favoriteItems.get(pos)
						.getItemId());
				mIntent.putExtra("strLang1", TranslatorApp.favoriteItems
						.get(pos).getSourceText());
				mIntent.putExtra("strLang2", TranslatorApp.favoriteItems
						.get(pos).getTargetText());
				mIntent.putExtra("tagLang1", TranslatorApp.favoriteItems
						.get(pos).getSourceTag());
				mIntent.putExtra("tagLang2", TranslatorApp.favoriteItems
						.get(pos).getTargetTag());
				mIntent.putExtra("Fav", TranslatorApp.favoriteItems.get(pos)
						.getFavorite());

				// If Data_Translate is already in this task, the activities above it are cleared
				// instead of a second copy being stacked.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mIntent);

				// Counted once per tap, after the new screen has been started.
				maybeShowAd();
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
	public boolean onOptionsItemSelected(MenuItem item) {

		final int mId = item.getItemId();

		// The up arrow closes this screen, and the item is still passed to super afterwards.
		if (mId == homeMenuId) {

			this.finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			refreshList();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		// Runs on the first display and on every return, so rows saved or unsaved on other screens
		// appear here.
		super.onResume();
		try {
			refreshList();
		} catch (Exception e) {

		}
	}

	/**
	 * Draws each row from the list it was given, and getCount follows that list's size.
	 */
	public class HistoryAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<TranslationItem> items;

		public HistoryAdapter(Context context,
				ArrayList<TranslationItem> items) {
			this.context = context;
			this.items = items;

		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.history_item, null);
			TextView tvItemName = (TextView) itemView
					.findViewById(R.id.tvHistoryName);
			// The row text is the source text, then a blank line, then the target text. The color
			// span covers all of str2, so only the translation is colored.
			SpannableStringBuilder sb = new SpannableStringBuilder();
			String itemName = items.get(position).getSourceText().toString();

			SpannableString str1 = new SpannableString(itemName.toString()
					+ "\n\n");

			sb.append(str1);

			itemName = items.get(position).getTargetText().toString();

			SpannableString str2 = new SpannableString(itemName.toString());

			str2.setSpan(
					new ForegroundColorSpan(Color.parseColor("#556473")), 0,
					str2.length(), 0);

			sb.append(str2);

			// textSize is in sp and starts at 18 in TranslatorApp.
			tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					TranslatorApp.textSize);

			tvItemName.setText(sb, TextView.BufferType.SPANNABLE);

			return itemView;
		}

	}

}
