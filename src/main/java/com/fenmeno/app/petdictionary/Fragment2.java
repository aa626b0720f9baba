/*
 * Builds the dictionary home screen. onCreateView parses the "dico" preference, a JSON array of
 * objects with "word" and "meaning", into the words list. It then wires three buttons: one opens
 * SingleWord with a random entry, one opens HistoryListActivity, and one opens WordofTheDay with
 * the entry at the index Alarm stores under "wordfortheday". All three buttons then take the font
 * named by the "font" preference.
 */
package com.fenmeno.app.petdictionary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.holoeverywhere.widget.Button;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment2  extends  SherlockFragment
{
    /**
     * onCreateView fills this list and the click listeners read it later, so each click sees
     * whatever had loaded by then.
     */
    private List<WordClass> words=new ArrayList<WordClass>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 View view=inflater.inflate(R.layout.fragment2, container, false);
	        //loading dictionary
		    SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this.getSherlockActivity());
			String dico_string=sp.getString("dico", "");
			if(!dico_string.equals(""))
			{
				// A malformed entry or a missing key throws JSONException, which ends the loop;
				// entries added before it stay in words and the error is only printed.
				try {
					 JSONArray jr=new JSONArray(dico_string);
					 JSONObject jobject;
					 for(int i=0;i<jr.length();++i)
					 {
						 jobject=jr.getJSONObject(i);
						 words.add(new WordClass(jobject.getString("word"), jobject.getString("meaning")));
					 }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			//finished loading dictionary
		Button random=(Button) view.findViewById(R.id.random);
		random.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				Random generator=new Random();
				int theMax=words.size();
				// nextInt throws IllegalArgumentException for a bound of 0, so with an empty
				// dictionary the button does nothing.
				if(theMax==0) return;
				int index=generator.nextInt(theMax);
				String word = words.get(index).getWord();
				String meaning=  words.get(index).getMeaning();
				Intent i=new Intent(Fragment2.this.getSherlockActivity(),SingleWord.class);
				i.putExtra("word", word);
				i.putExtra("meaning", meaning);
				Fragment2.this.startActivity(i);
			}
			
		});
		
		Button history=(Button)view.findViewById(R.id.history);
		history.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(Fragment2.this.getSherlockActivity(),HistoryListActivity.class);
				Fragment2.this.startActivity(i);
			}
			
		});
		
	    Button wordOfTheDay=(Button)view.findViewById(R.id.wordfortheday);
        wordOfTheDay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(Fragment2.this.getSherlockActivity());
				// 1587 is used only when Alarm has never stored an index. An index at or beyond
				// the list size, e.g. 4000 with 3000 loaded words, makes the button do nothing.
				int index=sp.getInt("wordfortheday", 1587);
				if(index>=words.size()) return;
				String word = words.get(index).getWord();
				String meaning=  words.get(index).getMeaning();
				Intent i=new Intent(Fragment2.this.getSherlockActivity(),WordofTheDay.class);
				i.putExtra("word", word);
				i.putExtra("meaning", meaning);
				Fragment2.this.startActivity(i);
			}
			
		});
        SharedPreferences spt = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
        String font=spt.getString("font", null);
        // A null font leaves the buttons as laid out, "def" sets the system default, and any other
        // value names a file under "fonts/" in assets.
        if(font!=null)
        {
        	if(!font.equals("def"))
        	{
            	Typeface ty = Typeface.createFromAsset(getSherlockActivity().getAssets(), "fonts/"+font);
        		random.setTypeface(ty);
        		history.setTypeface(ty);
        		wordOfTheDay.setTypeface(ty);
        	}
        	else
        	{
        		random.setTypeface(Typeface.DEFAULT);
        		history.setTypeface(Typeface.DEFAULT);
        		wordOfTheDay.setTypeface(Typeface.DEFAULT);
        	}

        }
	        
		return view;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}

}
