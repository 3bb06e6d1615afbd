/*
 * Stand-in for the Google Maps API's BitmapDescriptor: the Maps API is served by no registry here.
 * It names the drawable resource of a marker's icon.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
