package com.jaltenix.ips.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.jaltenix.ips.MapActivity;
import com.jaltenix.ips.R;

import java.lang.reflect.Field;

/**
 * Wraps either a single point (title and coordinates given directly) or a flag saying the point is
 * a POI picked from the saved POIData, and opens MapActivity for it.
 */
public class GPSAdapter {

	String title, longitude, latitude;
	Context context;
	boolean isPOI = false;

	public GPSAdapter(Context context, String title, String longitude,
			String latitude) {
		this.context = context;
		this.title = title;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * GPS Helper Constructor to POIs loaded from the XML
	 * 
	 * @param isPOI
	 *            getPOIsInfo
	 **/
	public GPSAdapter(Context context, boolean isPOI) {
		// Title and coordinates stay null here, so openMap must be called with true for this
		// instance.
		this.context = context;
		this.isPOI = isPOI;
	}

	/**
	 * Function to show settings alert dialog On pressing Settings button will
	 * lauch Settings Options
	 **/
	public void showGPSSettingsAlert() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		// Setting Dialog Title
		alertDialog.setTitle(context.getResources().getString(R.string.gps_title));

		// Setting Dialog Message
		alertDialog.setMessage(context.getResources().getString(R.string.gps_message));

		// On pressing Settings button
		alertDialog.setPositiveButton(context.getResources().getString(R.string.gps_settings), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only opens the system location settings. The map is not opened from this button.
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				context.startActivity(intent);
			}
		});

		// On pressing cancel button
		alertDialog.setNegativeButton(context.getResources().getString(R.string.gps_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		// Lets the user open the map without GPS, using the isPOI value given at construction.
		alertDialog.setNeutralButton(context.getResources().getString(R.string.gps_continue), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				openMap(isPOI);
			}
		});

		// Showing Alert Message
		alertDialog.show();

	}

	/**
	 * Function to check if the device's GPS is enabled
	 **/
	public boolean isGPSConnected() {

		boolean status;
		// Only the GPS provider is checked. Network-based location does not count as connected.
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		// status of GPS (is GPS enabled?)
		if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			status = true;
		} else {
			status = false;
		}

		return status;
	}

	/**
	 * Function to open MapActivity. Called when GPS is enabled or if the user
	 * decides to proceed anyway. Variable isPOI is checked to distinguish POIs
	 * from XML (i.e.: POIs in MapFragment) from single EventsList.
	 * 
	 * @param isPOI
	 *            used to distinguish POIs from XML, and single point, intents
	 *            to MapActivity with different meanings.
	 **/
	public void openMap(boolean isPOI) {

		// POIData is read back from storage on every call, so the clicked group and POI must be
		// saved before this runs.
		POIData instance = POIData.loadSerializedObject(context);

		if (isPOI) {

			int position = instance.getChildClicked();
			int childPosition = instance.getChildClickedPoi();

			// "poi" carries the category index, the same index getFieldValue switches on, while
			// the title and coordinates come from the POI at getChildClickedPoi.
			Intent mapIntent = new Intent(context, MapActivity.class)
					.putExtra("poi", position)
					.putExtra("title", getFieldValue(childPosition, "title"))
					.putExtra("latitude", getFieldValue(childPosition, "latitude"))
					.putExtra("longitude", getFieldValue(childPosition, "longitude"));

			context.startActivity(mapIntent);

		} else {

			Intent mapIntent = new Intent(context, MapActivity.class)
					.putExtra("title", title).putExtra("longitude", longitude)
					.putExtra("latitude", latitude);

			context.startActivity(mapIntent);

		}

	}
	
	
	
	/**
	 * Get the correct field value of a POI according to position and field 
	 *
	 * @param  childPosition  index of the single POI
	 * @param  fieldString  string corresponding to the requested field
	 * @return      String Value of the requested field
	 * 
	 * @see XMLAdapter.POI
	 **/
	public String getFieldValue(int childPosition, String fieldString) {

		Object value = null;
		String s;
	
		// The category comes from getChildClicked: 0 food, 1 school, 2 transport, 3 residence, 4
		// service. Any other index returns null.
		POIData instance = POIData.loadSerializedObject(context);
		
		Class<XMLAdapter.POI> poiClass = XMLAdapter.POI.class;
		
		Field field = null;
				
		try {
			// getField only finds public fields, so fieldString must exactly match a public field
			// name of XMLAdapter.POI, such as "title", "latitude" or "longitude".
			field = poiClass.getField(fieldString);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} 
		
		int position = instance.getChildClicked();
		
		switch (position) {
		case 0:

			try {
				value = field.get(instance.getFoodList().get(childPosition));
			} catch (IllegalAccessException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			s = value.toString();
									
			break;
		case 1:
			
			try {
				value = field.get(instance.getSchoolList().get(childPosition));
			} catch (IllegalAccessException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			s = value.toString();

			break;
		case 2:
			
			try {
				value = field.get(instance.getTransportList().get(childPosition));
			} catch (IllegalAccessException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			s = value.toString();
			break;
		case 3:
			
			try {
				value = field.get(instance.getResidenceList().get(childPosition));
			} catch (IllegalAccessException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			s = value.toString();
			break;
		case 4:
			
			try {
				value = field.get(instance.getServiceList().get(childPosition));
			} catch (IllegalAccessException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			s = value.toString();
			
			break;

		default:
			s = null;
			break;
		}
		
		return s;
	}

}
