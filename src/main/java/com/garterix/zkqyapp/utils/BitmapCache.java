/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader, and evicts the least
 * recently used ones once their total byte size exceeds the limit.
 */
package com.garterix.zkqyapp.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * 图片缓存：Volley ImageLoader 用的内存 LRU 缓存
 */
public class BitmapCache implements ImageCache {

	private LruCache<String, Bitmap> mCache;

	public BitmapCache() {
		// 最多缓存 10M
		int maxSize = 10 * 1024 * 1024;
		mCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Size is counted in bytes to match the byte limit; for example, a 100 x 100
				// ARGB_8888 bitmap has 400 bytes per row times 100 rows, so it counts as 40,000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
