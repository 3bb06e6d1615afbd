/*
 * Shows one event's title, date, description and stored image, all read from the extras of the
 * Intent that started it under DrawerActivity's keys. Its menu item then opens the event's
 * coordinates in a map through GPSAdapter, or shows the GPS settings alert when GPS is off.
 */
package com.jaltenix.ips;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenix.ips.adapter.GPSAdapter;

public class DetailedEventActivity extends Activity {

	/**
	 * Kept from onCreate so that the menu handler can pass them to GPSAdapter later.
	 */
	String title, longitude, latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailed_event);
		// The starting Intent must carry extras. EventsFragment puts all six keys read here.
		Bundle extras = getIntent().getExtras();
		title = extras.getString(DrawerActivity.TITLE);
		longitude = extras.getString(DrawerActivity.LONGITUDE);
		latitude = extras.getString(DrawerActivity.LATITUDE);
		setTitle(" " + title);
		((TextView) findViewById(R.id.event_title)).setText(title);
		((TextView) findViewById(R.id.event_date)).setText(extras.getString(DrawerActivity.DATE));
		((TextView) findViewById(R.id.event_description)).setText(extras.getString(DrawerActivity.DESCRIPTION));
		((ImageView) findViewById(R.id.event_image)).setImageBitmap(
				BitmapFactory.decodeFile(extras.getString(DrawerActivity.IMAGE_PATH)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_poi, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the map item is handled here. Any other item goes to the framework's default
		// handling.
		if (item.getItemId() != R.id.action_map) {
			return super.onOptionsItemSelected(item);
		}
		GPSAdapter gpsAdapter = new GPSAdapter(this, title, longitude, latitude);
		// GPSAdapter is built fresh on each tap, so it checks the GPS state as it is at that
		// moment.
		if (!gpsAdapter.isGPSConnected()) {
			gpsAdapter.showGPSSettingsAlert();
		} else {
			gpsAdapter.openMap(false);
		}
		return true;
	}
}
