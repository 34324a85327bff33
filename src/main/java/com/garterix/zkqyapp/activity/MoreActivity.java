/*
 * Shows a menu window that closes on any touch its rows don't consume. Settings opens on top of
 * the menu and feedback replaces it. The login row asks DialogActivity to confirm logout when the
 * "denglu" preferences hold a non-empty CCMU01, and otherwise opens LoginActivity.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.garterix.zkqyapp.R;

public class MoreActivity extends Activity implements View.OnClickListener {
	private RelativeLayout relative_more_item_sz;
	private RelativeLayout relative_more_item_dl;
	private RelativeLayout relative_more_item_yjfk;
	private Intent intents;
	private SharedPreferences biaoshi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// Stretching the window to fill the screen lets touches outside the rows reach
		// onTouchEvent, which closes the menu.
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		biaoshi=getSharedPreferences("denglu", MODE_PRIVATE);
		relative_more_item_sz = (RelativeLayout) findViewById(R.id.relative_more_item_sz);
		relative_more_item_dl = (RelativeLayout) findViewById(R.id.relative_more_item_dl);
		relative_more_item_yjfk = (RelativeLayout) findViewById(R.id.relative_more_item_yjfk);
		relative_more_item_yjfk.setOnClickListener(this);
		relative_more_item_sz.setOnClickListener(this);
		relative_more_item_dl.setOnClickListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	        // Any touch that a clickable row does not take closes the menu.
	        finish();
	        return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_more_item_sz:
			intents = new Intent(MoreActivity.this, SettingActivity.class);
			// Settings is the only row that leaves this menu open underneath.
			startActivity(intents);
			break;
		case R.id.relative_more_item_yjfk:
			intents = new Intent(MoreActivity.this, FeedbackActivity.class);
			startActivity(intents);
			finish();
			break;
		case R.id.relative_more_item_dl:
			// A non-empty CCMU01 is treated as logged in. DialogActivity gets the confirmation
			// text as "hint" and the value "10" as "mark".
			if(!biaoshi.getString("CCMU01", "").equals("")){
				Intent intent = new Intent(this,DialogActivity.class);
				intent.putExtra("hint", "确定要注销登录吗？");
				intent.putExtra("mark", "10");
				startActivity(intent);
				finish();
			}else {
				intents = new Intent(MoreActivity.this, LoginActivity.class);
				startActivity(intents);
				finish();
			}
			break;
		default:
			break;
		}

	}
}
