/*
 * Feeds a flat drawer list from NavigationDrawerItem objects, using each item's position as its
 * id. It also provides getRowView, the row builder that NavDrawerExpandableListAdapter shares, so
 * both drawers fill the same drawer_list_item layout with a title and an icon.
 */
package com.jaltenix.ips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenix.ips.R;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is kept by reference, so the adapter always reads the caller's current list.
	 */
	private ArrayList<NavigationDrawerItem> navDrawerItems;

	public NavDrawerListAdapter(Context context,
			ArrayList<NavigationDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRowView(context, convertView, parent,
				navDrawerItems.get(position).getTitle(),
				navDrawerItems.get(position).getIcon());
	}

	/**
	 * Fills a navigation drawer row (R.layout.drawer_list_item) with its title and icon
	 **/
	static View getRowView(Context context, View convertView, ViewGroup parent,
			String title, int icon) {
		// A recycled row is reused when one is given. Otherwise drawer_list_item is inflated
		// without attaching it, because the list attaches the returned view itself.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(icon);
		((TextView) convertView.findViewById(R.id.title)).setText(title);
		return convertView;
	}
}
