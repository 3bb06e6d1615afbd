/*
 * Runs the app's main screen: a DrawerLayout whose left ExpandableListView holds three groups, the
 * middle one holding five POI categories, and a frame that is swapped between EventsFragment,
 * POIFragment and InfoFragment. The chosen group, the chosen child and any pending POI request
 * live in a POIData object. It is read with POIData.loadSerializedObject and written with
 * saveObject, and onResume, onCreateOptionsMenu and displayView each reload it before use. On
 * creation, checkForPOIRequest matches a pending request title against the event lists from
 * LoadingActivity and then the POI lists, and opens either DetailedEventActivity or a POI
 * category. The image click handlers reread the saved selection and start map, browser, dialer or
 * email intents, reading POI fields by name through reflection.
 */
package com.jaltenix.ips;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.jaltenix.ips.adapter.GPSAdapter;
import com.jaltenix.ips.adapter.NavDrawerExpandableListAdapter;
import com.jaltenix.ips.adapter.POIData;
import com.jaltenix.ips.adapter.XMLAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrawerActivity extends ActionBarActivity {
/**
 * Keys for the extras bundle that checkForPOIRequest sends to DetailedEventActivity; each carries
 * one field of the matched event.
 */
public static final String TITLE = "com.example.ips.descricao";
public static final String DATE = "com.example.ips.date";
public static final String LATITUDE = "com.example.ips.latitude";
public static final String LONGITUDE = "com.example.ips.longitude";
public static final String DESCRIPTION = "com.example.ips.description";
public static final String IMAGE_PATH = "com.example.ips.image";
public static final String PLACE = "com.example.ips.place";
DrawerLayout mDrawerLayout;
ExpandableListView mDrawerListLeft;
ActionBarDrawerToggle mDrawerToggle;
private NavDrawerExpandableListAdapter expandableListAdapter;
Fragment fragment;
String imagesName;
String imagesImportantName;
File imageDirectory;
/**
 * Index of the selected POI category child, or -1 when group 0 or 2 is shown; the expand and
 * collapse listeners use it to restore the checked row.
 */
int childPosition=-1;
/**
 * Flat list position of the last clicked child row.
 */
int index;
private List<String> navDrawerItemsLeftHeader;
private List<String> navDrawerItemsLeftChild;
private HashMap<String, List<String>> navDrawerItemsLeft;
private String[] navMenuTitlesLeft;
private String[] navDrawerItemsLeftPOI;
private TypedArray navMenuIcons;
private TypedArray navMenuIconsPOI;
private CharSequence mTitle;
private ArrayList<XMLAdapter.Event> events=new ArrayList<XMLAdapter.Event>();
private ArrayList<XMLAdapter.Event> eventsImportant=new ArrayList<XMLAdapter.Event>();
/**
 * Shared selection state; checkForPOIRequest and the image click handlers replace it with a
 * freshly loaded copy, and onPause writes it back.
 */
POIData poiData;
POIFragment poiFragment;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drawer);
    // The drawer and list must exist before checkForPOIRequest, because displayView reads
    // mDrawerLayout and mDrawerListLeft.
    controlNavigationDrawerLeft();
   	// A handled request replaces the default first view; with a saved state the FragmentManager
   	// restores the previous fragment, so no replace is done here.
   	if(!checkForPOIRequest()){
	 	if (savedInstanceState == null) {
		// on first time display view for first nav item
			displayView(0,0);
		}
	}
    // With position -1 the right dragger's edge size becomes 5 * -1 = -5.
    changeNavigationDrawerRightEdge(-1);   
}
@Override
protected void onResume() {
    super.onResume();  // Always call the superclass method first
    // Local copy shadowing the field; it reflects the last saved group and child.
    POIData poiData = POIData.loadSerializedObject(this.getApplicationContext());
    int group=poiData.getGroupPosition();
    int child=poiData.getChildClicked();
    System.out.println("group:"+group);
    System.out.println("child:"+child);
    // Group 1 is the POI group, so its title comes from the child list; for example, group 1 with
    // child 2 shows navDrawerItemsLeftPOI[2], and any other group shows its header title.
    if(group!=1){
    	setTitle(navMenuTitlesLeft[group]);
    }else{
    	setTitle(navDrawerItemsLeftPOI[child]);
    }
}
@Override
protected void onPause() {
    super.onPause();  // Always call the superclass method first
    System.out.println("save");
    POIData.saveObject(poiData, this.getApplicationContext());
    System.out.println(poiData.getGroupPosition());
}
@Override
protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
   
}
@Override
protected void onRestoreInstanceState(Bundle savedInstanceState) {
// Always call the superclass so it can restore the view hierarchy
    super.onRestoreInstanceState(savedInstanceState);
   
}
/**
 * Returns true when a pending request title matched and something was shown. The search order is
 * events, important events, then the food, school, transport, residence and service lists, and the
 * first match wins. An empty request returns false at once.
 */
