/*
 * Tabbed main screen: a ViewPager with four fragments and a TabPageIndicator whose titles come
 * from CONTENT. On first run, when "dico" is missing from default shared preferences, LoadMyJSON
 * reads two raw resources off the UI thread and stores them as "dico" and "dico2". It then rebinds
 * a new adapter so the pages are built after the data exists. Later launches skip the load and
 * rely on the cached strings.
 */
package com.fenmeno.app.petdictionary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class MainTabPage extends SherlockFragmentActivity {

	private static final String[] CONTENT = new String[] { "Home", "Options", "Favorites", "Settings" };

	private ProgressDialog pDialog;
	final Context context = this;
	ViewPager pager;

	/**
	 * Sizes the buffer with available(), fills it with a single read call, and decodes the bytes
	 * with the platform default charset through ByteArrayOutputStream.toString().
	 */
	public String loadFromFile(int resId) throws IOException {
		InputStream inputStream = getResources().openRawResource(resId);
		byte[] buffer = new byte[inputStream.available()];
		inputStream.read(buffer);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		outputStream.write(buffer);
		outputStream.close();
		inputStream.close();
		return outputStream.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.simple_tabs);
		ActionBar acBar = getSupportActionBar();
		acBar.setTitle("PetDictionary");
		acBar.show();

		// Only a missing key triggers the load; a stored empty string counts as present.
		String c = PreferenceManager.getDefaultSharedPreferences(this).getString("dico", null);
		if (c == null) {
			new LoadMyJSON().execute();
		} else {
			Log.d("else part", "The else part ran");
		}
		// Bound here on the UI thread in both cases: the indicator must be bound before the
		// activity's first measure.
		FragmentPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

	}

	class LoadMyJSON extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			String data = "";
			String data2 = "";
			try {
				// If the first read throws, the second is skipped and both strings stay empty; if
				// only the second throws, dico keeps its text and dico2 is empty.
				data = loadFromFile(R.raw.json);
				data2 = loadFromFile(R.raw.jsons);
			} catch (IOException ioe) {
				Log.d("raw file error", ioe.toString());
				ioe.printStackTrace();
			}
			// Math.min keeps substring in range, so a short or empty string is logged whole
			// instead of throwing.
			Log.d("data is", data.substring(0, Math.min(100, data.length())));

			SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(MainTabPage.this);
			SharedPreferences.Editor editor = s.edit();
			// Written even after a failed read, so an empty dico is stored, the next onCreate sees
			// a non-null value, and the load does not run again. The blocking commit() runs here
			// on the background thread, not the UI thread.
			editor.putString("dico", data);
			editor.putString("dico2", data2);
			editor.commit();

			return data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainTabPage.this);
			pDialog.setMessage(Html.fromHtml("<b>Initializing...</b>"));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("in post execute", "i am in post execute now");

			int sizeOfJSONArray = 0;
			JSONArray obj = null;
			try {
				// Parsed only to log the entry count; a JSONException is printed and the rebinding
				// below still runs.
				obj = new JSONArray(result);
				sizeOfJSONArray = obj.length();
				Log.d("sizeOOOOOOOOOOOOOOOOOOOOO", sizeOfJSONArray + "");
			} catch (JSONException je) {
				je.printStackTrace();
			}

			// The new adapter is set only after doInBackground has committed the preferences, so
			// pages it creates can read the stored data.
			FragmentPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
			pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(adapter);
			TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
			indicator.setViewPager(pager);

			// Dismisses the dialog created in onPreExecute of this same task.
			pDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// The default keeps getItem non-null for a position outside 0 to 3.
			Fragment fragment = new Fragment1();
			switch (position) {
			case 0:
				fragment = new Fragment1();
				break;
			case 1:
				fragment = new Fragment2();
				break;
			case 2:
				fragment = new FavouriteFragment();
				break;
			case 3:
				fragment = new Fragment3();
				break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range for any non-negative position; since getCount
			// returns CONTENT.length, positions are 0 to 3 anyway.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}
}
