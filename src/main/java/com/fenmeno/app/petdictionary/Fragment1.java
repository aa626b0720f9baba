/*
 * Builds the home tab's view from the JSON array stored under the default preferences key "dico".
 * Each object's "word" and "meaning" becomes a WordClass in a list, and a ListViewAdapter over
 * that list backs the list view. Every edit of the search box hands its whole text to the same
 * adapter's filter.
 */
package com.fenmeno.app.petdictionary;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;

import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.ListView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab: every word of "dico" in a list, narrowed by the search box as the text changes.
 */
public class Fragment1 extends SherlockFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment1, container, false);
		List<WordClass> words = new ArrayList<WordClass>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
		String dico_string = sp.getString("dico", "");
		// A missing or empty "dico" skips parsing, so the list starts empty rather than failing.
		if (!dico_string.equals("")) {
			// The catch sits outside the loop, so the first malformed entry (for example, one with
			// no "meaning") ends parsing, and the entries read before it stay in the list.
			try {
				JSONArray jr = new JSONArray(dico_string);
				JSONObject jobject;
				for (int i = 0; i < jr.length(); ++i) {
					jobject = jr.getJSONObject(i);
					words.add(new WordClass(jobject.getString("word"), jobject.getString("meaning")));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// It is final so the anonymous TextWatcher below can call filter on this same adapter.
		final ListViewAdapter adapter = new ListViewAdapter(getSherlockActivity(), words);
		ListView list = (ListView) view.findViewById(R.id.listview);
		list.setAdapter(adapter);

		EditText search = (EditText) view.findViewById(R.id.search);
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// afterTextChanged gets the box's full content, so filter always receives the
				// whole query and never just the changed characters.
				adapter.filter(s.toString());
			}
		});
		return view;
	}
}