private boolean checkForPOIRequest(){
	poiData = POIData.loadSerializedObject(getBaseContext());
	String request=poiData.getPOIInfoRequested();
	events=LoadingActivity.getEvents();
	eventsImportant=LoadingActivity.getEventsImportant();
	// An empty string marks "no request"; all title comparisons ignore case.
	if(!request.equalsIgnoreCase("")){
		for(int i=0;i<events.size();i++){
			if(request.equalsIgnoreCase(events.get(i).title)){
		    	// Puts the events list in the frame so it sits behind the detail activity.
		    	displayView(0,0);
		    	imageDirectory=LoadingActivity.getImageDirectory();
		    	imagesName=LoadingActivity.getImagesName();
		    	Bundle bundle = new Bundle();
		    	System.out.println(events.get(i).image);
		    	// The image file is named by the event's index: with directory D, prefix P and
		    	// index 3, the path is D/P3.jpg.
		    	bundle.putString(IMAGE_PATH, imageDirectory.getPath()+"/"+imagesName+i+".jpg");
		    	bundle.putString(TITLE, events.get(i).title);	 
				bundle.putString(DATE, events.get(i).date);
				bundle.putString(DESCRIPTION, events.get(i).description);
		    	bundle.putString(LONGITUDE, events.get(i).longitude);	 
				bundle.putString(LATITUDE, events.get(i).latitude);
				Intent intent = new Intent(getApplicationContext(), DetailedEventActivity.class);		
				intent.putExtras(bundle);
				// The request is cleared and saved before the detail activity starts, so coming
				// back does not match it again.
				setPoiInfoRequestedNull();
				startActivity(intent);
		    	return true;
			}		
		}
		for(int i=0;i<eventsImportant.size();i++){
			if(request.equalsIgnoreCase(eventsImportant.get(i).title)){
		    	displayView(0,0);
		    	imageDirectory=LoadingActivity.getImageDirectory();
		    	imagesImportantName=LoadingActivity.getImagesImportantName();
		    	Bundle bundle = new Bundle();
		    	System.out.println(eventsImportant.get(i).image);
		    	// Same naming scheme, but with the important-events prefix and the index within
		    	// eventsImportant.
		    	bundle.putString(IMAGE_PATH, imageDirectory.getPath()+"/"+imagesImportantName+i+".jpg");
		    	bundle.putString(TITLE, eventsImportant.get(i).title);	 
				bundle.putString(DATE, eventsImportant.get(i).date);
				bundle.putString(DESCRIPTION, eventsImportant.get(i).description);
		    	bundle.putString(LONGITUDE, eventsImportant.get(i).longitude);	 
				bundle.putString(LATITUDE, eventsImportant.get(i).latitude);
				Intent intent = new Intent(getApplicationContext(), DetailedEventActivity.class);		
				intent.putExtras(bundle);
				setPoiInfoRequestedNull();
				startActivity(intent);
		    	return true;
			}		
		}		
		// Each POI list maps to a category child: food 0, school 1, transport 2, residence 3,
		// service 4; displayView(1, k) opens that category and childPosition records it.
		for(int i = 0;i<poiData.getFoodList().size();i++){
			if(request.equalsIgnoreCase(poiData.getFoodList().get(i).title)){
				displayView(1, 0);
				getSupportActionBar().setTitle("Alimentação");
				childPosition=0;
				return true;
			}
		}
		for(int i = 0;i<poiData.getSchoolList().size();i++){
			if(request.equalsIgnoreCase(poiData.getSchoolList().get(i).title)){
				displayView(1, 1);
				childPosition=1;
				return true;
			}
		}
		for(int i = 0;i<poiData.getTransportList().size();i++){
			if(request.equalsIgnoreCase(poiData.getTransportList().get(i).title)){
				displayView(1, 2);
				childPosition=2;
				return true;
			}
		}
		for(int i = 0;i<poiData.getResidenceList().size();i++){
			if(request.equalsIgnoreCase(poiData.getResidenceList().get(i).title)){
				displayView(1, 3);
				childPosition=3;
				return true;
			}
		}
		for(int i = 0;i<poiData.getServiceList().size();i++){
			if(request.equalsIgnoreCase(poiData.getServiceList().get(i).title)){
				displayView(1, 4);
				childPosition=4;
				return true;
			}
		}



	}
	return false;



}

