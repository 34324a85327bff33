/*
 * Previews a captured photo, lets the user turn it in 90-degree steps and saves it under a
 * timestamped name. The saved path is added to the caller's "DATA" list, which is returned as the
 * activity result. The preview bitmap is decoded from the fixed capture file, and pic.jpg under
 * the external storage root is deleted right after. The bitmap is recycled when the screen is
 * destroyed.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.utils.SysUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PicresultActivity extends Activity implements View.OnClickListener {
	private static final String IMAGE_FILE_LOCATION = "/sdcard/pic.jpg";// 临时存放拍照照片
	private Uri imageUri;
	private Button btn_roate;
	// 确定
	private Button btn_ok;
	// 原始图片
	private Bitmap mBitmap;
	private ImageView iv;
	// 用来控制每次旋转多少角度
	private int n = 0;
	private int angleInt = 0;
	private List pathlist;
	String picpath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yulanzhaopian);
		initView();
	}

	public void initView() {
		imageUri = Uri.parse(IMAGE_FILE_LOCATION);
		iv = (ImageView) findViewById(R.id.picresult_iv);
		btn_roate = (Button) findViewById(R.id.btn_picresult_roate);
		btn_ok = (Button) findViewById(R.id.btn_pic_certain);
		getIntent().getExtras();
		// The caller's list of paths; a successful save appends to it and returns it under the
		// same key.
		pathlist = (List) getIntent().getExtras().getSerializable("DATA");
		
		if (imageUri != null) {
			// Decoded through SysUtils with 450 by 450 as the size arguments.
			mBitmap = SysUtils.convertToBitmap(IMAGE_FILE_LOCATION, 450, 450);
			iv.setImageBitmap(mBitmap);
			File picFile = new File(Environment.getExternalStorageDirectory()
					+ "/pic.jpg");
			// After decoding, the image lives only in memory, so later rotations and the save work
			// from the bitmap.
			picFile.delete();
		} else {
			picpath = getIntent().getStringExtra("path");
			if (picpath != null) {
				mBitmap = SysUtils.convertToBitmap(picpath, 450, 450);
				iv.setImageBitmap(mBitmap);
			}
		}
		btn_roate.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_picresult_roate:
			// 每次在当前图片上再转90度
			if (mBitmap != null)
				mBitmap = SysUtils.rotate(mBitmap, 90);
			iv.setImageBitmap(mBitmap);
			break;

		case R.id.btn_pic_certain:

			// With nothing to save the screen closes without setting a result, so the caller
			// receives Android's default RESULT_CANCELED.
			if (mBitmap == null) {
				finish();
				break;
			}

			// The name has one-second resolution, so two saves within the same second produce the
			// same file name.
			String name = DateFormat.format("yyyyMMdd_HHmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";

			File f = SysUtils.saveMyBitmap(name, mBitmap);
			// The result is set only when the saved file exists; otherwise the screen stays open.
			if (f != null && f.exists()) {
				Bundle es = new Bundle();  
				pathlist.add(f.getAbsolutePath());
		        es.putSerializable("DATA", (Serializable) pathlist);
		        Intent intent = new Intent();  
		        intent.putExtras(es);  
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;

		default:
			break;
		}

	}

	private Bitmap decodeUriAsBitmap(Uri uri) {
		// Opens the URI through the content resolver and returns null when the stream cannot be
		// opened.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		// Recycling releases the pixel memory of the last shown bitmap, which may be a rotated
		// copy.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * 设置字体
	 * */
	public void settext(String strName, Button btn) {
		// Loads the typeface from assets on every call, then applies it before setting the button
		// text.
		Typeface fontFace = Typeface.createFromAsset(getAssets(),
				"fonts/heiti.otf");
		btn.setTypeface(fontFace);
		btn.setText(strName);
	}

}
