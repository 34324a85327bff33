/*
 * Confirmation screen whose OK button acts according to the "mark" extra of the launching intent,
 * which must be present. Mark "0" opens login with the passed username and password, "1" returns
 * ACB210 as the result, "2" opens UploadCardActivity with qyname and zzhm, and "10" clears the
 * login preferences, broadcasts "datachanges", opens login and finishes MainActivity. Cancel just
 * closes the dialog.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garterix.zkqyapp.R;

public class DialogActivity extends Activity implements View.OnClickListener {
	private Button but_ok, but_cancel;
	private Intent intent,intents;
	private TextView hint_text;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取Intent传来的参数
		intents = this.getIntent();
		setContentView(R.layout.activity_dialog);
		but_ok = (Button) findViewById(R.id.but_ok);
		but_cancel = (Button) findViewById(R.id.but_cancel);
		hint_text = (TextView) findViewById(R.id.hint_text);
		// The prompt text comes from the "hint" extra.
		hint_text.setText(intents.getStringExtra("hint"));
		but_ok.setOnClickListener(this);
		but_cancel.setOnClickListener(this);
	}
	
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.but_ok:
			//mark:0,注册后登录
			//mark:1,返回所选ACB210
			//mark:2,上传证件
			//mark:10,退出
			
			if (intents.getStringExtra("mark").equals("0")) {
				//注册
				intent = new Intent(DialogActivity.this,LoginActivity.class);
				intent.putExtra("username",intents.getStringExtra("username"));
				System.out.println("+++++++++++++" + intent.getStringExtra("username"));
				intent.putExtra("password",intents.getStringExtra("password"));
				startActivity(intent);
				// With picnooff "1", the upload screen behind this dialog is closed as well, so
				// going back from login does not return to it.
				if (intents.getStringExtra("picnooff").equals("1")) {
					UploadCardActivity.getthis.finish();
				}
				finish();
			}
			if(intents.getStringExtra("mark")
				.equals("1")){
				intent = new Intent();
				intent.putExtra("ACB210",intents.getStringExtra("ACB210"));
				// The caller gets the chosen ACB210 back in the result intent.
				setResult(RESULT_OK, intent);
				finish();
			}
			if(intents.getStringExtra("mark")
				.equals("2")){
				intent = new Intent(DialogActivity.this, UploadCardActivity.class);
				intent.putExtra("qyname",intents.getStringExtra("qyname"));
				intent.putExtra("zzhm",intents.getStringExtra("zzhm"));
				intent.putExtra("mark","2");
				startActivity(intent);					
				finish();
			}
			if(intents.getStringExtra("mark")
			.equals("10")
			){
				SharedPreferences biaoshi,remember_login;
				biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
				remember_login = getSharedPreferences("remember_login", MODE_PRIVATE);
				biaoshi.edit().putString("weburl","");
				// Both preference files are cleared and committed before the broadcast, so
				// listeners read the signed-out state.
				remember_login.edit().clear().commit();
				biaoshi.edit().clear().commit();
				Intent intent = new Intent();
				intent.setAction("datachanges");
				sendBroadcast(intent);	
				Intent intents = new Intent(DialogActivity.this, LoginActivity.class);
				startActivity(intents);
				// The main screen is finished so that login becomes the only screen left after
				// signing out.
				MainActivity.isthis.finish();
				finish();
			}
			break;
		case R.id.but_cancel:
			finish();
			break;
		}
	}
}
