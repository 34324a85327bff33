// Stand-in for the Baidu map SDK (not the real SDK): the map can't be had here. Holds the map's status
// and markers for its MapView and hands the view's taps to the click listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final MapView view;
	private OnMapClickListener clickListener;
	private MapStatus status = new MapStatus.Builder().build();
	final List<Marker> markers = new ArrayList<Marker>();

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	void click(LatLng point) {
		if (clickListener != null)
			clickListener.onMapClick(point);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
		view.invalidate();
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = new Marker((MarkerOptions) options);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public void clear() {
		markers.clear();
		view.invalidate();
	}

	// 没有定位服务，“我的位置”无从显示
	public void setMyLocationEnabled(boolean enabled) {
	}
}
