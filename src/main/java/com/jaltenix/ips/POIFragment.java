/*
 * Shows the points of interest of one category as an expandable list, with one group per place and
 * a single child row holding its details. onCreateView inflates the layout, creates empty
 * collections and calls poiListControl. poiListControl loads the stored POIData, uses its
 * clicked-child index to pick a category, fills the header list and the title-to-child map, and
 * hands both to the adapter. If the stored requested title matches a place, that group is expanded
 * and scrolled to, and setPoiInfoRequestedNull clears and saves the request.
 */
package com.jaltenix.ips;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.jaltenix.ips.adapter.POIData;
import com.jaltenix.ips.adapter.POIExpandableListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class POIFragment extends Fragment{
	
	View poiView;
	ImageView poiAddressImage, poiImageMap;
	
	POIData poiData;
	ExpandableListView poiExpandableListView;
	/**
	 * The header and child lists are filled in step, so index i of each belongs to the same place.
	 */
	ArrayList<String> poiExpandableListHeader;
	ArrayList<String> poiExpandableListChild;
	/**
	 * Keyed by title; if two places share a title, the later put replaces the earlier child, so
	 * both headers show the later place's details.
	 */
	HashMap<String, List<String>> poiExpandableList;
	/**
	 * -1 means no group was requested; poiListControl sets it to the index of the matching place.
	 */
	int position, groupToExpand = -1;
	
	POIExpandableListAdapter poiExpandableListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		poiView = inflater.inflate(R.layout.fragment_poi, container, false);
		
		poiExpandableListView = (ExpandableListView) poiView.findViewById(R.id.poi_expandable_list);
		
		// POI Expandable list
		poiExpandableListView.setGroupIndicator(null);
		// These must be new and empty before poiListControl runs, because it appends to them and
		// reads back entry i as the one it just added.
		poiExpandableListHeader = new ArrayList<String>();
		poiExpandableListChild = new ArrayList<String>();
		poiExpandableList = new HashMap<String, List<String>>();
		poiListControl();

		return poiView;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	public void poiListControl() {
		boolean expandResidence = false;
		poiData = POIData.loadSerializedObject(getActivity());
		// Values 0 to 4 pick a category; any other value leaves all three collections empty, so
		// the adapter gets an empty list.
		position = poiData.getChildClicked();
		String poiInfoRequested = poiData.getPOIInfoRequested();
		switch(position)
		{
		case 0: // Food
			for(int i = 0; i < poiData.getFoodList().size(); i++)
			{
				poiExpandableListHeader.add(poiData.getFoodList().get(i).title);
				// Fields are joined with "||", with latitude and longitude joined by ", ". For
				// example, description "Cafe", latitude 1.5 and longitude 2.5 start the string as
				// "Cafe||1.5, 2.5||" before schedule, address, phone, email and link follow.
				poiExpandableListChild.add(
						poiData.getFoodList().get(i).description +
						"||" +
						poiData.getFoodList().get(i).latitude + ", " +
						poiData.getFoodList().get(i).longitude +
						"||" +
						poiData.getFoodList().get(i).schedule +
						"||" +
						poiData.getFoodList().get(i).address + 
						"||" + 
						poiData.getFoodList().get(i).phoneNumber +
						"||" +
						poiData.getFoodList().get(i).email +
						"||" +
						poiData.getFoodList().get(i).link);
				poiExpandableList.put(poiExpandableListHeader.get(i), 
						new ArrayList<String>(Arrays.asList(
								poiExpandableListChild.get(i))));
				// An empty request means no place was asked for, so no title is compared.
				if(!poiInfoRequested.equalsIgnoreCase(""))
				{
					if(poiInfoRequested.equalsIgnoreCase(poiData.getFoodList().get(i).title))
					{
						groupToExpand = i;
						// The request is cleared and saved as soon as it matches, so a later load
						// of the data does not expand the group again. The local poiInfoRequested
						// keeps the old title, so if a later place has the same title,
						// groupToExpand moves to that later index.
						setPoiInfoRequestedNull();
					}
				}
			}
			break;
		case 1: // Schools
			for(int i = 0; i < poiData.getSchoolList().size(); i++)
			{
				poiExpandableListHeader.add(poiData.getSchoolList().get(i).title);
				poiExpandableListChild.add(
						poiData.getSchoolList().get(i).description +
						"||" +
						poiData.getSchoolList().get(i).latitude + ", " +
						poiData.getSchoolList().get(i).longitude +
						"||" +
						poiData.getSchoolList().get(i).schedule +
						"||" +
						poiData.getSchoolList().get(i).address +
						"||" +
						poiData.getSchoolList().get(i).phoneNumber +
						"||" +
						poiData.getSchoolList().get(i).email +
						"||" +
						poiData.getSchoolList().get(i).link);
				poiExpandableList.put(poiExpandableListHeader.get(i), 
						new ArrayList<String>(Arrays.asList(
								poiExpandableListChild.get(i))));
				if(!poiInfoRequested.equalsIgnoreCase(""))
				{
					if(poiInfoRequested.equalsIgnoreCase(poiData.getSchoolList().get(i).title))
					{
						groupToExpand = i;
						setPoiInfoRequestedNull();
					}
				}
			}
			break;
		case 2: // Transport
			for(int i = 0; i < poiData.getTransportList().size(); i++)
			{
				poiExpandableListHeader.add(poiData.getTransportList().get(i).title);
				poiExpandableListChild.add(
						poiData.getTransportList().get(i).description +
						"||" +
						poiData.getTransportList().get(i).latitude + ", " +
						poiData.getTransportList().get(i).longitude +
						"||" +
						poiData.getTransportList().get(i).schedule +
						"||" +
						poiData.getTransportList().get(i).address +
						"||" +
						poiData.getTransportList().get(i).phoneNumber +
						"||" +
						poiData.getTransportList().get(i).email +
						"||" +
						poiData.getTransportList().get(i).link);
				poiExpandableList.put(poiExpandableListHeader.get(i), 
						new ArrayList<String>(Arrays.asList(
								poiExpandableListChild.get(i))));
				if(!poiInfoRequested.equalsIgnoreCase(""))
				{
					if(poiInfoRequested.equalsIgnoreCase(poiData.getTransportList().get(i).title))
					{
						groupToExpand = i;
						setPoiInfoRequestedNull();
					}
				}
			}
			break;
		case 3: // Residences
			for(int i = 0; i < poiData.getResidenceList().size(); i++)
			{
				poiExpandableListHeader.add(poiData.getResidenceList().get(i).title);
				poiExpandableListChild.add(
						poiData.getResidenceList().get(i).description +
						"||" +
						poiData.getResidenceList().get(i).latitude + ", " +
						poiData.getResidenceList().get(i).longitude +
						"||" +
						poiData.getResidenceList().get(i).schedule +
						"||" +
						poiData.getResidenceList().get(i).address +
						"||" +
						poiData.getResidenceList().get(i).phoneNumber +
						"||" +
						poiData.getResidenceList().get(i).email +
						"||" +
						poiData.getResidenceList().get(i).link);
				poiExpandableList.put(poiExpandableListHeader.get(i), 
						new ArrayList<String>(Arrays.asList(
								poiExpandableListChild.get(i))));
				// Set on every pass, so it ends up true whenever the residence list has at least
				// one entry.
				expandResidence = true;
				if(!poiInfoRequested.equalsIgnoreCase(""))
				{
					if(poiInfoRequested.equalsIgnoreCase(poiData.getResidenceList().get(i).title))
					{
						groupToExpand = i;
						setPoiInfoRequestedNull();
					}
				}
			}
			break;
		case 4: // Services
			for(int i = 0; i < poiData.getServiceList().size(); i++)
			{
				poiExpandableListHeader.add(poiData.getServiceList().get(i).title);
				poiExpandableListChild.add(
						poiData.getServiceList().get(i).description +
						"||" +
						poiData.getServiceList().get(i).latitude + ", " +
						poiData.getServiceList().get(i).longitude +
						"||" +
						poiData.getServiceList().get(i).schedule + 
						"||" +
						poiData.getServiceList().get(i).address +
						"||" +
						poiData.getServiceList().get(i).phoneNumber +
						"||" +
						poiData.getServiceList().get(i).email +
						"||" +
						poiData.getServiceList().get(i).link);
				poiExpandableList.put(poiExpandableListHeader.get(i), 
						new ArrayList<String>(Arrays.asList(
								poiExpandableListChild.get(i))));
				if(!poiInfoRequested.equalsIgnoreCase(""))
				{
					if(poiInfoRequested.equalsIgnoreCase(poiData.getServiceList().get(i).title))
					{
						groupToExpand = i;
						setPoiInfoRequestedNull();
					}
				}
			}
			break;
		default:
			break;
		}
		// The adapter gets the ordered headers for group order and the map to look up each group's
		// child row.
		poiExpandableListAdapter = new POIExpandableListAdapter(
				getActivity(), poiExpandableListHeader, poiExpandableList);
		poiExpandableListView.setAdapter(poiExpandableListAdapter);
		if(expandResidence)
		{
			// In the residence category, the first group is expanded every time the list is not
			// empty, on top of any requested group.
			poiExpandableListView.expandGroup(0);
		}
		if(groupToExpand != -1)
		{
			poiExpandableListView.expandGroup(groupToExpand);
			// After the requested group is expanded, setSelection moves the list to position
			// groupToExpand.
			poiExpandableListView.setSelection(groupToExpand);
		}
	}
	
	/**
	 * Replaces the requested title with an empty string and saves the data through
	 * POIData.saveObject, so the next load finds no pending request.
	 */
	public void setPoiInfoRequestedNull()
	{
		poiData.setPOIInfoRequested("");
		POIData.saveObject(poiData, getActivity());
	}
}
