package com.garterix.zkqyapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.LoginActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start example (README): opens the launcher screen against the stub server, prints the
 * texts on it and writes a PNG of it to target/start.png. Not part of the test run.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		// With empty prefs and no remembered login, the screen stays open to be drawn.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		print(root);
		// setup() has laid out the decor view; a zero size would make createBitmap throw. NATIVE
		// graphics mode lets draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen written to target/start.png");
	}

	private void print(View view) {
		// EditText is checked before TextView because it is a TextView; its hint is printed in
		// brackets before the text.
		if (view instanceof EditText) {
			System.out.println("[" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
		} else if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
