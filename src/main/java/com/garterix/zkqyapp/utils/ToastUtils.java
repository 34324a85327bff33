/*
 * Keeps one instance for the whole process, holding the application context and the last toast.
 * Each new message cancels that toast before it shows, so messages replace each other rather than
 * queue.
 */
package com.garterix.zkqyapp.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具，同一时间只显示一个提示
 */
public class ToastUtils {
	private static ToastUtils instance;
	private Context context;
	private Toast toast;

	private ToastUtils(Context context) {
		// The application context is kept, so the singleton does not hold on to the activity of
		// the first caller.
		this.context = context.getApplicationContext();
	}

	public static ToastUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ToastUtils(context);
		}
		return instance;
	}

	public void makeText(String text) {
		makeText(text, Toast.LENGTH_SHORT);
	}

	public void makeText(int resId) {
		makeText(context.getString(resId), Toast.LENGTH_SHORT);
	}

	public void makeText(int resId, int duration) {
		makeText(context.getString(resId), duration);
	}

	/**
	 * duration 为 Toast.LENGTH_SHORT/LENGTH_LONG，或毫秒数（长于2秒按长提示）
	 */
	public void makeText(String text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		// Toast accepts only its two length constants, so other values are mapped: for example,
		// 3000 ms becomes long and 1500 ms becomes short.
		toast = Toast.makeText(context, text,
				duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG
						: Toast.LENGTH_SHORT);
		toast.show();
	}
}
