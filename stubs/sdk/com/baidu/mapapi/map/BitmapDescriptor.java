// Stand-in for the Baidu map SDK (not the real SDK): the map can't be had here. A marker icon from the app's drawables.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {

	final int resId;
	private Bitmap bitmap;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	// 画图时才解码
	Bitmap bitmap(Resources res) {
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(res, resId);
		return bitmap;
	}

	public void recycle() {
		if (bitmap != null)
			bitmap.recycle();
		bitmap = null;
	}
}