@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Reloaded on every menu build, which the drawer callbacks trigger through
		// invalidateOptionsMenu.
		poiData = POIData.loadSerializedObject(this.getApplicationContext());
		System.out.println("teste:"+poiData.getGroupPosition()+":"+mDrawerListLeft.getCheckedItemPosition()+":"+mDrawerListLeft.getChildCount());
		// Eight visible rows are three headers plus five children, so group 1 is expanded; flat
		// rows 2 to 6 are then its children, since group 0 is row 0 and the group 1 header is row
		// 1. In that case, or when returning from the POI map, the POI menu with the map action is
		// inflated.
		if(((mDrawerListLeft.getChildCount()==8||mDrawerListLeft.getChildCount()==7)&&
				(mDrawerListLeft.getCheckedItemPosition()>=2&&mDrawerListLeft.getCheckedItemPosition()<7))||
				poiData.isBackFromPoiMap()){
			// The flag is cleared and saved so the POI menu is forced only once after returning
			// from the map.
			poiData.setBackFromPoiMap(false);
			setTitle(navDrawerItemsLeftPOI[poiData.getChildClicked()]);
			POIData.saveObject(poiData, this.getApplication());
			getMenuInflater().inflate(R.menu.menu_poi, menu);
        }else{
	        for (int i = 0; i < menu.size(); i++) {
	            MenuItem item = menu.getItem(i);
	            item.setVisible(true);
	        }
	    }
        // The result of onPrepareOptionsMenu is returned to decide whether the menu is shown.
        return super.onPrepareOptionsMenu(menu);
    }
@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	int id=item.getItemId();
	switch(id){
    	case android.R.id.home:
    		// Home toggles the left drawer and always closes the right one.
    		if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
					mDrawerLayout.closeDrawer(Gravity.LEFT); 
			}else {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
			if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
				mDrawerLayout.closeDrawer(Gravity.RIGHT); 
    		break;
    	case R.id.action_map:
			// Subtracting 2 turns the checked flat row into a category index; for example, row 4
			// becomes category 2.
			Intent intent=new Intent(getApplicationContext(), MapActivity.class).putExtra("position", mDrawerListLeft.getCheckedItemPosition()-2);
			this.startActivity(intent);
    		break;
    	
	}
	
	return true;
}

