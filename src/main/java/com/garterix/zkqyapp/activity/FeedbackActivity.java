/*
 * Collects a feedback subject and body, then sends them with the "aab001" value saved at login to
 * the FEEDBACK_ADD endpoint through a NormalPostRequest on a Volley queue. A click on the submit
 * button checks both fields, shows a progress dialog and starts a Threads runnable that only
 * builds and enqueues the request. The Volley callbacks report the outcome by sending message
 * codes to the hands Handler, which dismisses the dialog and shows a toast. A positive server
 * result also closes the screen. The queue, the dialog and the handler are activity fields shared
 * between the click path and the callbacks.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 反馈界面
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

	private EditText zhuti_edit, yijian_edit;
	private Button finsh_btn, back_btn;

	/**
	 * Built once per instance from the API base and the feedback path; Threads receives this value
	 * and keeps its own copy.
	 */
	private String url = Api.BASE_URI+ Api.FEEDBACK_ADD.toString();

	private RequestQueue mRequestQueue;
	private SharedPreferences biaoshi;
	private ProgressDialog progressDialog;
	private String result;
	private Handler hands;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue created in init so its dispatcher threads end with the activity.
		mRequestQueue.stop();
		super.onDestroy();
	}

	private void init() {
		zhuti_edit = (EditText) findViewById(R.id.zhuti_edit);
		yijian_edit = (EditText) findViewById(R.id.yijian_edit);
		finsh_btn = (Button) findViewById(R.id.finsh_btn);
		finsh_btn.setOnClickListener(this);

		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		mRequestQueue = Volley.newRequestQueue(this);

		// These are the same "denglu" preferences that LoginActivity.result fills; Threads reads
		// key "aab001" from here and sends an empty string if nothing was stored.
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);

		// Bound to the UI thread's looper because init runs in onCreate, so codes sent from the
		// Volley callbacks are handled there. Codes: 11 empty reply, 1 success, 2 blank or
		// non-positive result, 3 Volley error; each case dismisses the dialog opened in onClick.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 11:
					if (progressDialog.isShowing()&&progressDialog!=null) {
						progressDialog.dismiss();
					}
					
					ToastUtils.getInstance(getApplicationContext()).makeText("未获取到数据");
					break;
				case 1:
					if (progressDialog.isShowing()&&progressDialog!=null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext())
							.makeText("上传反馈成功");
					break;
				case 2:
					if (progressDialog.isShowing()&&progressDialog!=null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext())
							.makeText("上传反馈失败");
					break;
				case 3:
					if (progressDialog.isShowing()&&progressDialog!=null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext())
							.makeText(R.string.toast_network_null);
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.finsh_btn:
			if (StringUtil.isBlank(zhuti_edit.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入意见主题");
				return;
			}
			if (StringUtil.isBlank(yijian_edit.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入意见内容");
				return;
			}
			// Both fields are checked before the dialog is created, so the dialog is shown only
			// when a request is actually started.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			
			new Thread(new Threads(url)).start();

			break;

		}
	}

	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Request<JSONObject> request;
		private Map<String, String> params;

		public Threads(String url) {
			this.url = url;

		}

		@Override
		public void run() {
			// Subject and body are trimmed here, after onClick has already rejected blank input.
			params = new HashMap<String, String>();
			params.put("AAB001", biaoshi.getString("aab001", ""));
			params.put("zt", zhuti_edit.getText().toString().trim());
			params.put("nr", yijian_edit.getText().toString().trim());

			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							System.out.println("++++++++"
									+ jsonObject.toString());
							if (StringUtil.isBlank(jsonObject.toString())) {
								hands.sendEmptyMessage(11);
							} else {
								result = PullUtil.getResult(jsonObject
										.toString());
								if(StringUtil.isBlank(result)){
									hands.sendEmptyMessage(2);
								}else{
								// The server's result is read as an integer: "3" gives 3 and
								// counts as success (code 1, screen closes), while "0" or "-1"
								// yields code 2.
								int Result = Integer.parseInt(result);
								if ((Result) > 0) {
									hands.sendEmptyMessage(1);
									finish();
								} else {
									hands.sendEmptyMessage(2);
								}
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							hands.sendEmptyMessage(3);
							Log.e(TAG, volleyError.getMessage(), volleyError);

						}
					});

			mRequestQueue.add(request);
		}
	}
}
