/*
 * Drives DrawerActivity after an online start: the events list and its tap into the details,
 * picking a category and the info item in the left drawer, and the back presses that exit through
 * ExitingActivity. Launch supplies the started drawer and the taps on the left drawer, and
 * settle() is run around each open or close so the slide reaches its end.
 */
package com.jaltenix.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

	@Test
	public void eventsListShowsImportantEventsFirstAndATapOpensTheDetails() throws Exception {
		DrawerActivity drawer = Launch.drawer();
		// The expected titles start with a space.
		assertEquals(" Eventos", drawer.getActionBar().getTitle());
		ListView events = (ListView) drawer.findViewById(R.id.events_list);
		// Three rows: one important event and two regular ones, the same counts as the images an
		// online start downloads.
		assertEquals(3, events.getCount());
		View first = events.getChildAt(0);
		assertEquals("Abertura do Ano Letivo", ((TextView) first.findViewById(R.id.event_title)).getText());
		assertEquals("15/09/2026", ((TextView) first.findViewById(R.id.event_date)).getText());
		assertNotNull(((ImageView) first.findViewById(R.id.event_image)).getDrawable());

		// Row 2 is a regular event: 2 minus the one important row gives index 1, hence
		// ImagemDoEvento1.jpg in the image path below.
		events.performItemClick(events.getChildAt(2), 2, 2);

		Intent details = shadowOf(drawer).getNextStartedActivity();
		assertEquals(DetailedEventActivity.class.getName(), details.getComponent().getClassName());
		// The details travel as string extras under the DrawerActivity key constants, coordinates
		// included.
		assertEquals("Jornadas de Informática", details.getStringExtra(DrawerActivity.TITLE));
		assertEquals("20/04/2026", details.getStringExtra(DrawerActivity.DATE));
		assertEquals("38.522680", details.getStringExtra(DrawerActivity.LATITUDE));
		assertEquals("-8.839860", details.getStringExtra(DrawerActivity.LONGITUDE));
		assertEquals(LoadingActivity.getImageDirectory().getPath() + "/ImagemDoEvento1.jpg",
				details.getStringExtra(DrawerActivity.IMAGE_PATH));
	}

	@Test
	public void pickingACategoryInTheLeftDrawerShowsItsPointsOfInterest() throws Exception {
		// category(1) expands the categories group at flat position 1, then taps its child 1 at
		// flat position 3.
		DrawerActivity drawer = Launch.category(1);

		assertTrue(drawer.getFragmentManager().findFragmentById(R.id.frame_container) instanceof POIFragment);
		assertEquals(" Escolas", drawer.getActionBar().getTitle());
		ExpandableListView pois = (ExpandableListView) drawer.findViewById(R.id.poi_expandable_list);
		assertEquals("Escola Superior de Tecnologia de Setúbal", pois.getExpandableListAdapter().getGroup(0));
		ExpandableListView left = (ExpandableListView) drawer.findViewById(R.id.left_drawer);
		// The checked row is the flat position tapped, 2 + 1, and the drawer is closed after the
		// pick.
		assertEquals(3, left.getCheckedItemPosition());
		assertFalse(((DrawerLayout) drawer.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
	}

	@Test
	public void infoIsTheThirdItemOfTheLeftDrawerAfterTheOpenCategories() throws Exception {
		DrawerActivity drawer = Launch.category(0);
		assertEquals(" Alimentação", drawer.getActionBar().getTitle());
		DrawerLayout layout = (DrawerLayout) drawer.findViewById(R.id.drawer_layout);
		layout.openDrawer(Gravity.LEFT);
		// The slide has to end before the tap, as in Launch.category.
		Launch.settle(layout);

		ExpandableListView left = (ExpandableListView) drawer.findViewById(R.id.left_drawer);
		// With the categories group at flat 1 expanded, its five children take flats 2 to 6, so
		// the third group, info, sits at 7; this index moves if the number of categories changes.
		left.performItemClick(null, 7, 7);
		Launch.settle(layout);

		Fragment info = drawer.getFragmentManager().findFragmentById(R.id.frame_container);
		assertTrue(info instanceof InfoFragment);
		assertEquals(7, left.getCheckedItemPosition());
		assertEquals(" Informações", drawer.getActionBar().getTitle());
		// The info fragment's whole view is a TextView holding info_text.
		assertEquals(drawer.getString(R.string.info_text), ((TextView) info.getView()).getText().toString());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		DrawerActivity drawer = Launch.drawer();
		// The first press only shows the exit toast.
		drawer.onBackPressed();
		assertEquals(drawer.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
		// Two seconds of looper time end the window, so the next press counts as a first one again
		// and the activity stays.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		drawer.onBackPressed();
		assertFalse(drawer.isFinishing());

		// This press comes within two seconds of the last, so the activity finishes and starts
		// ExitingActivity.
		drawer.onBackPressed();

		assertTrue(drawer.isFinishing());
		Intent exit = shadowOf(drawer).getNextStartedActivity();
		assertEquals(ExitingActivity.class.getName(), exit.getComponent().getClassName());
		Activity exiting = Robolectric.buildActivity(ExitingActivity.class, exit).setup().get();
		assertFalse(exiting.isFinishing());
		// ExitingActivity finishes itself once two more seconds of looper time pass.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(exiting.isFinishing());
	}
}
