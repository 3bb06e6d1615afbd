/*
 * Checks the expanded details row of a point of interest and its icons: which fields show or hide,
 * and the intents for a call, an email, a web link and the map, with the GPS alert when GPS is
 * off. details() and setGpsEnabled() are shared with MapActivityTest. Each test starts the app
 * online with a category picked through Launch.category and reads the intents the drawer starts.
 */
package com.jaltenix.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class POIFragmentTest {

	/** The details of a category's point of interest, expanded in the list as a person expands it. */
	static View details(DrawerActivity drawer, int group) {
		ExpandableListView pois = (ExpandableListView) drawer.findViewById(R.id.poi_expandable_list);
		pois.expandGroup(group);
		// The main looper is run after the expansion so the list's rows are updated before they
		// are read.
		ShadowLooper.idleMainLooper();
		// A point of interest's details are child 0 of its group, and its flat position counts
		// every group and expanded child above it: with only group 1 expanded, group 0 is at 0,
		// group 1 at 1 and the child at 2.
		int flat = pois.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		// A ListView holds views only for its visible rows, so the flat position is shifted by the
		// first visible one to give a child index.
		return pois.getChildAt(flat - pois.getFirstVisiblePosition());
	}

	static void setGpsEnabled(boolean enabled) {
		// The GPS state is set on the application's LocationManager and holds for the rest of the
		// test.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
	}

	private static Intent click(DrawerActivity drawer, View details, int icon) {
		details.findViewById(icon).performClick();
		// Returns null when the tap started nothing, as when the GPS alert shows instead.
		return shadowOf(drawer).getNextStartedActivity();
	}

	@Test
	public void expandedPointOfInterestShowsItsFieldsAndHidesMissingAndEmptyOnes() throws Exception {
		View bar = details(Launch.category(0), 1);

		assertEquals("08h00 - 20h00", ((TextView) bar.findViewById(R.id.poi_schedule_message)).getText().toString());
		// Coordinates show as the latitude, a comma and a space, then the longitude, each with six
		// decimals.
		assertEquals("38.522600, -8.839700", ((TextView) bar.findViewById(R.id.poi_coordinates_message)).getText().toString());
		assertEquals(View.VISIBLE, bar.findViewById(R.id.poi_address_image).getVisibility());
		// The phone and link rows and the email message are hidden here, while the schedule, the
		// coordinates and the address icon show.
		for (int missing : new int[] {R.id.poi_phone_number_title, R.id.poi_phone_number_message,
				R.id.poi_phone_number_image, R.id.poi_email_message, R.id.poi_link_title,
				R.id.poi_link_message, R.id.poi_link_image}) {
			assertEquals(View.GONE, bar.findViewById(missing).getVisibility());
		}
	}

	@Test
	public void detailsIconsCallEmailBrowseAndMap() throws Exception {
		setGpsEnabled(true);
		DrawerActivity drawer = Launch.category(0);
		View cantina = details(drawer, 0);

		Intent call = click(drawer, cantina, R.id.poi_phone_number_image);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:265000001", call.getDataString());

		// The email goes through a chooser wrapping ACTION_SEND, with the point's title as subject
		// and its description as text.
		Intent chooser = click(drawer, cantina, R.id.poi_email_image);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("cantina@ips.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Cantina do Campus", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Refeições completas.", email.getStringExtra(Intent.EXTRA_TEXT));

		Intent browse = click(drawer, cantina, R.id.poi_link_image);
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://www.ips.example/cantina", browse.getDataString());
		// checkLink returns an https link unchanged.
		assertEquals("https://www.ips.example/esce", drawer.checkLink("https://www.ips.example/esce"));

		Intent map = click(drawer, cantina, R.id.poi_address_image);
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// "poi" is 0 here for group 0 of category 0, and the coordinates travel as strings with
		// six decimals.
		assertEquals(0, map.getIntExtra("poi", -1));
		assertEquals("Cantina do Campus", map.getStringExtra("title"));
		assertEquals("38.521400", map.getStringExtra("latitude"));
		assertEquals("-8.839200", map.getStringExtra("longitude"));
	}

	@Test
	public void addressWithGpsOffShowsTheAlertWhoseContinueOpensTheMap() throws Exception {
		setGpsEnabled(false);
		DrawerActivity drawer = Launch.category(3);
		ExpandableListView pois = (ExpandableListView) drawer.findViewById(R.id.poi_expandable_list);
		// Category 3 opens with group 0 already expanded, so its details row is list child 1,
		// right under the group at 0.
		assertTrue(pois.isGroupExpanded(0));
		View residence = pois.getChildAt(1);

		AlertDialog alert = showAlert(drawer, residence);
		// Positive opens the location settings; the click is delivered through the main looper,
		// hence the idle before the intent is read.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(drawer).getNextStartedActivity().getAction());

		// The alert is shown afresh for the second choice.
		alert = showAlert(drawer, residence);
		alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		Intent map = shadowOf(drawer).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The "poi" extra is 3 here although the row is group 0, so it is not the group's index
		// within the category.
		assertEquals(3, map.getIntExtra("poi", -1));
		assertEquals("Residência de Estudantes", map.getStringExtra("title"));
		assertEquals("38.523000", map.getStringExtra("latitude"));
		assertEquals("-8.841000", map.getStringExtra("longitude"));
	}

	private static AlertDialog showAlert(DrawerActivity drawer, View details) {
		// With GPS off the tap starts nothing and shows the alert titled gps_title instead.
		assertEquals(null, click(drawer, details, R.id.poi_address_image));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(drawer.getString(R.string.gps_title), shadowOf(alert).getTitle().toString());
		return alert;
	}
}
