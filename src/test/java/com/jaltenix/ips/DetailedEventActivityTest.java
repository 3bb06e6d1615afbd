/*
 * Checks the event details screen reached by tapping the first row of the drawer's events list,
 * and its map action with GPS on and off. details() sets the GPS provider, starts the app online
 * and builds the activity from the intent the drawer started, so each test goes through the real
 * path from the list. assertMapOfTheEvent holds the map intent expected for that event.
 */
package com.jaltenix.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DetailedEventActivityTest {

	/** The details of the first event of the list, opened from the drawer's events list. */
	private static DetailedEventActivity details(boolean gpsEnabled) throws Exception {
		// The provider state is set on the application's LocationManager before anything starts,
		// so it is already in place when the map action is tapped.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, gpsEnabled);
		DrawerActivity drawer = Launch.drawer();
		ListView events = (ListView) drawer.findViewById(R.id.events_list);
		// Row 0 is the important event, since important events are listed first.
		events.performItemClick(events.getChildAt(0), 0, 0);
		// Robolectric only records the started intent; building from it runs the activity as the
		// drawer asked.
		return Robolectric.buildActivity(DetailedEventActivity.class,
				shadowOf(drawer).getNextStartedActivity()).setup().get();
	}

	private static void assertMapOfTheEvent(Intent map) {
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("Abertura do Ano Letivo", map.getStringExtra("title"));
		assertEquals("38.520990", map.getStringExtra("latitude"));
		assertEquals("-8.838210", map.getStringExtra("longitude"));
		// An event's map carries only a title and coordinates, with no "poi" extra, unlike a point
		// of interest's map.
		assertFalse(map.hasExtra("poi"));
	}

	@Test
	public void showsTheEventAndItsMapActionOpensTheMapWhenGpsIsOn() throws Exception {
		DetailedEventActivity details = details(true);
		assertEquals("Abertura do Ano Letivo", ((TextView) details.findViewById(R.id.event_title)).getText());
		assertEquals("15/09/2026", ((TextView) details.findViewById(R.id.event_date)).getText());
		assertEquals("Sessão solene de abertura do ano letivo.",
				((TextView) details.findViewById(R.id.event_description)).getText());
		assertNotNull(((ImageView) details.findViewById(R.id.event_image)).getDrawable());

		// With GPS on, the map action starts the map at once, with no alert.
		shadowOf(details).clickMenuItem(R.id.action_map);

		assertMapOfTheEvent(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void mapActionWithGpsOffShowsTheAlertWhoseContinueOpensTheMap() throws Exception {
		DetailedEventActivity details = details(false);

		shadowOf(details).clickMenuItem(R.id.action_map);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(details.getString(R.string.gps_message), shadowOf(alert).getMessage());
		// While the alert shows, nothing has been started yet.
		assertEquals(null, shadowOf(details).getNextStartedActivity());
		alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The dialog delivers a button click through a message on the main looper, so the looper
		// is run before the started intent is read.
		ShadowLooper.idleMainLooper();

		assertMapOfTheEvent(shadowOf(details).getNextStartedActivity());
	}
}
