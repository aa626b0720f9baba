/*
 * Shows one dictionary entry from the intent extras "word" and "meaning", and lets the user add it
 * to a favourites list kept in shared preferences. onCreate splits the word into a headword and a
 * bracketed part of speech, turns "@"-separated senses into lines, and applies the stored font and
 * size. The favourites string stores each entry as word, "9", meaning, followed by "%%".
 * onPrepareOptionsMenu scans that string to mark the menu item, and onOptionsItemSelected appends
 * to it.
 */
package com.fenmeno.app.petdictionary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import org.holoeverywhere.widget.TextView;
import org.holoeverywhere.widget.Toast;

public class MeaningActivity extends SherlockActivity {

	/**
	 * Full word extra, brackets included, kept for the favourite lookup in onPrepareOptionsMenu.
	 */
	String useword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordmeaning);
		ActionBar acBar = getSupportActionBar();
		acBar.setDisplayHomeAsUpEnabled(true);
		acBar.setTitle("PetDictionary");
		acBar.show();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

		Intent i = getIntent();
		String word = i.getStringExtra("word");
		String meaning = i.getStringExtra("meaning");

		useword = word;
		String part = "";
		// Example: "bark (n.)" gives ["bark ", "n.)"], so part is "(n.)" and the headword "bark "
		// keeps its trailing space. With two brackets the last one is used, and with more than
		// two, part stays empty.
		String wordspart[] = word.split("\\(");
		if (wordspart.length == 2) {
			part = "(" + wordspart[1];
		} else if (wordspart.length == 3) {
			part = "(" + wordspart[2];
		}

		TextView wordtext = (TextView) findViewById(R.id.wordtext);
		TextView pos = (TextView) findViewById(R.id.partofspeech);
		TextView wordmeaning = (TextView) findViewById(R.id.thewordmeaning);

		SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(this);
		String fnt = sh.getString("font", null);
		if (fnt != null) {
			if (!fnt.equals("def")) {
				Typeface ty = Typeface.createFromAsset(getAssets(), "fonts/" + fnt);
				wordtext.setTypeface(ty);
				pos.setTypeface(ty);
				wordmeaning.setTypeface(ty);
			} else {
				wordtext.setTypeface(Typeface.DEFAULT);
				pos.setTypeface(Typeface.DEFAULT);
				wordmeaning.setTypeface(Typeface.DEFAULT);
			}

		}
		String meaningsplit[] = meaning.split("@");
		String string = "";

		// A single sense is shown as is; otherwise "noun@ verb" becomes "noun\nverb\n", with blank
		// pieces dropped. Because split drops trailing empty strings, "noun@" counts as one sense.
		if (meaningsplit.length == 1) {
			string = meaningsplit[0];
		} else {
			for (String s : meaningsplit) {
				s = s.trim();
				if (s.length() > 0 && !s.equals("")) {
					string = string + s + "\n";
				}
			}
		}
		SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to 16 when no size has been saved; it is applied to the headword and meaning
		// but not to the part of speech.
		float fontsize = s.getFloat("fontssize", 16f);

		wordtext.setText(wordspart[0]);
		acBar.setSubtitle(wordspart[0]);
		wordmeaning.setText(string);
		pos.setText(part);
		wordtext.setTextSize(fontsize);
		wordmeaning.setTextSize(fontsize);

	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		System.out.println("onPrepareOptionsMenu is running just checking 123.....");
		final MenuItem item = menu.findItem(R.id.menu_fav);

		ArrayList<String> t = new ArrayList<String>();

		Handler handler = new Handler();
		// The check runs one second later on this thread's looper, so the icon can change after
		// the menu is already shown. Each entry is matched by comparing the text before its first
		// "9" with the word, ignoring case.
		handler.postDelayed(new Runnable() {
			public void run() {
				String favs = PreferenceManager.getDefaultSharedPreferences(MeaningActivity.this).getString("favs", null);

				if (favs != null && !favs.equals("")) {
					String entries[] = favs.split("%%");
					for (int j = 0; j < entries.length; j++) {
						String parts[] = entries[j].split("9");
						if (parts[0].equalsIgnoreCase(useword)) {
							item.setIcon(R.drawable.important);
							item.setTitle("Favorited");
							break;
						} else {
							System.out.println(parts[0] + "---" + useword);

						}
					}
				}
			}
		}, 1000);

		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.favmenu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.menu_fav:
			// The title serves as the state: it becomes "Favorited" here or after the delayed
			// check, and from then on taps reach the toast instead.
			if (item.getTitle().equals("Favorite")) {
				item.setIcon(R.drawable.important);
				item.setTitle("Favorited");
				// The append runs on a separate thread with commit(), and it rereads the extras
				// rather than using useword.
				Thread t = new Thread() {
					public void run() {
						Intent i = getIntent();
						String word = i.getStringExtra("word");
						String meaning = i.getStringExtra("meaning");

						SharedPreferences sh3 = PreferenceManager.getDefaultSharedPreferences(MeaningActivity.this);
						String favs = sh3.getString("favs", "");

						// Example: an empty list plus word "cat" and meaning "pet" becomes
						// "cat9pet%%".
						favs = favs + word + "9" + meaning + "%%";
						SharedPreferences.Editor editor = sh3.edit();
						editor.putString("favs", favs);
						editor.commit();
					}
				};

				t.start();
			} else {
				Toast.makeText(getBaseContext(), "Favorite already added", Toast.LENGTH_LONG).show();
			}

			return super.onOptionsItemSelected(item);

		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
