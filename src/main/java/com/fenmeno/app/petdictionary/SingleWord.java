/*
 * Shows a word from the "word" extra and reveals its "meaning" extra when the button is tapped,
 * with the font stored under "font" in shared preferences applied to all three views. The up
 * button in the action bar closes the activity.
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

public class SingleWord extends SherlockActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singleword);
		ActionBar acBar = getSupportActionBar();
		acBar.setDisplayHomeAsUpEnabled(true);
		acBar.setTitle("Random Word");
		acBar.show();
		Intent in = getIntent();
		final String word = in.getStringExtra("word");
		final String meaning = in.getStringExtra("meaning");
		TextView tv = (TextView) findViewById(R.id.mainword);
		tv.setText(word);

		final TextView _meaning = (TextView) findViewById(R.id.meaningtext);

		Button showmeaning = (Button) findViewById(R.id.showmeaning);
		showmeaning.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only while the meaning view is GONE: the first tap sets the text and makes
				// it visible, and later taps change nothing.
				if (_meaning.getVisibility() == View.GONE) {
					_meaning.setVisibility(View.VISIBLE);
					_meaning.setText(meaning);
				}
			}
		});

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String f = sharedPreferences.getString("font", null);
		// With no saved font the layout's typefaces stay as they are; "def" restores the default,
		// and any other value names a file under assets/fonts.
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
		// The action bar home item, enabled as up above, only finishes this activity.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
