/*
 * Holds the point-of-interest lists for five categories and the user's current selection: group
 * position, clicked child indices, requested info string and a flag for returning from the map
 * view. The whole object is kept as JSON in the app's default SharedPreferences under the key
 * "POIData". saveObject writes it, and loadSerializedObject reads the same key back into a new
 * instance, so a load sees only what the last save stored.
 */
package com.jaltenix.ips.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jaltenix.ips.adapter.XMLAdapter.POI;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class used to save which groups/child the user is currently consulting
 **/
public class POIData implements Serializable {
	
	private static final long serialVersionUID = 0L;
	
	/**
	 * Each list starts empty, so a fresh instance never returns null from its getters unless a
	 * setter was passed null.
	 */
	public ArrayList<POI> foodList = new ArrayList<POI>();
	public ArrayList<POI> schoolList = new ArrayList<POI>();
	public ArrayList<POI> transportList = new ArrayList<POI>();
	public ArrayList<POI> residenceList = new ArrayList<POI>();
	public ArrayList<POI> serviceList = new ArrayList<POI>();	

	//int's to save which POI's group was clicked
	public int childClicked, groupPosition, childClickedPoi;
	
	//String if the POI's info is requested
	public String pOIInfoRequested = "";
	
	//boolean to check if coming from POI MapActivity view
	public boolean backFromPoiMap;
	
	public void setFoodList(ArrayList<POI> foodList) {
		// Stores the caller's reference rather than a copy, so later changes to that list show up
		// here too; the other list setters behave the same way.
		this.foodList = foodList;
	}

	public ArrayList<POI> getFoodList() {
		return foodList;
	}

	public ArrayList<POI> getSchoolList() {
		return schoolList;
	}

	public void setSchoolList(ArrayList<POI> schoolList) {
		this.schoolList = schoolList;
	}

	public ArrayList<POI> getTransportList() {
		return transportList;
	}

	public void setTransportList(ArrayList<POI> transportList) {
		this.transportList = transportList;
	}

	public ArrayList<POI> getResidenceList() {
		return residenceList;
	}

	public void setResidenceList(ArrayList<POI> residenceList) {
		this.residenceList = residenceList;
	}

	public ArrayList<POI> getServiceList() {
		return serviceList;
	}

	public void setServiceList(ArrayList<POI> serviceList) {
		this.serviceList = serviceList;
	}			

	public int getChildClicked() {
		return childClicked;
	}

	public void setChildClicked(int childClicked) {
		this.childClicked = childClicked;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public String getPOIInfoRequested() {
		return pOIInfoRequested;
	}

	public void setPOIInfoRequested(String pOIInfoRequested) {
		this.pOIInfoRequested = pOIInfoRequested;
	}

	public boolean isBackFromPoiMap() {
		return backFromPoiMap;
	}

	public void setBackFromPoiMap(boolean backFromPoiMap) {
		this.backFromPoiMap = backFromPoiMap;
	}

	public int getChildClickedPoi() {
		return childClickedPoi;
	}

	public void setChildClickedPoi(int childClickedPoi) {
		this.childClickedPoi = childClickedPoi;
	}

	
	//Saving the POIData instance:
	
	public static void saveObject(POIData pOIData, Context context){
		// The key written below must match the one read in loadSerializedObject, since both use
		// the same default preferences file.
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		Gson gson = new Gson();
		String json = gson.toJson(pOIData);
		prefsEditor.putString("POIData", json);
		// commit writes synchronously, so a load right after this call sees the new JSON.
		prefsEditor.commit();
	}
	
	public static POIData loadSerializedObject(Context context) {
	      SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	      Gson gson = new Gson();
	      // With nothing saved, the default empty string reaches Gson, which returns null for
	      // empty input, so callers must handle a null result.
	      String json = appSharedPrefs.getString("POIData", "");
	      return gson.fromJson(json, POIData.class);
	}	
	
}
