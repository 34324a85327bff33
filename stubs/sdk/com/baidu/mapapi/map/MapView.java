// Stand-in for the Baidu map SDK (not the real SDK): the map can't be had here. A plain view with no map
// tiles: it draws the markers around the current centre and zoom and turns a tap into the LatLng there.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.Comparator;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	// 没有渲染线程可停
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}

	// 每像素的经度：0 级时一周 256dp，每升一级放大一倍
	private double lngPerPixel() {
		return 360.0 / 256 / Math.pow(2, map.getMapStatus().zoom) / getResources().getDisplayMetrics().density;
	}

	// 每像素的纬度，按中心纬度折算
	private double latPerPixel() {
		return lngPerPixel() * Math.cos(Math.toRadians(map.getMapStatus().target.latitude));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			LatLng centre = map.getMapStatus().target;
			map.click(new LatLng(centre.latitude - (event.getY() - getHeight() / 2f) * latPerPixel(),
					centre.longitude + (event.getX() - getWidth() / 2f) * lngPerPixel()));
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFE8E4D8);
		LatLng centre = map.getMapStatus().target;
		Collections.sort(map.markers, new Comparator<Marker>() {
			public int compare(Marker a, Marker b) {
				return a.options.zIndex - b.options.zIndex;
			}
		});
		for (Marker m : map.markers) {
			Bitmap icon = m.options.icon == null ? null : m.options.icon.bitmap(getResources());
			if (icon == null)
				continue;
			float x = (float) (getWidth() / 2f + (m.getPosition().longitude - centre.longitude) / lngPerPixel());
			float y = (float) (getHeight() / 2f - (m.getPosition().latitude - centre.latitude) / latPerPixel());
			// 图标底边中点对准位置
			canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
		}
	}
}
