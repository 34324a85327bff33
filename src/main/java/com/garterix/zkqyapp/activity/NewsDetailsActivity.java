/*
 * Shows a web page and a title taken from the launching intent's "url" and "name" extras; the back
 * button closes the screen.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.garterix.zkqyapp.R;

public class NewsDetailsActivity extends Activity {
	private WebView news_details;
	private Intent intents;
	private Button back_btn;
	private TextView top_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);
		news_details=(WebView) findViewById(R.id.news_details);
		back_btn = (Button) findViewById(R.id.back_btn);
		top_text=(TextView) findViewById(R.id.top_text);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();	
			}
		});
		intents=getIntent();
		// The parameter is appended with "&", so the url extra must already carry a query string;
		// for example "page?id=5" becomes "page?id=5&showType=mobile".
		news_details.loadUrl(intents.getStringExtra("url")+"&showType="+"mobile");
		System.out.println("++++++++++"+intents.getStringExtra("url")+"&showType="+"mobile");
		top_text.setText(intents.getStringExtra("name"));
	}

}
