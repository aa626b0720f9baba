/*
 * Shows the lookup history as a list, newest first, and opens MeaningActivity for a tapped word.
 * The history is parsed once in onCreate from the "history" preference that
 * ListViewAdapter.HistoryWriter writes. Rows use the font stored by the settings screen, and the
 * action-bar home button closes the activity.
 */
package com.fenmeno.app.petdictionary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.holoeverywhere.widget.TextView;

public class HistoryListActivity extends  SherlockListActivity{

	List<WordClass> wordList = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar acBar = getSupportActionBar();
		acBar.setDisplayHomeAsUpEnabled(true);
		acBar.setTitle("History");
		acBar.show();
		SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(HistoryListActivity.this);
		// Stored as entries "word##meaning" joined by "%%", oldest first, capped at 20 by
		// ListViewAdapter.HistoryWriter.
		String historyString = s.getString("history", null);
		List<WordClass> innerList = new ArrayList<WordClass>();
		if(historyString!=null)
		{
			// Example: "cat##feline%%dog##canine" gives two WordClass entries, each split into
			// word and meaning at "##".
			String[] split = historyString.split("%%");
			for(String s2:split)
			{
				String[] s1 = s2.split("##");
				WordClass wordClass = new WordClass(s1[0], s1[1]);
				innerList.add(wordClass);
			}
		}
		getListView().setBackgroundResource(R.drawable.background);
		// Stored order is oldest first, so reversing puts the latest lookup at the top.
		Collections.reverse(innerList);
		setListAdapter(new MyListAdapter(this, innerList));
	}
	
	class MyListAdapter extends BaseAdapter {
		Context context;
		List<WordClass> mywords = null;

		LayoutInflater inflater;
		MyListAdapter(Context context,List<WordClass> li) {
			this.context = context;
			this.mywords = li;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mywords.size();
		}

		@Override
		public Object getItem(int position) {

			return mywords.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView word;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.listview_item, null);
				holder.word = (TextView) convertView.findViewById(R.id.theword);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.word.setText(mywords.get(position).getWord());
			// The font preference is read on every row bind, so a change made in settings shows
			// once rows are redrawn; a null value leaves the layout's own typeface untouched.
			String f = PreferenceManager.getDefaultSharedPreferences(context)
					.getString("font", null);
			if (f != null) {
				if (!f.equals("def")) {
					Typeface ty = Typeface.createFromAsset(
							context.getAssets(), "fonts/" + f);
					holder.word.setTypeface(ty);
				} else {
					holder.word.setTypeface(Typeface.DEFAULT);
				}
			}
			
			// Unlike ListViewAdapter, this click does not add to the history, so reopening an
			// entry here does not append it again.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					
					Intent intent = new Intent(context,
							MeaningActivity.class);
					String word = mywords.get(position).getWord();
					String meaning = mywords.get(position).getMeaning();
					intent.putExtra("word", word);
					intent.putExtra("meaning", meaning);
					context.startActivity(intent);
					
				}
			});
			
			return convertView;
		}

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; go home
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
