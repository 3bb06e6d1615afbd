/*
 * Shows a Google map inside a MapView and places point-of-interest markers on it, using a POIData
 * object loaded from storage when the screen is created. onCreate runs its setup in a fixed order:
 * it forwards onCreate to the MapView, prepares the map, builds the right-hand drawer, and then
 * places the first marker or category. Choosing a drawer row clears the map and draws one category
 * of markers. Tapping a marker's info window stores that marker's title in POIData, saves it, and
 * opens DrawerActivity. Pressing Up also saves POIData before going back, and the lifecycle
 * overrides at the end forward each event to the MapView.
 */
package com.jaltenix.ips;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltenix.ips.adapter.NavDrawerListAdapter;
import com.jaltenix.ips.adapter.NavigationDrawerItem;
import com.jaltenix.ips.adapter.POIData;
import com.jaltenix.ips.adapter.XMLAdapter.POI;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MapActivity extends ActionBarActivity {
	private TypedArray navMenuIconsRight;
	private String[] navMenuTitlesRight;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListRight;
	private ArrayList<NavigationDrawerItem> navDrawerItemsRight;
	private NavDrawerListAdapter listAdapterRight;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Shared state for this screen, loaded in onCreate and written back with saveObject both on Up
	 * navigation and on an info-window click, so the next screen can read the flag or title set
	 * here.
	 */
	POIData poiData;

	/**
	 * Each category list is replaced, not appended to, whenever its category is drawn, so it
	 * always holds the latest list returned by poiData.
	 */
	public ArrayList<POI> foodList = new ArrayList<POI>();
	public ArrayList<POI> schoolList = new ArrayList<POI>();
	public ArrayList<POI> transportList = new ArrayList<POI>();
	public ArrayList<POI> residenceList = new ArrayList<POI>();
	public ArrayList<POI> serviceList = new ArrayList<POI>();

	/**
	 * Drawable resource ids for marker icons, set in onCreate; getMarker maps a category index
	 * from 0 to 4 onto the last five of them.
	 */
	int eventMarker, foodMarker, schoolMarker, transportMarker,
			residenceMarker, serviceMarker;
	GoogleMap googleMap;
	MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawer_map);

		setTitle(" " + getResources().getString(R.string.map));

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(R.drawable.ic_map_ips);

		mapView = (MapView) findViewById(R.id.map);
		// The MapView has to get onCreate with the saved state before its map is requested in
		// initializeMap; the overrides at the end forward the other lifecycle calls.
		mapView.onCreate(savedInstanceState);

		poiData = POIData.loadSerializedObject(getBaseContext());
		eventMarker = R.drawable.marker_evento;
		foodMarker = R.drawable.marker_alimentacao;
		schoolMarker = R.drawable.marker_escola;
		transportMarker = R.drawable.marker_transporte;
		residenceMarker = R.drawable.marker_residencia;
		serviceMarker = R.drawable.marker_servico;

		// Initialising Maps here comes before createMarker uses BitmapDescriptorFactory, which
		// relies on the library being initialised.
		MapsInitializer.initialize(getApplicationContext());

		// The order matters: createInitialMarker uses googleMap, set by initializeMap, and may
		// call setItemChecked on mDrawerListRight, set by controlNavigationDrawerRight.
		initializeMap();
		controlNavigationDrawerRight();
		createInitialMarker();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_map, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The back flag is set and saved before onBackPressed finishes this screen, so the
			// screen shown next can load it from storage.
			poiData.setBackFromPoiMap(true);
			POIData.saveObject(poiData, getApplicationContext());
			super.onBackPressed();
			break;
		case R.id.action_map_type:
			mapType();
			System.out.println("teste");
			break;
		// The expand action toggles the right-hand drawer: it closes the drawer when open and
		// opens it otherwise.
		case R.id.action_expand:
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				mDrawerLayout.openDrawer(Gravity.RIGHT);
			}

			break;

		default:
			// Items not handled here go to the superclass, and its result becomes the return
			// value; every handled case returns true.
			handled = super.onOptionsItemSelected(item);

			break;
		}
		return handled;
	}

	/**
	 * Start navigation include the configure after select one options in right
	 * menu
	 */
	public void controlNavigationDrawerRight() {

		// load slide menu items
		navMenuTitlesRight = getResources().getStringArray(
				R.array.nav_drawer_items_right);

		// nav drawer icons from resources
		navMenuIconsRight = getResources().obtainTypedArray(
				R.array.nav_drawer_icons_right);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_map);
		mDrawerListRight = (ListView) mDrawerLayout
				.findViewById(R.id.right_drawer);

		// Exactly five rows are built from indexes 0 to 4, in the same order as the cases in
		// inflateMap and getMarker, so both resource arrays need at least five entries;
		// getResourceId gives -1 when an icon entry has no resource.
		navDrawerItemsRight = new ArrayList<NavigationDrawerItem>();

		// adding nav drawer items to array
		navDrawerItemsRight.add(new NavigationDrawerItem(navMenuTitlesRight[0],
				navMenuIconsRight.getResourceId(0, -1)));
		navDrawerItemsRight.add(new NavigationDrawerItem(navMenuTitlesRight[1],
				navMenuIconsRight.getResourceId(1, -1)));
		navDrawerItemsRight.add(new NavigationDrawerItem(navMenuTitlesRight[2],
				navMenuIconsRight.getResourceId(2, -1)));
		navDrawerItemsRight.add(new NavigationDrawerItem(navMenuTitlesRight[3],
				navMenuIconsRight.getResourceId(3, -1)));
		navDrawerItemsRight.add(new NavigationDrawerItem(navMenuTitlesRight[4],
				navMenuIconsRight.getResourceId(4, -1)));

		// The TypedArray is recycled only after every getResourceId call, because it cannot be
		// read once recycled.
		navMenuIconsRight.recycle();

		// setting the nav drawer list item click
		mDrawerListRight
				.setOnItemClickListener(new SlideMenuClickListenerRight());

		// setting the nav drawer list adapter
		listAdapterRight = new NavDrawerListAdapter(getApplicationContext(),
				navDrawerItemsRight);

		mDrawerListRight.setAdapter(listAdapterRight);

		// enabling action bar app icon and behaving it as toggle button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Opening or closing the drawer calls invalidateOptionsMenu, so the action bar menu is
		// rebuilt through onCreateOptionsMenu.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_navigation_drawer, /* nav drawer image to replace 'Up' caret */
		R.string.app_name, /* "open drawer" description for accessibility */
		R.string.app_name /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {

				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {

				invalidateOptionsMenu();
			}

			// While sliding, the drawer is brought to the front and laid out again so it is drawn
			// above the map, and a scrim colour of 0 stops the content behind it from being
			// dimmed.
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);

				mDrawerLayout.bringChildToFront(drawerView);
				mDrawerLayout.requestLayout();

				mDrawerLayout.setScrimColor(0);
			}
		};
		// setDrawerListener replaces any listener set before, so the toggle is the only one
		// receiving drawer events.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	/**
	 * Slide menu item click listener
	 * */
	private class SlideMenuClickListenerRight implements
			ListView.OnItemClickListener {
		/**
		 * Clearing first removes every marker, including one made by createInitialMarker, so the
		 * map shows only the chosen category; the row position goes straight to inflateMap.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// clear map and delete all markers
			googleMap.clear();
			inflateMap(position);

			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
			}

		}
	}

	/**
	 * Set the markers of specific poi's when the user click in the items in
	 * right navigation drawer
	 * 
	 * @param position
	 *            Click position
	 */
	public void inflateMap(int position) {
		// Positions 0 to 4 follow the drawer row order; any other position draws nothing, which
		// leaves the map empty after a clear.
		switch (position) {
		case 0:
			getFoodList();

			break;

		case 1:
			getSchoolList();

			break;

		case 2:
			getTransportList();

			break;

		case 3:
			getResidenceList();

			break;

		case 4:
			getServiceList();

			break;

		default:
			break;
		}
	}

	/**
	 * Configure the map, set settings basic and inflate info window customized
	 * when the user click in one present marker
	 */
	public void initializeMap() {
		googleMap = mapView.getMap();
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.setMyLocationEnabled(true);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		// Of the two calls on the my-location button, this later one decides its final state,
		// which is enabled.
		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setRotateGesturesEnabled(true);
		googleMap.getUiSettings().setZoomGesturesEnabled(true);
		// The custom adapter fills in only the contents, because its getInfoWindow returns null
		// and the map keeps its default window frame.
		googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
		googleMap
				.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick(Marker marker) {
						// The marker title is the only key passed on: it is saved as the requested
						// POI before DrawerActivity starts, and FLAG_ACTIVITY_CLEAR_TOP finishes
						// the activities above an existing DrawerActivity in the task.
						poiData.setPOIInfoRequested(marker.getTitle());
						POIData.saveObject(poiData,
								getApplicationContext());
						Intent intent = new Intent(getApplicationContext(),
								DrawerActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
	}

	/**
	 * Create marker in map
	 * 
	 * @param latitude
	 * @param longitude
	 * @param title
	 * @param markerType
	 */
	public void createMarker(double latitude, double longitude, String title,
			int markerType) {
		// The snippet repeats the coordinates as Java prints doubles; for example, latitude 1.5
		// and longitude -2.0 give "Latitude: 1.5, Longitude: -2.0", which CustomInfoWindowAdapter
		// shows under the title.
		MarkerOptions marker = new MarkerOptions()
				.position(new LatLng(latitude, longitude))
				.title(title)
				.snippet("Latitude: " + latitude + ", Longitude: " + longitude)
				.icon(BitmapDescriptorFactory.fromResource(markerType));
		googleMap.addMarker(marker);
		// Each marker moves the camera, so when a whole list is drawn, each animation replaces the
		// one before and the camera ends on the last marker.
		centerMap(latitude, longitude);

	}

	/**
	 * Centralize the map in one given latitude and longitude
	 * 
	 * @param latitude
	 * @param longitude
	 */
	public void centerMap(double latitude, double longitude) {
		// The zoom is always 15, whatever it was before, and the camera animates to the target
		// instead of jumping.
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(latitude, longitude)).zoom(15).build();
		googleMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
	}

	/**
	 * Start the position of the map, can centralize in poi marker, event
	 * information's and position
	 */
	public void createInitialMarker() {
		Intent intent = getIntent();
		// The branches are checked in order: a poi index with a title and coordinates uses that
		// category's icon; a title and coordinates alone use the event icon; a drawer position
		// draws that category; anything else only centres the map. Coordinates arrive as strings,
		// and parseDouble throws NumberFormatException on text that is not a number.
		if (intent.hasExtra("poi") && intent.hasExtra("title")
				&& intent.hasExtra("latitude")
				&& intent.hasExtra("longitude")) {
			int marker = getMarker(intent.getExtras().getInt("poi"));
			createMarker(
					Double.parseDouble(intent.getExtras().getString("latitude")),
					Double.parseDouble(intent.getExtras().getString("longitude")),
					intent.getExtras().getString("title"), marker);

		} else if (intent.hasExtra("title") && intent.hasExtra("latitude")
				&& intent.hasExtra("longitude")) {
			createMarker(
					Double.parseDouble(intent.getExtras().getString("latitude")),
					Double.parseDouble(intent.getExtras().getString("longitude")),
					intent.getExtras().getString("title"), eventMarker);

		} else if (intent.hasExtra("position")) {
			inflateMap(intent.getExtras().getInt("position"));
			// Checking the matching drawer row keeps the drawer's highlight in step with the
			// category drawn from the intent.
			mDrawerListRight.setItemChecked(intent.getExtras().getInt(
					"position"), true);
		} else {
			// Fallback when the intent carries no known extras: the camera moves to these fixed
			// coordinates and no marker is added.
			centerMap(38.521855, -8.838985);
		}
	}

	/**
	 * Get food list and create markers
	 */
	public void getFoodList() {
		// Coordinates in a POI are strings and are parsed for each marker; an empty list adds no
		// markers and leaves the camera where it was.
		foodList = poiData.getFoodList();
		for (int i = 0; i < foodList.size(); i++) {
			createMarker(Double.parseDouble(foodList.get(i).latitude),
					Double.parseDouble(foodList.get(i).longitude),
					foodList.get(i).title, foodMarker);
		}

	}

	/**
	 * Get school list and create markers
	 */
	public void getSchoolList() {
		// Works the same way as getFoodList, using the school list and the school icon.
		schoolList = poiData.getSchoolList();
		for (int i = 0; i < schoolList.size(); i++) {
			createMarker(Double.parseDouble(schoolList.get(i).latitude),
					Double.parseDouble(schoolList.get(i).longitude),
					schoolList.get(i).title, schoolMarker);
		}

	}

	/**
	 * Get transport list and create markers
	 */
	public void getTransportList() {
		// Works the same way as getFoodList, using the transport list and the transport icon.
		transportList = poiData.getTransportList();
		for (int i = 0; i < transportList.size(); i++) {
			createMarker(Double.parseDouble(transportList.get(i).latitude),
					Double.parseDouble(transportList.get(i).longitude),
					transportList.get(i).title, transportMarker);
		}

	}

	/**
	 * Get residence list and create markers
	 */
	public void getResidenceList() {
		// Works the same way as getFoodList, using the residence list and the residence icon.
		residenceList = poiData.getResidenceList();
		for (int i = 0; i < residenceList.size(); i++) {
			createMarker(Double.parseDouble(residenceList.get(i).latitude),
					Double.parseDouble(residenceList.get(i).longitude),
					residenceList.get(i).title, residenceMarker);
		}

	}

	/**
	 * Get service list and create markers
	 */
	public void getServiceList() {
		// Works the same way as getFoodList, using the service list and the service icon.
		serviceList = poiData.getServiceList();
		for (int i = 0; i < serviceList.size(); i++) {
			createMarker(Double.parseDouble(serviceList.get(i).latitude),
					Double.parseDouble(serviceList.get(i).longitude),
					serviceList.get(i).title, serviceMarker);
		}

	}

	/**
	 * Turns a category index into its icon id using the drawer order; for example, 2 gives
	 * transportMarker, and any value outside 0 to 4 returns 0.
	 */
	public int getMarker(int childPosition) {
		int marker = 0;
		switch (childPosition) {
		case 0:
			marker = foodMarker;
			break;
		case 1:
			marker = schoolMarker;
			break;
		case 2:
			marker = transportMarker;
			break;
		case 3:
			marker = residenceMarker;
			break;
		case 4:
			marker = serviceMarker;
			break;
		default:
			break;
		}
		return marker;
	}

	public void mapType() {
		// A new dialog is built on each call, with one radio button per map type, and each
		// button's listener closes the dialog and switches the map type.
		final Dialog mapTypeDialog = new Dialog(this);
		mapTypeDialog.setContentView(R.layout.fragment_map_dialog);
		mapTypeDialog
				.setTitle(getResources().getString(R.string.map_type_title));

		final RadioButton radioNormal = (RadioButton) mapTypeDialog
				.findViewById(R.id.radio_normal);
		radioNormal
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The type is changed only when it differs from the current one, so
						// choosing the type already in use only closes the dialog.
						if (isChecked) {
							mapTypeDialog.dismiss();
							if (googleMap.getMapType() != GoogleMap.MAP_TYPE_NORMAL)
								googleMap
										.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						}
					}
				});
		final RadioButton radioHybrid = (RadioButton) mapTypeDialog
				.findViewById(R.id.radio_hybrid);
		radioHybrid.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mapTypeDialog.dismiss();
					if (googleMap.getMapType() != GoogleMap.MAP_TYPE_HYBRID)
						googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				}
			}
		});
		final RadioButton radioSatellite = (RadioButton) mapTypeDialog
				.findViewById(R.id.radio_satellite);
		radioSatellite
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mapTypeDialog.dismiss();
							if (googleMap.getMapType() != GoogleMap.MAP_TYPE_SATELLITE)
								googleMap
										.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
						}
					}
				});
		final RadioButton radioTerrain = (RadioButton) mapTypeDialog
				.findViewById(R.id.radio_terrain);
		radioTerrain
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mapTypeDialog.dismiss();
							if (googleMap.getMapType() != GoogleMap.MAP_TYPE_TERRAIN)
								googleMap
										.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
						}
					}
				});

		// Listeners are attached before this pre-checking, so checking the current type's button
		// runs its listener; the type guard then leaves the map unchanged. If the type matches
		// none of the four, no button starts checked.
		if (googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
			radioNormal.setChecked(true);
		}

		if (googleMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
			radioHybrid.setChecked(true);
		}

		if (googleMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
			radioSatellite.setChecked(true);
		}

		if (googleMap.getMapType() == GoogleMap.MAP_TYPE_TERRAIN) {
			radioTerrain.setChecked(true);
		}

		mapTypeDialog.show();
	}

	/**
	 * CustomInfoWindowAdapter Class
	 */
	class CustomInfoWindowAdapter implements InfoWindowAdapter {
		/**
		 * A single view is inflated for each adapter and reused for every marker, and each call to
		 * getInfoContents overwrites its title and snippet text.
		 */
		private final View customInfoWindowView = getLayoutInflater().inflate(
				R.layout.custom_info_contents, null);

		@Override
		public View getInfoContents(Marker marker) {
			TextView title = ((TextView) customInfoWindowView
					.findViewById(R.id.title));
			title.setText(marker.getTitle());
			TextView snippet = ((TextView) customInfoWindowView
					.findViewById(R.id.snippet));
			snippet.setText(marker.getSnippet());

			return customInfoWindowView;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			return null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each lifecycle override calls the superclass first and then forwards the same event to
		// the MapView, which needs these calls to manage its map.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}
}
