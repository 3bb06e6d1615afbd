/*
 * Stand-in for the Google Maps API's Marker: the Maps API is served by no registry here.
 * A marker that GoogleMap.addMarker put on the map, with the options it was made from.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}
}
