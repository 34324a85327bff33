/*
 * Presents three choices for a resume's visibility and returns the one picked to the calling
 * activity. The ACB208 extra sets the starting look: any non-blank value other than "0" gives the
 * secrecy button the highlighted drawable and white text and greys out the open button. Open
 * returns "n" and secrecy returns "y" under the "data" extra, with the ACB210 extra passed back
 * unchanged. Cancel, or a touch that no button handles, closes the screen without setting a
 * result.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.garterix.zkqyapp.utils.StringUtil;

public class ResumeSettingActivity extends Activity implements View.OnClickListener {
	private Button open_button,secrecy_button,cancel_button;
	private Drawable btnDrawable;
	private Resources resources;
	private Intent intent;
	private Intent intents;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_setting);
		inits();
	}
	private void inits() {
		intents=getIntent();
		open_button=(Button) findViewById(R.id.open_button);//公开简历
		cancel_button=(Button) findViewById(R.id.cancel_button);//取消
		secrecy_button=(Button) findViewById(R.id.secrecy_button);//不公开
		open_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
		secrecy_button.setOnClickListener(this);
		// A blank or missing ACB208 keeps the default styling from the layout, the same as "0".
		if(!StringUtil.isBlank(intents.getStringExtra("ACB208"))){
		if (!intents.getStringExtra("ACB208").equals("0")) {
			resources=getResources();
			btnDrawable = resources.getDrawable(R.drawable.open_on_activate);
			open_button.setBackgroundDrawable(btnDrawable);
			open_button.setTextColor(getResources().getColor(R.color.grey));
			btnDrawable = resources.getDrawable(R.drawable.secrecy);
			secrecy_button.setBackgroundDrawable(btnDrawable);
			secrecy_button.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.cancel_button:
			this.finish();
			break;
		case R.id.open_button:
			intent=new Intent();
			intent.putExtra("data", "n");
			intent.putExtra("ACB210", intents.getStringExtra("ACB210"));
			// RESULT_OK together with the echoed ACB210 lets the caller tell which resume the
			// choice belongs to.
			setResult(RESULT_OK, intent);
			this.finish();
			break;
		case R.id.secrecy_button:
			intent=new Intent();
			intent.putExtra("data", "y");
			intent.putExtra("ACB210", intents.getStringExtra("ACB210"));
			setResult(RESULT_OK, intent);
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
