/*
 * Feeds an expandable drawer list from a list of group titles and a map from each title to its
 * child titles. Both group and child rows are drawn by NavDrawerListAdapter.getRowView. Group
 * icons come from iconsHeader by group position. Child icons come from iconsChild by child
 * position alone, so the children of every group use the same icon sequence. Every group title
 * must be a key of the map, or the child lookups fail.
 */
package com.jaltenix.ips.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The left navigation drawer: the groups (events, points of interest, info) and their children
 * (the points of interest's categories), each with its icon
 **/
public class NavDrawerExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	private TypedArray iconsChild, iconsHeader;

	public NavDrawerExpandableListAdapter(Context context,
			List<String> listDataHeader,
			HashMap<String, List<String>> listChildData, TypedArray iconsChild,
			TypedArray iconsHeader) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listChildData;
		this.iconsChild = iconsChild;
		this.iconsHeader = iconsHeader;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are found by the group's title rather than by the group's position.
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The icon index is the child's position within its group. -1 is the fallback when that
		// entry of the typed array holds no resource.
		return NavDrawerListAdapter.getRowView(context, convertView, parent,
				(String) getChild(groupPosition, childPosition),
				iconsChild.getResourceId(childPosition, -1));
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return NavDrawerListAdapter.getRowView(context, convertView, parent,
				(String) getGroup(groupPosition),
				iconsHeader.getResourceId(groupPosition, -1));
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when the data changes, so they are reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for the list to report clicks on child rows.
		return true;
	}
}
