/*
 * Clips an ImageView's drawing to a circle centred in the view, whose diameter is the smaller of
 * the width and height, so the image shows round.
 */
package com.garterix.zkqyapp.pull_to_refresh_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按控件大小裁成圆形显示
 */
public class CircularImage extends ImageView {

	private Path path = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Resetting each frame keeps only one circle in the path, so a change in size redraws with
		// the new circle instead of adding a second one.
		path.reset();
		path.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
