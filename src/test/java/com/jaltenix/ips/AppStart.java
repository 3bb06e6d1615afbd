package com.jaltenix.ips;

import android.widget.ListView;

import com.jaltenix.ips.adapter.XMLAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: the app from its launcher activity under Robolectric, ending on the events list. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		DrawerActivity drawer = Launch.drawer();
		System.out.println("== " + drawer.getActionBar().getTitle());
		ListView events = (ListView) drawer.findViewById(R.id.events_list);
		// getCount counts the adapter's items, so rows laid out off screen are printed too.
		for (int i = 0; i < events.getCount(); i++) {
			// Each item must be an XMLAdapter.Event, or the cast throws ClassCastException.
			XMLAdapter.Event event = (XMLAdapter.Event) events.getItemAtPosition(i);
			System.out.println(event.date + "  " + event.title);
		}
	}
}
