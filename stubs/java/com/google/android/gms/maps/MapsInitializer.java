/*
 * Stand-in for the Google Maps API's MapsInitializer: the Maps API is served by no registry here.
 * The stand-in map has no services or tiles to load, so it is always ready.
 */
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Setters only store values; the real class also has getters.
 */
public final class MapsInitializer {

	public static final int SUCCESS = 0;

	public static int initialize(Context context) {
		// Always SUCCESS, unlike the real call.
		return SUCCESS;
	}
}
