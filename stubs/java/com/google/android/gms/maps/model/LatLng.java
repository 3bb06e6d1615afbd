/*
 * Stand-in for the Google Maps API's LatLng: the Maps API is served by no registry here.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// No clamping or wrapping of values, unlike the real LatLng.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
