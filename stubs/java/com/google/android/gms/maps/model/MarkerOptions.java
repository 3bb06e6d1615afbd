/*
 * Stand-in for the Google Maps API's MarkerOptions: the Maps API is served by no registry here.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	LatLng position;
	String title, snippet;
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		// A null position is accepted; the real method throws.
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
