/*
 * Word of the day screen: shows the "word" extra and reveals the "meaning" extra when the button
 * is tapped, with the stored "font" preference applied to all three views. The up button in the
 * action bar closes the activity. Its logic matches SingleWord but uses its own layout and view
 * ids.
 */
package com.fenmeno.app.petdictionary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.TextView;

public class WordofTheDay extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordfortheday);
		ActionBar acBar = getSupportActionBar();
		acBar.setDisplayHomeAsUpEnabled(true);
		acBar.setTitle("Word of the day");
		acBar.show();
		Intent in = getIntent();
		final String word = in.getStringExtra("word");
		final String meaning = in.getStringExtra("meaning");
		TextView tv = (TextView) findViewById(R.id.mainword1);
		tv.setText(word);

		final TextView _meaning = (TextView) findViewById(R.id.meaningtext1);

		Button showmeaning = (Button) findViewById(R.id.showmeaning1);
		showmeaning.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The meaning is filled in only on the tap that takes the view out of GONE; once
				// it is visible, further taps do nothing.
				if (_meaning.getVisibility() == View.GONE) {
					_meaning.setVisibility(View.VISIBLE);
					_meaning.setText(meaning);
				}
			}
		});

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String f = sharedPreferences.getString("font", null);
		// A null font keeps the layout's typefaces; "def" resets them to the default, and any
		// other value is loaded as a file under assets/fonts.
		if (f != null) {
			if (!f.equals("def")) {
				Typeface ty;
				ty = Typeface.createFromAsset(getAssets(), "fonts/" + f);
				tv.setTypeface(ty);
				showmeaning.setTypeface(ty);
				_meaning.setTypeface(ty);
			} else {
				tv.setTypeface(Typeface.DEFAULT);
				showmeaning.setTypeface(Typeface.DEFAULT);
				_meaning.setTypeface(Typeface.DEFAULT);
			}
		}

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Home works as up here and closes the screen with finish().
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
