/*
 * Changes the logged-in user's password. When the "reset" extra is 2, it instead sets a new
 * password for the phone number in "pnum", sending the "yzm" extra in place of the old password. A
 * click on the finish button runs its checks in order and stops at the first that fails. A
 * background thread then queues a Volley POST, whose listener stores the server's result string in
 * the shared result field. The listener then signals the Handler with 1 for a non-blank result or
 * 2 for a blank result or a request error. The Handler dismisses the progress dialog and turns the
 * numeric result into a toast.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码；reset为2时是找回密码后按手机号重置密码，不需要原密码
 */
public class ChangePasswordActivity extends Activity implements View.OnClickListener {
	private Button back_btn, finsh_btn;
	private TextView top_text;
	private LinearLayout old_psw;
	private EditText text_old_password, text_new_password, text_ensure_password;
	/**
	 * 2 selects reset mode; any other value, including the default 0 when the extra is absent,
	 * selects change mode.
	 */
	private int reset;
	private String pnum;
	private Handler hands;
	private ProgressDialog progressDialog;
	/**
	 * Written by the response listener just before it sends message 1, and read by the Handler
	 * only for that message.
	 */
	private String result;
	/**
	 * Static, and replaced by a new queue each time init runs.
	 */
	private static RequestQueue mRequestQueue;
	// 用户信息
	private SharedPreferences biaoshi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		init();
	}

	private void init() {
		reset = getIntent().getIntExtra("reset", 0);
		pnum = getIntent().getStringExtra("pnum");
		back_btn = (Button) findViewById(R.id.back_btn);
		finsh_btn = (Button) findViewById(R.id.finsh_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		old_psw = (LinearLayout) findViewById(R.id.old_psw);
		text_old_password = (EditText) findViewById(R.id.text_old_password);
		text_new_password = (EditText) findViewById(R.id.text_new_password);
		text_ensure_password = (EditText) findViewById(R.id.text_ensure_password);
		back_btn.setOnClickListener(this);
		finsh_btn.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		if (reset == 2) {
			top_text.setText("重置密码");
			old_psw.setVisibility(View.GONE);
		} else {
			top_text.setText("修改密码");
		}
		// Created in init on the main thread, so handleMessage runs on the UI thread, where the
		// toasts and finish calls are made.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case 1:
					// A positive value, e.g. "1", means success; "-1" means the old password was
					// wrong; 0 or any other negative value gives the generic failure toast.
					int rs = Integer.parseInt(result);
					if (rs > 0) {
						ToastUtils.getInstance(getApplicationContext()).makeText("密码修改成功");
						// In reset mode, success opens the login screen before finishing; in
						// change mode it only finishes back to the previous screen.
						if (reset == 2) {
							// 重置后回到登录界面
							startActivity(new Intent(ChangePasswordActivity.this,
									LoginActivity.class));
						}
						finish();
					} else if (rs == -1) {
						ToastUtils.getInstance(getApplicationContext()).makeText("原密码错误");
					} else {
						ToastUtils.getInstance(getApplicationContext()).makeText("密码修改失败");
					}
					break;
				case 2:
					ToastUtils.getInstance(getApplicationContext()).makeText("请求出错！");
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finsh_btn:
			String oldpsw = text_old_password.getText().toString().trim();
			String newpsw = text_new_password.getText().toString().trim();
			// The old-password check is skipped in reset mode because that field is hidden there.
			if (reset != 2 && StringUtil.isBlank(oldpsw)) {
				ToastUtils.getInstance(this).makeText("请输入原密码");
			} else if (StringUtil.isBlank(newpsw)) {
				ToastUtils.getInstance(this).makeText("请输入新密码");
			} else if (StringUtil.containsAny(newpsw)) {
				ToastUtils.getInstance(this).makeText(R.string.toast_feifazifu);
			} else if (!newpsw.equals(text_ensure_password.getText().toString().trim())) {
				ToastUtils.getInstance(this).makeText("两次输入的密码不一致");
			} else if (!NetworkControl.getNetworkState(getApplicationContext())) {
				ToastUtils.getInstance(this).makeText(R.string.toast_network);
			} else {
				Map<String, String> params = new HashMap<String, String>();
				// Reset mode sends the phone number and code from the intent. Change mode sends
				// the member id stored under "CCMU01" in the "denglu" preferences (an empty string
				// if absent) and the old password. Both modes send the new password.
				if (reset == 2) {
					params.put("pnum", pnum);
					params.put("yzm", getIntent().getStringExtra("yzm"));
				} else {
					params.put("mid", biaoshi.getString("CCMU01", ""));
					params.put("oldpassword", oldpsw);
				}
				params.put("password", newpsw);
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();
				// The thread only builds and enqueues the request; Volley performs the network
				// call and delivers the listener callbacks.
				new Thread(new Threads(Api.BASE_URI + Api.CHANGE_PSW, params)).start();
			}
			break;
		}
	}

	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url;
		private Map<String, String> params;

		public Threads(String url, Map<String, String> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			Request<JSONObject> request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// A blank result is reported as a request error (2) rather than as a
							// failed change.
							result = PullUtil.getResult(response.toString());
							if (StringUtil.isBlank(result)) {
								hands.sendEmptyMessage(2);
							} else {
								hands.sendEmptyMessage(1);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e(TAG, error.getMessage(), error);
							hands.sendEmptyMessage(2);
						}
					});
			mRequestQueue.add(request);
		}
	}
}
