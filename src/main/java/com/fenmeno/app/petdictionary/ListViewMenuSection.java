/*
 * A settings-list header row that shows a label only. create fills the private fields, which have
 * no setters. The row always reports type SECTION_TYPE, is disabled and leaves the action bar
 * title alone.
 */
package com.fenmeno.app.petdictionary;

/**
 * A section header row of the settings list: a label only, never enabled.
 */
public class ListViewMenuSection implements ListViewItem {

	/**
	 * This is the only place in the shown code that sets id and label; an instance made with the
	 * implicit constructor keeps 0 and null.
	 */
	public static ListViewMenuSection create(int id, String label) {
		ListViewMenuSection section = new ListViewMenuSection();
		section.id = id;
		section.label = label;
		return section;
	}

	/**
	 * Row type reported by getType for every section.
	 */
	public static final int SECTION_TYPE = 0;

	private int id;
	private String label;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getType() {
		return SECTION_TYPE;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean updateActionBarTitle() {
		return false;
	}
}
