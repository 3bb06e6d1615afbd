/*
 * Stand-in for the Google Maps API's GoogleMap: the Maps API is served by no registry here.
 * It keeps the map's state (markers, camera, map type) and shows each marker in its MapView as a
 * view with the marker's title; a tap on it shows the marker's info window, and a tap on that
 * calls the OnInfoWindowClickListener.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private CameraPosition cameraPosition;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;

	GoogleMap(MapView mapView) {
		this.mapView = mapView;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(options);
		TextView markerView = new TextView(mapView.getContext());
		markerView.setText(marker.getTitle());
		markerView.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().resourceId, 0, 0, 0);
		markerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showInfoWindow(marker);
			}
		});
		mapView.addView(markerView);
		return marker;
	}

	private void showInfoWindow(final Marker marker) {
		// The Maps API falls back to its default title window when no adapter is set or both
		// methods return null. This stub needs an adapter and a non-null view.
		View infoWindow = infoWindowAdapter.getInfoWindow(marker);
		if (infoWindow == null) {
			infoWindow = infoWindowAdapter.getInfoContents(marker);
		}
		if (infoWindow.getParent() != null) {
			((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
		}
		infoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onInfoWindowClickListener != null) {
					onInfoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		mapView.addView(infoWindow);
	}

	public void clear() {
		mapView.removeAllViews();
	}

	/**
	 * The stub jumps straight to the update's position, whereas the real map animates the camera
	 * over time.
	 */
	public void animateCamera(CameraUpdate update) {
		cameraPosition = update.cameraPosition;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMapType(int type) {
		mapType = type;
	}
}
