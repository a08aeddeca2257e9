/*
 * Lists the stored translations from TranslatorDatabase and opens a tapped one in Data_Translate.
 * loadHistory reads every row through readHistory into the static TranslatorApp.historyItems, and
 * the adapter shows that same list object. The click listener indexes that list by position, so
 * rows and positions stay in step. History reloads in onCreate, onRestart and onResume, which
 * means it loads twice when onCreate or onRestart is followed by onResume. Exceptions from loading
 * are caught and ignored. Item taps count toward the interstitial cycle shared with
 * Data_Translate.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class History_MainAt extends AppCompatActivity {

	TextView emptyView;

	int homeId = android.R.id.home;
	ListView historyList;
	TranslatorDatabase database;
	
	/**
	 * Assigned in onCreate after the first load; countAction is only reached from item clicks, so
	 * it is set by then.
	 */
	InterstitialAd interstitialAd;
	
	/**
	 * Same cycle as in Data_Translate over the shared TranslatorApp.adCounter: a tap here at 4
	 * starts the load, and a tap at 5 resets the counter and shows the ad if it has loaded.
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

	
	
	private void loadAd(){
		AdRequest request = new AdRequest.Builder()
		.build();
		interstitialAd.loadAd(request);
	}
	


	/**
	 * historyItems is replaced before the adapter is built, so the click listener and the visible
	 * rows always refer to the same list.
	 */
	private void loadHistory() {
		historyList = (ListView) findViewById(R.id.list);
		TranslatorApp.historyItems = readHistory();
		HistoryAdapter adapter = new HistoryAdapter(History_MainAt.this,TranslatorApp.historyItems);
		historyList.setAdapter(adapter);
		

	}

	/**
	 * Opens the database for reading and walks the cursor one row at a time, building one
	 * TranslationItem per row with every column trimmed. It shows emptyView only when there are no
	 * rows and then returns an empty list. The cursor and database are closed before returning. A
	 * throw here leaves historyItems unchanged, because loadHistory assigns it only after this
	 * returns.
	 */
	private ArrayList<TranslationItem> readHistory() {
		ArrayList<TranslationItem> items = new ArrayList<TranslationItem>(); 
		database.openReadable();

		Cursor cursor = database.queryAll();
		// moveToFirst is called before the count check, and the loop advances exactly getCount()
		// times, so every row is read once.
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			emptyView.setVisibility(View.GONE);
			for (int i = 0; i < cursor.getCount(); i++) {
				TranslationItem item = new TranslationItem();
				
				String itemID = cursor.getString(cursor.getColumnIndex("_id")).trim();
				String sourceText = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
				String targetText = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
				String sourceTag = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
				String targetTag = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
				String favorite = cursor.getString(cursor.getColumnIndex("fav")).trim();

				item.setItemId(itemID);
				item.setSourceText(sourceText);
				item.setTargetText(targetText);
				item.setSourceTag(sourceTag);
				item.setTargetTag(targetTag);
				item.setFavorite(favorite);
				items.add(item);
				cursor.moveToNext();	
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		cursor.close();
		database.close();
		
		return items;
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

		
		emptyView = (TextView) findViewById(R.id.tvHistory);
		
		// Load failures are ignored, so the screen still opens and its ads still load.
		try {
			loadHistory();			
		} catch (Exception e) {
		}
		AdView mAdView = (AdView) findViewById(R.id.adViewLearn);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId((getResources().getString(R.string.intersti_ads)));
		// Sends the extras under the keys Data_Translate reads. FLAG_ACTIVITY_CLEAR_TOP is set on
		// the intent, and countAction runs after startActivity.
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(History_MainAt.this,
						Data_Translate.class);
				intent.putExtra("ID", TranslatorApp.historyItems.get(position).getItemId());
				intent.putExtra("strLang1", TranslatorApp.historyItems.get(position).getSourceText());
				intent.putExtra("strLang2", TranslatorApp.historyItems.get(position).getTargetText());
				intent.putExtra("tagLang1", TranslatorApp.historyItems.get(position).getSourceTag());
				intent.putExtra("tagLang2", TranslatorApp.historyItems.get(position).getTargetTag());
				intent.putExtra("Fav", TranslatorApp.historyItems.get(position).getFavorite());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				countAction();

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
		if (item.getItemId() == homeId) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * onResume follows and loads again, so returning to this screen reloads the history twice.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();		
		try {
			this.loadHistory();
		} catch (Exception e) {}
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			loadHistory();
		} catch (Exception e) {}
	}
	
	/**
	 * Rows are built only from the list it is given. getItem and getItemId return fixed values, so
	 * clicks are resolved through TranslatorApp.historyItems by position.
	 */
	public class HistoryAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<TranslationItem> items;

		public HistoryAdapter(Context context,ArrayList<TranslationItem> items) {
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
			View rowView;

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call and convertView is never reused.
			rowView = inflater.inflate(R.layout.history_item, null);
			TextView name = (TextView) rowView.findViewById(R.id.tvHistoryName);
			
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// Each row shows the source text, then a blank line, then the target text drawn in the
			// parsed color for its whole length.
			SpannableString str1= new SpannableString(items.get(position).getSourceText().toString()+"\n\n");
			builder.append(str1);
			SpannableString str2= new SpannableString(items.get(position).getTargetText().toString());
			str2.setSpan(new ForegroundColorSpan(Color.parseColor("#556473")), 0, str2.length(), 0);
			builder.append(str2);
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, TranslatorApp.textSize);	
			name.setText(builder, TextView.BufferType.SPANNABLE);
			return rowView;
		}
	}

	

}
