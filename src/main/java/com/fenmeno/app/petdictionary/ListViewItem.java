/*
 * Common shape of a settings-list row: id, label, type tag, enabled flag and action-bar title
 * flag.
 */
package com.fenmeno.app.petdictionary;

public interface ListViewItem {
	int getId();
	String getLabel();
	int getType();
	boolean isEnabled();
	boolean updateActionBarTitle();
}