private class SlideMenuChildClickListenerLeft implements ExpandableListView.OnChildClickListener {
	@Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int newChildPosition, long id) {		
				// For group 1 and child 3, the packed position maps to flat row 5, because the
				// children start at row 2. Returning false leaves the list's default click
				// handling in place.
				displayView(1,newChildPosition);
				index=parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition,newChildPosition));
				parent.setItemChecked(index, true);
				childPosition=newChildPosition;	
		return false;
	}
}

private class SlideMenuGroupClickListenerLeft implements ExpandableListView.OnGroupClickListener {
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
	                        int groupPosition, long id) {
		// Only groups 0 and 2 show content on click; group 1 falls through to the default expand
		// or collapse because false is returned.
		if(groupPosition==0 || groupPosition==2){
			displayView(groupPosition, 0);
			mDrawerListLeft.setItemChecked(parent.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)), true);
			childPosition=-1;
		}
	    return false;
	}
}
private class SlideMenuGroupCollapseListenerLeft implements android.widget.ExpandableListView.OnGroupCollapseListener {
	@Override
    public void onGroupCollapse(int groupPosition){
        // Collapsing group 1 removes its five child rows. Group 2, which was flat row 7 while
        // expanded, becomes row 2, so the check moves with it.
        if(groupPosition==1){
        	if(mDrawerListLeft.getCheckedItemPosition()==7){
					mDrawerListLeft.setItemChecked(2, true);
        	}
        	else{
        		if(childPosition!=-1){
        			mDrawerListLeft.setItemChecked(10, true);
        		}
        	}
        }
	}
}

private class SlideMenuGroupExpandListenerLeft implements android.widget.ExpandableListView.OnGroupExpandListener {
	@Override
    public void onGroupExpand(int groupPosition) {
        // The reverse of the collapse case: group 2 moves from row 2 to row 7, and a selected
        // category k is rechecked at row k+2.
        if(groupPosition==1){
        	if(mDrawerListLeft.getCheckedItemPosition()==2){
        		mDrawerListLeft.setItemChecked(7, true);
        	}
        	else{
        		if(childPosition!=-1){
        			mDrawerListLeft.setItemChecked(childPosition+2, true);
        		}
        	}
        }
	}
}

/**
* Displaying fragment view for selected nav drawer list item
* */
public void displayView(int position,int childPosition) {
// Local variables shadow the fields of the same name.
Fragment fragment = null;
POIData poiData=POIData.loadSerializedObject(this.getApplicationContext());
	// Shows events directly when no drawer is open, which is the path taken on first start.
	if(!mDrawerLayout.isDrawerOpen(Gravity.LEFT) && !mDrawerLayout.isDrawerOpen(Gravity.RIGHT) && position==0){
		fragment=new EventsFragment();
		fragmentManager(fragment);
		mDrawerListLeft.setItemChecked(position, true);
		setTitle(navMenuTitlesLeft[position]);
		// close drawer
		mDrawerLayout.closeDrawer(mDrawerListLeft);
	}
	// The main path runs only with the left drawer open or a request pending. The group is saved
	// first so that onResume and onCreateOptionsMenu read it.
	if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)||!poiData.getPOIInfoRequested().equalsIgnoreCase("")){
		poiData.setGroupPosition(position);
		POIData.saveObject(poiData, this.getApplicationContext());
		switch (position) {
		case 0:
			changeNavigationDrawerRightEdge(-1);
			fragment = new EventsFragment();
			break;
		case 1:
			// The category index is saved as well, so later reloads of POIData see the chosen
			// child.
			poiData.setChildClicked(childPosition);
			fragment = new POIFragment();
			POIData.saveObject(poiData, this.getApplicationContext());
			break;
		case 2:
			changeNavigationDrawerRightEdge(-1);
			fragment = new InfoFragment();
			break;
			
		default:
			break;
		}
		if (fragment != null) {
			fragmentManager(fragment);
			// For the POI group, the group is expanded first so the child row exists, then row
			// childPosition+2 is checked; for example, child 4 checks row 6.
			if(position!=1){
				mDrawerListLeft.setItemChecked(position, true);
				setTitle(navMenuTitlesLeft[position]);
			}else{
				System.out.println("antes");
				mDrawerListLeft.expandGroup(1);			
				mDrawerListLeft.setItemChecked(childPosition+2, true);
				setTitle(navDrawerItemsLeftPOI[childPosition]);	
				System.out.println("dps");		
			}
			// close drawer
			mDrawerLayout.closeDrawer(mDrawerListLeft);
		} else {
			// error in creating fragment
			Log.e("DrawerActivity", "Error in creating fragment");
		}
	}
}

