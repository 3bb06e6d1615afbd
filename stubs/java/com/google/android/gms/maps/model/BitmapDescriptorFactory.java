/*
 * Stand-in for the Google Maps API's BitmapDescriptorFactory: the Maps API is served by no registry here.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		// No check that maps were initialized, unlike the real factory.
		return new BitmapDescriptor(resourceId);
	}
}
