/*
 * Backs the searchable word list: it filters the visible list in place, opens MeaningActivity on a
 * tap and records each tapped word in the "history" preference. The constructor keeps the caller's
 * list as the visible list and copies it into arrayList, the full set that filter rebuilds from.
 * History writes go through one single-threaded executor shared by all instances, and each write
 * reads and rewrites the whole "history" string.
 */
package com.fenmeno.app.petdictionary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.holoeverywhere.widget.TextView;

public class ListViewAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater inflater;

	/**
	 * This is the caller's list itself, not a copy: filter clears and refills it, so the caller
	 * sees the same changes.
	 */
	private List<WordClass> wordsList = null;
	/**
	 * Snapshot of every word taken at construction and not changed afterwards, so an empty query
	 * restores the full list from it.
	 */
	private ArrayList<WordClass> arrayList;
	// One thread writes the history, so two quick lookups can't overwrite each other's entry.
	private static final ExecutorService HISTORY = Executors.newSingleThreadExecutor();

	public ListViewAdapter(Context context, List<WordClass> list) {
		mContext = context;
		this.wordsList = list;
		inflater = LayoutInflater.from(mContext);
		this.arrayList = new ArrayList<WordClass>();
		this.arrayList.addAll(list);
	}

	/**
	 * Appends one "word##meaning" entry to the "%%"-joined history and keeps at most 20 entries by
	 * dropping the oldest first.
	 */
	class HistoryWriter implements Runnable{
		String _word,_meaning;
		HistoryWriter(String word,String meaning)
		{
			this._word=word;
			this._meaning=meaning;
		}
		@Override
		public void run() {
			SharedPreferences s = PreferenceManager
					.getDefaultSharedPreferences(mContext);
			String historyString = s.getString("history", null);
			if (historyString != null) {
				String[] string = historyString.split("%%");
				List<String> li = new ArrayList<String>();
				for (String stri : string)
					li.add(stri);
				// The oldest entry is dropped when the list is already full, so 20 remain after
				// adding. Example: stored "a##x%%b##y" plus c/z gives "a##x%%b##y%%c##z".
				if (li.size() == 20) {

					li.remove(0);
				}
				li.add(_word + "##"
						+ _meaning);
				// The first element seeds the string so the loop can prefix each remaining entry
				// with "%%" without a leading separator.
				historyString = li.remove(0);
				for (String stri : li) {
					historyString += "%%" + stri;
				}
			}else
			{
				historyString = _word + "##"
						+_meaning;
			}
			SharedPreferences.Editor editor = s.edit();
			editor.putString("history", historyString);
			editor.commit();
			
		}
		
	}
	@Override
	public int getCount() {
		return wordsList.size();
	}

	@Override
	public Object getItem(int position) {

		return wordsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView word;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_item, null);
			// Locate the TextViews in listview_item.xml
			holder.word = (TextView) view.findViewById(R.id.theword);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.word.setText(wordsList.get(position).getWord());
		String f = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getString("font", null);
		// Same font handling as HistoryListActivity: "def" forces the default typeface, and null
		// leaves the layout's own.
		if (f != null) {
			if (!f.equals("def")) {
				Typeface ty = Typeface.createFromAsset(mContext.getAssets(),
						"fonts/" + f);
				holder.word.setTypeface(ty);
			} else {
				holder.word.setTypeface(Typeface.DEFAULT);
			}
		}

		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, MeaningActivity.class);
				String word = wordsList.get(position).getWord();
				String meaning = wordsList.get(position).getMeaning();
				intent.putExtra("word", word);
				intent.putExtra("meaning", meaning);
				
				// This is queued before startActivity and runs on the executor thread, so the
				// activity launch does not wait for the preference write.
				HISTORY.execute(new HistoryWriter(word, meaning));
				mContext.startActivity(intent);
				
			}
		});

		return view;
	}

	public void filter(String charText) {
		// Lowercasing both the query and the words with the default locale makes matching
		// case-insensitive.
		charText = charText.toLowerCase(Locale.getDefault());
		wordsList.clear();
		if (charText.length() == 0) {
			wordsList.addAll(arrayList);
		}else 
		{
			
			// The mode is set in the settings screen; a value other than 1 to 3 leaves the list
			// empty for a non-empty query.
			int type = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("searchtype", 1);
			if(type==1)
			{
				for (WordClass wc : arrayList) {

					if (wc.getWord().toLowerCase(Locale.getDefault())
							.startsWith(charText)) {
						wordsList.add(wc);
					}
	
				}
			}else if(type==2)
			{
				String ss;
				for (WordClass wc : arrayList) {
					String word = wc.getWord();
					// Suffix mode ignores everything from the first "(" on: "cat (feline)" is
					// tested as "cat", so "at" matches it.
					if(word.contains("("))
					{
						int b = word.indexOf("(");
						ss = word.substring(0, b).trim();
					}
					else ss=word;
					if (ss.toLowerCase(Locale.getDefault())
							.endsWith(charText)) {
						wordsList.add(wc);
					}
	
				}
				
			}else if(type==3)
			{
				for (WordClass wc : arrayList) {

					if (wc.getWord().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						wordsList.add(wc);
					}
	
				}
			}
			
		} 
		// Needed so the ListView redraws with the refilled list.
		notifyDataSetChanged();
	}

}
