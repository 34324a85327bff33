// Stand-in for the Baidu map SDK (not the real SDK): the map can't be had here. A point by latitude and longitude.
package com.baidu.mapapi.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
