/*
 * Builds a list of all events: LoadingActivity's important events first, then its other events.
 * Each row shows the title, the date and the image file that LoadingActivity stored for that
 * event. A tap sends the event's fields and image path to DetailedEventActivity. Image files are
 * found by list position alone, so getImagePath depends on LoadingActivity's two lists keeping the
 * same order and sizes as when the list was built.
 */
package com.jaltenix.ips;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltenix.ips.adapter.XMLAdapter;

import java.util.ArrayList;

/**
 * The events list: the important events first, then the events, each with its downloaded image
 **/
public class EventsFragment extends Fragment {

	// Ids of the places that host/promote the events
	private static final int eSTB = 0, eSTS = 1, eSCE = 2, eSE = 3, iPS = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The ArrayList constructor copies the important events, so appending the other events
		// does not change LoadingActivity's list.
		final ArrayList<XMLAdapter.Event> events = new ArrayList<XMLAdapter.Event>(
				LoadingActivity.getEventsImportant());
		events.addAll(LoadingActivity.getEvents());
		ListView eventsList = (ListView) inflater.inflate(R.layout.fragment_events, container, false);
		eventsList.setAdapter(new ArrayAdapter<XMLAdapter.Event>(getActivity(),
				R.layout.events_list_item, events) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused when the list hands one back, and a new row is inflated
				// only otherwise. decodeFile gives null for a missing or undecodable file, which
				// leaves the row's image empty.
				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(
							R.layout.events_list_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.event_title)).setText(getItem(position).title);
				((TextView) convertView.findViewById(R.id.event_date)).setText(getItem(position).date);
				((ImageView) convertView.findViewById(R.id.event_image)).setImageBitmap(
						BitmapFactory.decodeFile(getImagePath(position)));
				return convertView;
			}
		});
		eventsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same combined list that the adapter shows, so the same
				// number also selects the right image path.
				XMLAdapter.Event event = events.get(position);
				Bundle bundle = new Bundle();
				bundle.putString(DrawerActivity.IMAGE_PATH, getImagePath(position));
				bundle.putString(DrawerActivity.TITLE, event.title);
				bundle.putString(DrawerActivity.DATE, event.date);
				bundle.putString(DrawerActivity.DESCRIPTION, event.description);
				bundle.putString(DrawerActivity.LONGITUDE, event.longitude);
				bundle.putString(DrawerActivity.LATITUDE, event.latitude);
				startActivity(new Intent(getActivity(), DetailedEventActivity.class).putExtras(bundle));
			}
		});
		return eventsList;
	}

	/**
	 * Path of the image that LoadingActivity saved for the event at this position of the list
	 **/
	private String getImagePath(int position) {
		// Positions below the important count use the important images' name. Later positions are
		// renumbered from 0 for the normal images. For example, with 3 important events, position
		// 2 gives the important name plus "2.jpg", and position 5 gives the normal name plus
		// "2.jpg".
		int importantQuantity = LoadingActivity.getEventsImportant().size();
		if (position < importantQuantity) {
			return LoadingActivity.getImageDirectory().getPath() + "/"
					+ LoadingActivity.getImagesImportantName() + position + ".jpg";
		}
		return LoadingActivity.getImageDirectory().getPath() + "/"
				+ LoadingActivity.getImagesName() + (position - importantQuantity) + ".jpg";
	}

	/**
	 * The five place ids, 0 to 4, are exposed only through these static getters.
	 */
	public static int geteSTB() {
		return eSTB;
	}

	public static int geteSTS() {
		return eSTS;
	}

	public static int geteSCE() {
		return eSCE;
	}

	public static int geteSE() {
		return eSE;
	}

	public static int getiPS() {
		return iPS;
	}
}
