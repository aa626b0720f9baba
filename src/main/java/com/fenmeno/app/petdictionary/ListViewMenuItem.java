/*
 * Plain data holder for one clickable menu row, built through the static create factory, which
 * also resolves an icon name to a drawable resource id.
 */
package com.fenmeno.app.petdictionary;

import android.content.Context;

public class ListViewMenuItem implements ListViewItem {

	public static ListViewMenuItem create(int id, String label, String icon,
			boolean updateActionBarTitle, Context con) {
		ListViewMenuItem item = new ListViewMenuItem();
		item.setId(id);
		item.setLabel(label);
		item.setUpdateActionBarTitle(updateActionBarTitle);
		// An empty icon name skips the lookup and keeps -100 as the icon, whereas a name with no
		// matching drawable gets 0 from getIdentifier.
		if (!icon.equals(""))
			item.setIcon(con.getResources().getIdentifier(icon, "drawable",
					con.getPackageName()));
		return item;
	}

	/**
	 * Type tag that getType returns for every menu row.
	 */
	public static final int ITEM_TYPE = 1;

	private int id;
	private String label;
	private boolean updateActionbarTitle;
	private int icon = -100;

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public int getType() {
		return ITEM_TYPE;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean updateActionBarTitle() {
		return updateActionbarTitle;
	}

	public void setUpdateActionBarTitle(boolean update) {
		this.updateActionbarTitle = update;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
