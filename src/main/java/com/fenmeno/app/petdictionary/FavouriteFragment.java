/*
 * Shows the user's favourite words. onCreateView reads the "favs" preference string, splits it
 * into WordClass entries and hands the list to FavAdapter. Each row shows a word in the chosen
 * font and, when tapped, opens MeaningActivity with that word and its meaning.
 */
package com.fenmeno.app.petdictionary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;

import org.holoeverywhere.widget.ListView;
import org.holoeverywhere.widget.TextView;

public class FavouriteFragment extends SherlockFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.favorite, container, false);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
		String favs = sp.getString("favs", null);
		if(favs!=null)
		{
			Log.i("fav",favs);
		}
		// favourites are stored as "word9meaning" entries separated by "%%"
		final List<WordClass> mywords=new ArrayList<WordClass>();	
		// A null or empty string leaves the list empty, so the list view shows no rows.
		if(favs!=null&&!favs.equals(""))
		{
			String temp[]=favs.split("%%");
			for(int i=0;i<temp.length;++i)
			{
				// The limit of 2 splits only at the first "9", so "cat9small pet%%dog9loyal 9"
				// gives ("cat", "small pet") and ("dog", "loyal 9").
				String temp2[]=temp[i].split("9", 2);
				mywords.add(new WordClass(temp2[0], temp2[1]));
			}
		}

		ListView mylistview=(ListView)view.findViewById(R.id.favlist);
		FavAdapter myadap=new FavAdapter(getSherlockActivity(), mywords);
		mylistview.setAdapter(myadap);

		return view;
	}
	
/**
 * Backs the list with the same List built in onCreateView, so getCount, getItem and the click
 * handler all index that list by row position.
 */
class  FavAdapter extends BaseAdapter
{
	Context context;
	LayoutInflater inflater;
	List<WordClass> mywords=null;

    FavAdapter(Context c, List<WordClass> words) {
        context = c;
        mywords=words;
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.listview_item, null);

            holder.word = (TextView)convertView
                    .findViewById(R.id.theword);

            convertView.setTag(holder);
        } else {
            // This is a recycled view - let's get the ViewHolder
            holder = (ViewHolder)convertView.getTag();
        }

        // Runs for both fresh and recycled rows, so a reused row always shows the word at its
        // current position.
        holder.word.setText(mywords.get(position).getWord());  


//setting font 
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String font=sp.getString("font", null);
        // A null font leaves the row's typeface as it is, "def" resets it to the system default,
        // and any other value loads that file from "fonts/" in assets.
        if(font!=null)
        {
        	if(!font.equals("def"))
        	{
            	Typeface ty = Typeface.createFromAsset(context.getAssets(), "fonts/"+font);
    
            	holder.word.setTypeface(ty);
        	}
        	else
        	{
        		holder.word.setTypeface(Typeface.DEFAULT);
        	}

        }
       

        // The listener is replaced on every bind and captures this call's final position, so a
        // recycled row opens the word it now shows rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(context, MeaningActivity.class); 
				String word = mywords.get(position).getWord();
				String meaning=  mywords.get(position).getMeaning();
				i.putExtra("word", word);
				i.putExtra("meaning", meaning);
				context.startActivity(i);
			}
        });
		return convertView;
	}
	
    class ViewHolder {

        TextView word;

    }
	
}
}
