/*
 * Covers MapActivity opened from each of its entry points: a point of interest's address icon, an
 * event's map action, a category's map action in the drawer, and an intent with no extras. Markers
 * are read as the map view's TextView children, and tapping one and then its info window yields
 * the intent MapActivity starts, which a test may build into a DrawerActivity to check where it
 * lands. Every test starts the app online first through Launch, so the downloaded lists and
 * POIData exist.
 */
package com.jaltenix.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.jaltenix.ips.adapter.POIData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	private static MapActivity map(Intent intent) {
		// setup() takes the activity through create, start and resume, so the map and its markers
		// exist when it returns.
		return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
	}

	private static List<String> markers(MapActivity map) {
		MapView mapView = (MapView) map.findViewById(R.id.map);
		List<String> titles = new ArrayList<String>();
		// Markers are the TextView children of the MapView, in child order; children of other
		// types are skipped.
		for (int i = 0; i < mapView.getChildCount(); i++) {
			if (mapView.getChildAt(i) instanceof TextView) {
				titles.add(((TextView) mapView.getChildAt(i)).getText().toString());
			}
		}
		return titles;
	}

	/** Taps a marker, then its info window, and returns the activity that this starts. */
	private static Intent tapInfoWindow(MapActivity map, int marker) {
		MapView mapView = (MapView) map.findViewById(R.id.map);
		// marker is used both as a MapView child index and as an index into markers(), so the two
		// agree only while every child before it is a TextView.
		mapView.getChildAt(marker).performClick();
		// The tapped marker's info window holds the view with R.id.title, whose text must match
		// that marker's title.
		View title = mapView.findViewById(R.id.title);
		assertEquals(markers(map).get(marker), ((TextView) title).getText().toString());
		((View) title.getParent()).performClick();
		return shadowOf(map).getNextStartedActivity();
	}

	private static LatLng camera(MapActivity map) {
		// The camera target is the point the map is centred on.
		return ((MapView) map.findViewById(R.id.map)).getMap().getCameraPosition().target;
	}

	@Test
	public void poiMarkerInfoWindowReopensTheDrawerOnThatPointOfInterest() throws Exception {
		// With GPS on, the address icon opens the map directly, without the alert.
		POIFragmentTest.setGpsEnabled(true);
		DrawerActivity drawer = Launch.category(0);
		// Group 1 of category 0 is the point of interest whose single marker is checked below.
		POIFragmentTest.details(drawer, 1).findViewById(R.id.poi_address_image).performClick();
		MapActivity map = map(shadowOf(drawer).getNextStartedActivity());
		assertEquals(Arrays.asList("Bar da ESTS"), markers(map));
		// The camera is centred on that point's latitude.
		assertEquals(38.5226, camera(map).latitude, 1e-9);

		Intent reopen = tapInfoWindow(map, 0);

		assertEquals(DrawerActivity.class.getName(), reopen.getComponent().getClassName());
		// The intent back to the drawer clears the activities above it, and building the drawer
		// from it restores the category's title and expands the same group, 1.
		assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		DrawerActivity shown = Robolectric.buildActivity(DrawerActivity.class, reopen).setup().get();
		assertEquals(" Alimentação", shown.getActionBar().getTitle());
		assertTrue(((ExpandableListView) shown.findViewById(R.id.poi_expandable_list)).isGroupExpanded(1));
	}

	@Test
	public void eventMarkerInfoWindowOpensThatEventsDetails() throws Exception {
		POIFragmentTest.setGpsEnabled(true);
		DrawerActivity drawer = Launch.drawer();
		ListView events = (ListView) drawer.findViewById(R.id.events_list);
		// Row 1 is the first regular event, after the one important row, hence ImagemDoEvento0.jpg
		// below.
		events.performItemClick(events.getChildAt(1), 1, 1);
		DetailedEventActivity details = Robolectric.buildActivity(DetailedEventActivity.class,
				shadowOf(drawer).getNextStartedActivity()).setup().get();
		shadowOf(details).clickMenuItem(R.id.action_map);
		MapActivity map = map(shadowOf(details).getNextStartedActivity());
		assertEquals(Arrays.asList("Semana Académica"), markers(map));

		// An event marker's info window starts the drawer, which then at once starts that event's
		// details.
		DrawerActivity shown = Robolectric.buildActivity(DrawerActivity.class, tapInfoWindow(map, 0)).setup().get();

		Intent reopened = shadowOf(shown).getNextStartedActivity();
		assertEquals(DetailedEventActivity.class.getName(), reopened.getComponent().getClassName());
		assertEquals("Semana Académica", reopened.getStringExtra(DrawerActivity.TITLE));
		assertEquals(LoadingActivity.getImageDirectory().getPath() + "/ImagemDoEvento0.jpg",
				reopened.getStringExtra(DrawerActivity.IMAGE_PATH));
	}

	@Test
	public void categoryMapFromTheDrawerAndTheRightDrawerSwitchCategories() throws Exception {
		DrawerActivity drawer = Launch.category(2);
		shadowOf(drawer).clickMenuItem(R.id.action_map);
		Intent intent = shadowOf(drawer).getNextStartedActivity();
		// The map intent carries the category index as its "position" extra, 2 here.
		assertEquals(2, intent.getIntExtra("position", -1));
		MapActivity map = map(intent);
		assertEquals(Arrays.asList("Paragem do Campus", "Estação de Setúbal"), markers(map));
		ListView right = (ListView) map.findViewById(R.id.right_drawer);
		// The right drawer's checked row follows that extra.
		assertEquals(2, right.getCheckedItemPosition());
		assertEquals("Serviços", ((TextView) right.getChildAt(4).findViewById(R.id.title)).getText());

		// Tapping row 4 replaces the markers with that category's points of interest.
		right.performItemClick(right.getChildAt(4), 4, 4);

		assertEquals(Arrays.asList("Serviços Académicos", "Biblioteca"), markers(map));
	}

	@Test
	public void mapWithoutExtrasCentresOnTheCampusAndItsTypeDialogChangesTheType() throws Exception {
		// The app is started online first, as in the other tests, so its downloaded files and
		// POIData are in place.
		Launch.online();
		MapActivity map = map(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class));
		assertEquals(0, markers(map).size());
		// With no extras there are no markers and the camera takes its default centre.
		assertEquals(38.521855, camera(map).latitude, 1e-9);
		assertEquals(-8.838985, camera(map).longitude, 1e-9);

		shadowOf(map).clickMenuItem(R.id.action_map_type);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog opens with the normal type checked; picking satellite both sets the map type
		// and dismisses the dialog.
		assertTrue(((RadioButton) dialog.findViewById(R.id.radio_normal)).isChecked());
		dialog.findViewById(R.id.radio_satellite).performClick();

		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, ((MapView) map.findViewById(R.id.map)).getMap().getMapType());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void expandTogglesTheRightDrawerAndUpGoesBack() throws Exception {
		Launch.online();
		MapActivity map = map(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class));
		DrawerLayout layout = (DrawerLayout) map.findViewById(R.id.drawer_layout_map);

		shadowOf(map).clickMenuItem(R.id.action_expand);
		// Robolectric draws no frames, so settle() runs the slide to its end before the drawer's
		// state is read.
		Launch.settle(layout);
		assertTrue(layout.isDrawerOpen(Gravity.RIGHT));
		shadowOf(map).clickMenuItem(R.id.action_expand);
		Launch.settle(layout);
		assertFalse(layout.isDrawerOpen(Gravity.RIGHT));

		// Up finishes the map and records in the serialized POIData that the app came back from
		// the map.
		shadowOf(map).clickMenuItem(android.R.id.home);

		assertTrue(map.isFinishing());
		assertTrue(POIData.loadSerializedObject(map).isBackFromPoiMap());
	}
}
