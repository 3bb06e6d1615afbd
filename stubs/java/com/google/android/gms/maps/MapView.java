/*
 * Stand-in for the Google Maps API's MapView: the Maps API is served by no registry here.
 * It draws no map: its GoogleMap keeps the map's state and shows each marker and info window
 * as a child view of this layout.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private GoogleMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
		map = new GoogleMap(this);
	}

	public GoogleMap getMap() {
		return map;
	}

	public void onResume() {
		// no tiles to reload: the stand-in draws no map
	}

	public void onPause() {
		// no tiles to stop drawing and no location to stop following: the stand-in draws no map
	}

	public void onSaveInstanceState(Bundle outState) {
		// nothing kept across a restart: onCreate builds a new map, and its activity fills it again
	}

	public void onLowMemory() {
		// no tiles to free: the stand-in draws no map
	}

	public void onDestroy() {
		map.clear();
	}
}
