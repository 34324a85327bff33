/*
 * Displays a web page loaded from the Api.ABOUT_US address and closes itself when the back button
 * is tapped.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.garterix.zkqyapp.net.Api;

public class AboutUsActivity extends Activity implements View.OnClickListener{
	private Button back_btn;
	/**
	 * Read once per activity instance and passed unchanged to the WebView in onCreate.
	 */
	private String url=Api.ABOUT_US.toString();
	private WebView about_ours;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		
		back_btn=(Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		about_ours=(WebView) findViewById(R.id.about_ours);
		about_ours.loadUrl(url);
	}
	
	/**
	 * Only back_btn registers this listener, and its tap finishes the activity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			 finish();
			break;

		default:
			break;
		}
	}
}