@Override
public void setTitle(CharSequence title) {
	// Kept so the drawer callbacks can restore it; every title is shown with a leading space.
	mTitle = title;
	getSupportActionBar().setTitle(" " + mTitle);
}

@Override
protected void onPostCreate(Bundle savedInstanceState) {
	super.onPostCreate(savedInstanceState);
	// Sync the toggle state after onRestoreInstanceState has occurred.
	mDrawerToggle.syncState();
}

@Override
public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	// Pass any configuration change to the drawer toggls
	mDrawerToggle.onConfigurationChanged(newConfig);
}

	private boolean doubleBackToExitPressedOnce = false;
	@Override
	public void onBackPressed() {
		// The first press sets the flag and shows a toast, and a handler clears the flag after
		// 2000 ms. A second press within that window calls super, starts ExitingActivity and
		// finishes.
		if (doubleBackToExitPressedOnce) {
		     super.onBackPressed();
		 	Intent exit = new Intent(this, ExitingActivity.class);
		 	startActivity(exit);
		 	finish();
		     return;
		 }
	
	 	this.doubleBackToExitPressedOnce = true;
	 	Toast.makeText(this, getResources().getString(R.string.exit_message), Toast.LENGTH_SHORT).show();  	
	
	 	new Handler().postDelayed(new Runnable() {
	
	         @Override
	         public void run() {
	                doubleBackToExitPressedOnce=false;                       
	         }
	 	}, 2000);
	
	}
	
	/**
	 * Uses reflection to reach DrawerLayout's private right ViewDragHelper and set its private
	 * mEdgeSize to CLOSE_SIZE * position. This depends on the support library's private field
	 * names. Each exception is only printed, and execution continues.
	 */
	public void changeNavigationDrawerRightEdge(int position){
		int CLOSE_SIZE = 5;
	    Field mDragger = null;//mRightDragger for right obviously
	    try {
			 mDragger = mDrawerLayout.getClass().getDeclaredField("mRightDragger");
		} catch (NoSuchFieldException e) {
			 e.printStackTrace();
		}//make accessible
		mDragger.setAccessible(true);
		ViewDragHelper draggerObj = null;
		try {
			draggerObj = (ViewDragHelper) mDragger.get(mDrawerLayout);
		} catch (IllegalAccessException e) {
			 e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}	
		Field mEdgeSize = null;
		try {
			 mEdgeSize = draggerObj.getClass().getDeclaredField("mEdgeSize");
		} catch (NoSuchFieldException e) {
			 e.printStackTrace();
		}	 
		mEdgeSize.setAccessible(true);			
		int edge = CLOSE_SIZE * position;
		try {
			mEdgeSize.setInt(draggerObj, edge);
		} catch (IllegalAccessException e) {
			 e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the left drawer from resource arrays: three headers, with only the second mapped to
	 * the five POI titles and the others to empty lists, so groups 0 and 2 have no children. The
	 * arrays need at least three and five entries.
	 */
	public void controlNavigationDrawerLeft(){
		 mTitle = getTitle();
		 mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		 System.out.println("control left");

        // load slide menu items
		 navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons_left);
		 navMenuIconsPOI = getResources().obtainTypedArray(R.array.nav_drawer_icons_left_poi);
		mDrawerListLeft = (ExpandableListView) findViewById(R.id.left_drawer);
		mDrawerListLeft.setGroupIndicator(null);
		// adding nav drawer items to array
		navMenuTitlesLeft = getResources().getStringArray(R.array.nav_drawer_items_left_header);
		 navDrawerItemsLeftPOI = getResources().getStringArray(R.array.nav_drawer_items_left_poi);
		 navDrawerItemsLeftHeader=new ArrayList<String>();
		 navDrawerItemsLeftChild=new ArrayList<String>();
		 navDrawerItemsLeft=new HashMap<String,List<String>>();
		   navDrawerItemsLeftHeader.add(navMenuTitlesLeft[0]);
		   navDrawerItemsLeftHeader.add(navMenuTitlesLeft[1]);
		   navDrawerItemsLeftHeader.add(navMenuTitlesLeft[2]);
		   navDrawerItemsLeftChild.add(navDrawerItemsLeftPOI[0]);
		   navDrawerItemsLeftChild.add(navDrawerItemsLeftPOI[1]);
		   navDrawerItemsLeftChild.add(navDrawerItemsLeftPOI[2]);
		   navDrawerItemsLeftChild.add(navDrawerItemsLeftPOI[3]);
		   navDrawerItemsLeftChild.add(navDrawerItemsLeftPOI[4]);
		   navDrawerItemsLeft.put(navDrawerItemsLeftHeader.get(0), new ArrayList<String>());
		   navDrawerItemsLeft.put(navDrawerItemsLeftHeader.get(1), navDrawerItemsLeftChild);
		   navDrawerItemsLeft.put(navDrawerItemsLeftHeader.get(2), new ArrayList<String>());
		 // Slide menu group expand listener
		 mDrawerListLeft.setOnGroupExpandListener(new SlideMenuGroupExpandListenerLeft());
		 // Slide menu child click listener
		 mDrawerListLeft.setOnChildClickListener(new SlideMenuChildClickListenerLeft());
		 mDrawerListLeft.setOnGroupCollapseListener(new SlideMenuGroupCollapseListenerLeft());
		 mDrawerListLeft.setOnGroupClickListener(new SlideMenuGroupClickListenerLeft());
		    // setting list view adapter
		   expandableListAdapter= new NavDrawerExpandableListAdapter(getApplicationContext(), navDrawerItemsLeftHeader, navDrawerItemsLeft,navMenuIconsPOI,navMenuIcons);    
		   mDrawerListLeft.setAdapter(expandableListAdapter);
		// enabling action bar app icon and behaving it as toggle button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_map_ips);
		// Both callbacks reapply the stored title and invalidate the menu, which reruns
		// onCreateOptionsMenu.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
     								R.drawable.ic_navigation_drawer, R.string.app_name) {
			@Override
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(" " + mTitle);
				// rebuild the options menu
				invalidateOptionsMenu();
			}
			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(" " + mTitle);
				// rebuild the options menu
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	  			
	}
	/**
	 * Replaces whatever fragment is in frame_container; commit schedules the transaction rather
	 * than running it at once.
	 */
	public void fragmentManager(Fragment fragment){
		 FragmentManager fragmentManager = getFragmentManager();
		 fragmentManager.beginTransaction()
		            	.replace(R.id.frame_container, fragment).commit();
	}
	
	/**
	 * Depth first, because File.delete does not remove a non-empty directory, so the children are
	 * deleted before their parent.
	 */
	public void deleteRecursive(File fileOrDirectory)
	{
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);

	    fileOrDirectory.delete();
	}
