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
				Random limit=new Random();
				int theMax=words.size();
				if(theMax==0) return;
				int thetime=limit.nextInt(theMax);
				String word = words.get(thetime).getWord();
				String meaning=  words.get(thetime).getMeaning();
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
		
	    Button word4dday=(Button)view.findViewById(R.id.wordfortheday);
        word4dday.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(Fragment2.this.getSherlockActivity());
				int thetime=sp.getInt("wordfortheday", 1587);
				if(thetime>=words.size()) return;
				String word = words.get(thetime).getWord();
				String meaning=  words.get(thetime).getMeaning();
				Intent i=new Intent(Fragment2.this.getSherlockActivity(),WordofTheDay.class);
				i.putExtra("word", word);
				i.putExtra("meaning", meaning);
				Fragment2.this.startActivity(i);
			}
			
		});
        SharedPreferences spt = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
        String font=spt.getString("font", null);
        if(font!=null)
        {
        	if(!font.equals("def"))
        	{
            	Typeface ty = Typeface.createFromAsset(getSherlockActivity().getAssets(), "fonts/"+font);
        		random.setTypeface(ty);
        		history.setTypeface(ty);
        		word4dday.setTypeface(ty);
        	}
        	else
        	{
        		random.setTypeface(Typeface.DEFAULT);
        		history.setTypeface(Typeface.DEFAULT);
        		word4dday.setTypeface(Typeface.DEFAULT);
        	}

        }
	        
		return view;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}

}
