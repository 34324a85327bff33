/*
 * Loads an image file scaled down by a power of two, rotates a bitmap, and writes a bitmap as JPEG
 * into a folder under external storage.
 */
package com.garterix.zkqyapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的读取、旋转和保存
 */
public class SysUtils {

	/**
	 * 按给定宽高缩小读取图片
	 */
	public static Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This first pass only decodes the image bounds into opts and allocates no pixels.
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		// The sample size doubles while the image at half the next scale would still meet both w
		// and h. For example, 4000x3000 with w 1000 and h 750 gives scale 4, since 8 would make it
		// 500x375.
		while (opts.outWidth / (scale * 2) >= w && opts.outHeight / (scale * 2) >= h) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		// A multiple of 360 degrees, or a null bitmap, returns the input itself, so a caller
		// cannot count on getting a new bitmap back.
		if (degrees % 360 == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.setRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
	}

	/**
	 * 保存到 sdcard/zkqy/ 目录，失败返回null
	 */
	public static File saveMyBitmap(String fileName, Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "zkqy");
		// The result of mkdirs is ignored; if the folder cannot be made, FileOutputStream throws
		// and the method returns null.
		dir.mkdirs();
		File f = new File(dir, fileName);
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return f;
	}
}