public void onClickAddressImage(View view){
	// Prints the field's values before it is reloaded from storage.
	System.out.println("adress:"+poiData.getChildClicked()+":"+poiData.getChildClickedPoi());
	// Each image handler reloads POIData so childClicked (the category) and childClickedPoi (the
	// item) reflect the last saved selection.
	poiData=POIData.loadSerializedObject(this.getApplicationContext());
	callMap(poiData.getChildClicked(),poiData.getChildClickedPoi());

}
public void onClickLinkImage(View view){
	poiData=POIData.loadSerializedObject(this.getApplicationContext());
	callBrowser(poiData.getChildClickedPoi());
}
public void onClickPhoneNumberImage(View view){
	poiData=POIData.loadSerializedObject(this.getApplicationContext());
	callNumber(poiData.getChildClickedPoi());
}
public void onClickEmailImage(View view){
	poiData=POIData.loadSerializedObject(this.getApplicationContext());
	callEmail(poiData.getChildClickedPoi());
}
/**
 * The map opens only when GPSAdapter reports GPS connected; otherwise a settings alert is shown.
 * The extras carry the category and the item's title and coordinates, read by field name.
 */
public void callMap(int expandListPosition,int position){
    GPSAdapter gpsAdapter=new GPSAdapter(this,true);
    if(!gpsAdapter.isGPSConnected()){        	
    	gpsAdapter.showGPSSettingsAlert();
    }
    else{		
    	Intent intent=new Intent(getBaseContext(), MapActivity.class).putExtra("poi",expandListPosition).putExtra("title",getFieldValue(position,"title")).putExtra("latitude",getFieldValue(position,"latitude")).putExtra("longitude",getFieldValue(position,"longitude"));
    	startActivity(intent);
    }
}
public void callBrowser(int position){
    // checkLink adds a scheme when it is missing, so the URI resolves to a web address.
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(checkLink(getFieldValue(position, "link"))));
    startActivity(browserIntent);
}
public void callNumber(int position){
    Intent callIntent = new Intent(Intent.ACTION_CALL);
    // ACTION_CALL places the call directly and requires the CALL_PHONE permission.
    callIntent.setData(Uri.parse("tel:"+getFieldValue(position, "phoneNumber")));
    startActivity(callIntent);	
}

