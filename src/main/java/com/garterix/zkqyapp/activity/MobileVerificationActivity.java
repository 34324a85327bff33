/*
 * Drives one phone-number screen in two modes picked by the launching intent's "flag" extra: phone
 * authentication (1) or password recovery (any other value). The mode sets the title and hint, and
 * it decides which endpoint each button uses. Tapping the code link checks the number, shows a
 * progress dialog and starts a 60-second countdown on handler. It also runs a Threads worker that
 * builds a POST request and adds it to the shared Volley queue. A positive reply stores the sent
 * number in autInf, which the next button later checks before it submits the code or moves to
 * ChangePasswordActivity. Outcomes reach the UI as messages to hands or handler.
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
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.bean.GetAuthenticatBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MobileVerificationActivity extends Activity implements
		View.OnClickListener {

	private Button back_btn;
	private Button next_button;
	private EditText back_password_edit_phone_number;
	private EditText back_password_identifying_code;
	private TextView get_identifyingde_text;
	// 成为验证的标示
	private int flag = 0;
	private TextView top_text;
	private Intent intent;
	/**
	 * Seconds left before another code can be requested; handler lowers it once per tick and sets
	 * it back to 60 when it reaches zero.
	 */
	private int recLen = 60;
	/**
	 * Reports request results: what 1 shows an information-error toast and what 2 a success toast,
	 * and both first dismiss the progress dialog.
	 */
	private Handler hands;
	/**
	 * Replaced with a new dialog each time a request starts; the handlers and listeners dismiss
	 * whichever dialog is current.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Server result string, parsed as an integer; any value above zero counts as success.
	 */
	private String result;
	private GetAuthenticatBean bean;
	// 已发过验证码的手机号，验证码由服务器核对
	private String autInf;
	// 获得验证码网址
	private String url1 = Api.BASE_URI + Api.GET_AUT.toString();
	// 找回密码网址
	private String url2 = Api.BASE_URI + Api.FIND_PSW.toString();
	// 认证网址
	private String url3 = Api.BASE_URI + Api.AD_AUT.toString();
	/**
	 * One queue per activity instance, stopped in onDestroy.
	 */
	private RequestQueue mRequestQueue;
	// 用户信息
	private SharedPreferences biaoshi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_password);
		init();
	}

	private void init() {
		intent = getIntent();
		// A missing extra gives 0, so recovery mode is the default.
		flag = intent.getIntExtra("flag", 0);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		next_button = (Button) findViewById(R.id.next_button);
		next_button.setOnClickListener(this);
		back_password_edit_phone_number = (EditText) findViewById(R.id.back_password_edit_phone_number);
		back_password_identifying_code = (EditText) findViewById(R.id.back_password_identifying_code);
		top_text = (TextView) findViewById(R.id.top_text);
		get_identifyingde_text = (TextView) findViewById(R.id.get_identifyingde_text);
		get_identifyingde_text.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		// 读取用户信息
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		if (flag == 1) {
			top_text.setText("手机认证");
			back_password_edit_phone_number.setHint("请输入需要认证的手机号码");
		} else {
			top_text.setText("找回密码");
			back_password_edit_phone_number.setHint("请输入注册时填写的手机号码");
		}
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// 关闭进度条
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext())
							.makeText("信息有误");
					break;
				case 2:
					// 关闭进度条
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext())
							.makeText("认证成功！");
					break;
				default:
					break;
				}
			}

		};
	}

	/**
	 * What 1 is a one-second tick that reposts itself while recLen stays above zero. Starting from
	 * 60, the label shows 59, 58 and so on, and the 60th tick restores the resend text, makes it
	 * clickable again and resets recLen. What 2 shows a success toast and what 3 a request-error
	 * toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) { // What 用于用来区分消息是来自那个函数
			case 1:
				// 关闭进度条
				if (progressDialog.isShowing() && progressDialog != null) {
					progressDialog.dismiss();
				}
				recLen--;
				if (recLen > 0) {
					get_identifyingde_text.setText("重新获取（" + recLen + "）秒");
					// 设置不可点击
					get_identifyingde_text.setClickable(false);
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				} else {
					// 设置可点击
					get_identifyingde_text.setText("重新获取验证码");
					get_identifyingde_text.setClickable(true);
					recLen = 60;
				}
				break;
			case 2:
				// 关闭进度条
				if (progressDialog.isShowing() && progressDialog != null) {
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"成功认证手机号！");
				break;
			case 3:
				// 关闭进度条
				if (progressDialog.isShowing() && progressDialog != null) {
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext())
						.makeText("请求出错！");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.get_identifyingde_text:
			// When offline, the branch stops before any validation, dialog or countdown.
			if (!NetworkControl.getNetworkState(getApplicationContext())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_network);
				break;
			}
			if (StringUtil.isBlank(back_password_edit_phone_number.getText()
					.toString().trim())) {
				ToastUtils.getInstance(this).makeText("请输入手机号码");
			} else if (StringUtil.checkMobilephone(
					back_password_edit_phone_number.getText().toString().trim())) {
				// In authentication mode a code is requested only when a saved CCMU01 value
				// exists, because Threads sends that value as "mid".
				if (flag == 1) {
					if (StringUtil.isBlank(biaoshi.getString("CCMU01", ""))) {
						ToastUtils.getInstance(this).makeText("登录状态下才能认证手机号哦！");
					} else {
						progressDialog = new ProgressDialog(this);
						progressDialog.setTitle("");
						progressDialog.setMessage("正在加载...");
						progressDialog.show();

						// The request is queued from a worker thread. The countdown starts at once
						// without waiting for the reply, so the link stays disabled for the full
						// 60 seconds whatever the outcome.
						new Thread(new Threads(url1, 1)).start();

						countSecond();
					}
				} else {
					progressDialog = new ProgressDialog(this);
					progressDialog.setTitle("");
					progressDialog.setMessage("正在加载...");
					progressDialog.show();

					// Recovery mode sends no "mid", so it needs no saved login.
					new Thread(new Threads(url2, 2)).start();

					countSecond();

				}
			} else {
				ToastUtils.getInstance(this).makeText("手机号码错误");
			}
			break;
		case R.id.next_button:
			if (!NetworkControl.getNetworkState(getApplicationContext())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_network);
				break;
			}
			if (StringUtil.isBlank(back_password_edit_phone_number.getText()
					.toString().trim())) {
				ToastUtils.getInstance(this).makeText("请输入手机号码");
			} else if (!StringUtil.checkMobilephone(back_password_edit_phone_number
					.getText().toString().trim())) {
				ToastUtils.getInstance(this).makeText("请输入正确的手机号码");
			} else if (StringUtil.isBlank(back_password_identifying_code
					.getText().toString().trim())) {
				ToastUtils.getInstance(this).makeText("请输入手机验证码");
			} else if (StringUtil
					.compareBsString(
							autInf,
							back_password_edit_phone_number.getText().toString()
									.trim())) {
				// Reached only when StringUtil.compareBsString accepts autInf, which is set only
				// after a positive code reply, against the number now entered. Authentication
				// posts the entered code to the server. Recovery passes the number, the code and
				// reset 2 to ChangePasswordActivity and closes this screen.
				if (flag == 1) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setTitle("");
					progressDialog.setMessage("正在加载...");
					progressDialog.show();

					new Thread(new Threads(url3, 3)).start();
				} else {
					Intent intent = new Intent(this,
							ChangePasswordActivity.class);
					intent.putExtra("reset", 2);
					intent.putExtra("pnum", back_password_edit_phone_number
							.getText().toString().trim());
					intent.putExtra("yzm", back_password_identifying_code
							.getText().toString().trim());
					startActivity(intent);
					finish();
				}
			} else {
				ToastUtils.getInstance(this).makeText("手机验证码错误");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Schedules the first tick one second ahead and shows 60 straight away; from then on handler
	 * counts down from 59.
	 */
	private void countSecond() {
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 1000);
		get_identifyingde_text.setText("重新获取（60）秒");
		get_identifyingde_text.setClickable(false);
	}

	@Override
	protected void onDestroy() {
		// Clearing pending messages stops the countdown from touching views after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		mRequestQueue.stop();
		super.onDestroy();
	}

	/**
	 * Builds one POST request for code 1 (code for authentication, with mid), code 2 (code for
	 * recovery) or code 3 (submit the authentication code) and adds it to mRequestQueue. The text
	 * fields and preferences are read when run executes, on the worker thread.
	 */
	class Threads implements Runnable {
		private Request<JSONObject> request;
		private Map<String, String> params;
		protected static final String TAG = "test";
		private String url = "";
		private int code;

		public Threads(String u, int c) {
			url = u;
			code = c;
		}

		@Override
		public void run() {

			// A fresh map on each run. The listeners read "pnum" back from this map, so autInf
			// gets the number that was actually sent, even if the field has changed since.
			params = new HashMap<String, String>();
			switch (code) {
			case 1:
				// 获取手机验证码
				params.put("mid", biaoshi.getString("CCMU01", ""));
				params.put("type", "coms");
				params.put("pnum", back_password_edit_phone_number.getText()
						.toString().trim());
				System.out.println("++++++++" + params);
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								if (!StringUtil.isBlank(response.toString())) {
									if (progressDialog.isShowing()
											&& progressDialog != null) {
										progressDialog.dismiss();
									}
									bean = PullUtil.getAutResult(response
											.toString());
									result = bean.getResult();
									int rs = Integer.parseInt(result);
									// A positive result marks this number as having been sent a
									// code.
									if (rs > 0) {
										autInf = params.get("pnum");
									}
								} else {
									hands.sendEmptyMessage(1);
								}
							}

						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Network and server errors go to handler's what 3 toast.
								handler.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}

						});

				break;
			case 2:
				// 获取手机验证码
				params.put("type", "coms");
				params.put("pnum", back_password_edit_phone_number.getText()
						.toString().trim());
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								if (!StringUtil.isBlank(response.toString())) {
									if (progressDialog.isShowing()
											&& progressDialog != null) {
										progressDialog.dismiss();
									}
									bean = PullUtil.getAutResult(response
											.toString());
									result = bean.getResult();
									int rs = Integer.parseInt(result);
									if (rs > 0) {
										autInf = params.get("pnum");
									} else {
										// A non-positive reply shows the information-error toast.
										hands.sendEmptyMessage(1);
									}
								} else {
									hands.sendEmptyMessage(1);
								}
							}

						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								handler.sendEmptyMessage(3);
								// 请求错误
								Log.e(TAG, error.getMessage(), error);
							}

						});

				break;
			case 3:

				params.put("mid", biaoshi.getString("CCMU01", ""));
				params.put("yzm", back_password_identifying_code.getText()
						.toString().trim());

				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								if (!StringUtil.isBlank(response.toString())) {
									if (progressDialog.isShowing()
											&& progressDialog != null) {
										progressDialog.dismiss();
									}
									// This reply is parsed with PullUtil.getResult rather than the
									// bean parser.
									result = PullUtil.getResult(response
											.toString());
									int rs = Integer.parseInt(result);
									if (rs > 0) {
										// 提示操作成功后，关闭页面
										hands.sendEmptyMessage(2);
										// The success toast is posted before finish, so it still
										// shows after the screen closes.
										finish();
									} else {
										hands.sendEmptyMessage(1);
									}
								} else {
									hands.sendEmptyMessage(1);
								}
							}

						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								handler.sendEmptyMessage(3);
								// 请求错误
								Log.e(TAG, error.getMessage(), error);
							}

						});

				break;
			default:
				break;
			}
			// Volley runs the request on its own threads and calls the listeners above with the
			// reply or the error.
			mRequestQueue.add(request);
		}

	}
}
