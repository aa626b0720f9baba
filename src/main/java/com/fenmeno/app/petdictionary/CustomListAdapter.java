/*
 * Adapts an array of ListViewItem entries for a navigation list with two kinds of row. getView
 * checks each item's type and sends it to getItemView (label plus an optional icon) or
 * getSectionView (label only). Each inflates its layout once, keeps the child views in a holder
 * stored as the view's tag, then applies the font named by the "font" preference. getItemViewType
 * and getViewTypeCount tell the list which rows can share recycled views, and isEnabled lets each
 * item decide whether its row responds to taps.
 */
package com.fenmeno.app.petdictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import org.holoeverywhere.widget.TextView;

public class CustomListAdapter extends ArrayAdapter<ListViewItem> {

    private LayoutInflater inflater;
    private  Context mContext;
    
    public CustomListAdapter(Context context, int textViewResourceId,
            ListViewItem[] objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context); 
        mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    
        View view = null;
        ListViewItem item = getItem(position);
        // Items whose type equals ListViewMenuItem.ITEM_TYPE are cast to ListViewMenuItem in
        // getItemView; every other type takes the section path and is cast to ListViewMenuSection
        // there.
        if(item.getType() == ListViewMenuItem.ITEM_TYPE) {
            view = getItemView(convertView, parent, item);
        } else {
            view = getSectionView(view, parent, item);
        }
        return view;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2; // menu items and sections
    }
    
    @Override
    public int getItemViewType(int position) {
        // The list only recycles a view into rows of the same type, and the framework expects
        // these values to run from 0 to getViewTypeCount() minus 1.
        return getItem(position).getType();
    }
    
    
    @Override
    public boolean isEnabled(int position)
    {
        return getItem(position).isEnabled();
    }
    

/**
 * Creates a new section view.
 */
public View getSectionView(View view, ViewGroup parent, ListViewItem listViewItem) {
    ListViewMenuSection section = (ListViewMenuSection)listViewItem;
    NavMenuSectionHolder sectionHolder = null;
    if (view == null) {
        view = inflater.inflate(R.layout.navdrawer_section, parent, false);
        TextView labelView = (TextView) view.findViewById(R.id.navmenusection_label);
        sectionHolder = new NavMenuSectionHolder();
        sectionHolder.labelView = labelView;
        view.setTag(sectionHolder);
    }
    
    // Only a reused view reaches this with a null holder, so its tag must already hold the
    // NavMenuSectionHolder set when it was inflated.
    if (sectionHolder == null) {
        sectionHolder = (NavMenuSectionHolder) view.getTag();
    }
    
    String title = section.getLabel();
    sectionHolder.labelView.setText(title);   
 // setting font 
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
    String font=sp.getString("font", null);
    // With no saved font the layout's typeface stays. "def" restores the system default. Any other
    // value names a file under assets, e.g. "x.ttf" loads "fonts/x.ttf", created again on every
    // bind.
    if(font!=null)
    {
    	if(!font.equals("def"))
    	{
        	Typeface ty = Typeface.createFromAsset(mContext.getAssets(), "fonts/"+font);
    		sectionHolder.labelView.setTypeface(ty);
    	}
    	else
    	{
    		sectionHolder.labelView.setTypeface(Typeface.DEFAULT);
    	}

    }

    
    return view;
}

/**
 * Creates a new simple list item view
 */
public View getItemView(View view, ViewGroup parent, ListViewItem listViewItem) {
    ListViewMenuItem menuItem = (ListViewMenuItem)listViewItem;
    NavMenuItemHolder menuItemHolder = null;
    
    if (view == null) {
        view = inflater.inflate(R.layout.navdrawer_item, parent, false);
        TextView labelView = (TextView) view.findViewById(R.id.navmenuitem_label);
        ImageView iconView = (ImageView) view.findViewById(R.id.navmenuitem_icon);
        
        menuItemHolder = new NavMenuItemHolder();
        menuItemHolder.labelView = labelView;
        menuItemHolder.iconView = iconView;
        view.setTag(menuItemHolder);
    }
    
    // A reused row's tag must hold the NavMenuItemHolder set when it was first inflated above.
    if (menuItemHolder == null) {
        menuItemHolder = (NavMenuItemHolder) view.getTag();
    }
    
    String title = menuItem.getLabel();
    
    menuItemHolder.labelView.setText(title);
    
    int icon = menuItem.getIcon();
    // An icon of -100 marks an item with no icon, so no image resource is set on the row.
    if (icon != -100) {
        menuItemHolder.iconView.setImageResource(icon);
    }
    
  // setting font 
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
    String font=sp.getString("font", null);
    // Same font rule as in getSectionView: null changes nothing, "def" means the system default,
    // and any other value is a file under "fonts/".
    if(font!=null)
    {
    	if(!font.equals("def"))
    	{
        	Typeface ty = Typeface.createFromAsset(mContext.getAssets(), "fonts/"+font);
        	menuItemHolder.labelView.setTypeface(ty);
    	}
    	else
    	{
    		menuItemHolder.labelView.setTypeface(Typeface.DEFAULT);
    	}

    }


    return view;
}
    

    
    /**
     * The view holder design pattern prevents using findViewById()
     * repeatedly in the getView() method of the adapter.
     */
    private static class NavMenuItemHolder {
        private TextView labelView;
        private ImageView iconView;
    }
    
    private class NavMenuSectionHolder {
        private TextView labelView;
    }
}
