/*
 * Stand-in for the Google Maps API's UiSettings: the Maps API is served by no registry here.
 * It keeps the settings; the stand-in map draws no controls.
 */
package com.google.android.gms.maps;

public class UiSettings {

	private boolean myLocationButtonEnabled, zoomControlsEnabled, compassEnabled,
			rotateGesturesEnabled, zoomGesturesEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}
}
