/*
 * Shows the registration notice page from Api.REGISTER_NOTICE inside a WebView. The address is
 * read when the field is initialised, and loading starts in onCreate right after the layout is
 * set. The back button only finishes the activity.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.garterix.zkqyapp.net.Api;

public class RegisterNoticeActivity extends Activity {

	private WebView register_notice;
	private Button back_btn;
	private String url = Api.REGISTER_NOTICE.toString();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_notice);
		register_notice = (WebView) findViewById(R.id.register_notice);
		register_notice.loadUrl(url);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