public void callEmail(int position){
	Intent emailIntent = new Intent(Intent.ACTION_SEND);
	emailIntent.setType("text/plain");
	// EXTRA_EMAIL expects a String array of recipients.
	emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getFieldValue(position, "email")});
	emailIntent.putExtra(Intent.EXTRA_SUBJECT, getFieldValue(position, "title"));
	emailIntent.putExtra(Intent.EXTRA_TEXT, getFieldValue(position, "description"));
	startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));	
	
}

//check link validation
public String checkLink(String link){
    if(!link.startsWith("http://") && !link.startsWith("https://"))
        link = "http://" + link;
    return link;
}

/**
 * Looks up a public field by name on XMLAdapter.POI. The list it reads from is chosen by
 * poiData.getChildClicked(): 0 food, 1 school, 2 transport, 3 residence, 4 service. Any other
 * value returns null.
 */
public String getFieldValue(int position,String fieldString){
	Class<XMLAdapter.POI> poiClass = XMLAdapter.POI.class;
	Field field = null;
	try {
		field = poiClass.getField(fieldString);
	} catch (NoSuchFieldException e) {
		e.printStackTrace();
	}
	Object value = null;
	switch(poiData.getChildClicked()){
	case 0:
		try {
			value = field.get(poiData.getFoodList().get(position));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return value.toString();
	case 1:
		try {
			value = field.get(poiData.getSchoolList().get(position));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return value.toString();
	case 2:
		try {
			value =  field.get(poiData.getTransportList().get(position));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return value.toString();
	case 3:
		try {
			value = field.get(poiData.getResidenceList().get(position));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return value.toString();
	case 4:
		try {
			value =  field.get(poiData.getServiceList().get(position));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return value.toString();
	default:
		return null;

	}
}
/**
 * Stores the empty-string marker that checkForPOIRequest and displayView treat as "no pending
 * request".
 */
public void setPoiInfoRequestedNull(){
	poiData.setPOIInfoRequested("");
	POIData.saveObject(poiData, this.getApplicationContext());
}
}
