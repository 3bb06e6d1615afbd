package com.jaltenix.ips.adapter;

/**
 * An item of a navigation drawer: its title and its icon
 **/
public class NavigationDrawerItem {

	private String title;
	private int icon;

	public NavigationDrawerItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
