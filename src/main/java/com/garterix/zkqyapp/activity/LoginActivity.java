/*
 * Signs in a company account. At start-up it gathers device details and requests an address by
 * broadcast, then merges these with the typed credentials into one parameter map. That map is sent
 * to the LOGIN endpoint through a NormalPostRequest on a Volley queue. The Threads runnable only
 * enqueues the request; its callbacks parse the reply into the list field and signal the hands
 * Handler, which hands the result code to result(). On a non-negative code, result() stores
 * account fields in the "denglu" preferences, rewrites the local tab_cmjob table, optionally
 * remembers the credentials and opens MainActivity. A remembered username in "remember_login"
 * skips the form on the next launch.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText edit_username, edit_password;
	private Button login_button, register_button;
	private CheckBox select_chk;
	/**
	 * This map lives as long as the activity: getParams_2 seeds the device entries at start-up,
	 * each login click overwrites the credential entries, and Threads is handed this same map
	 * rather than a copy.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private String version;

	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;
	private Intent intent;
	private Intent intents;

	private TextView forget_password;
	// 记住密码
	private SharedPreferences remember_login, remember_flag;
	private LoginBean loginbean;
	private List<LoginBean> list;
	private SharedPreferences biaoshi;

	private RequestQueue mRequestQueue;

	private Handler hands;
	private int type = 2000;
	private ProgressDialog progressDialog;

	/**
	 * Filled by mBroadcastReceiver when a "com.chaorui.sendlocation" broadcast carries a non-blank
	 * address; it stays empty if none arrives before the login click, and it is sent as "addr".
	 */
	private String address = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		remember_login = getSharedPreferences("remember_login",
				Context.MODE_PRIVATE);
		// finish() does not return from onCreate, so the layout and init still run even when
		// MainActivity is started; onDestroy relies on init having registered the receiver and
		// created the queue.
		if (!StringUtil.isBlank(remember_login.getString("username", ""))) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}

		setContentView(R.layout.activity_login);

		init();
	}

	/**
	 * 初始化
	 */
	private void init() {

		databaseheiper = new DatabaseHelper(this);
		db = databaseheiper.getWritableDatabase();

		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_password = (EditText) findViewById(R.id.edit_password);
		login_button = (Button) findViewById(R.id.login_button);
		select_chk = (CheckBox) findViewById(R.id.select_chk);
		register_button = (Button) findViewById(R.id.register_button);
		forget_password = (TextView) findViewById(R.id.forget_password);

		forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forget_password.getPaint().setAntiAlias(true);

		forget_password.setOnClickListener(this);
		register_button.setOnClickListener(this);
		login_button.setOnClickListener(this);

		mRequestQueue = Volley.newRequestQueue(this);

		// The receiver is registered before the request broadcast is sent, so a reply to
		// "com.chaorui.getlocation" can be caught.
		registerBoradcastReceiver();
		sendBroad();

		getParams_2();

		intents = getIntent();

		remember_login = getSharedPreferences("remember_login",
				Context.MODE_PRIVATE);
		remember_flag = getSharedPreferences("remember_flag",
				Context.MODE_PRIVATE);

		// Credentials passed in the starting Intent take precedence over the ones remembered in
		// "remember_flag".
		if (intents.getStringExtra("username") != null) {
			edit_username.setText(intents.getStringExtra("username"));

			edit_password.setText(intents.getStringExtra("password"));

		} else {
			if (!remember_flag.getString("name", "").equals("")) {
				select_chk.setChecked(true);
				edit_username.setText(remember_flag.getString("name", ""));
				edit_password.setText(remember_flag.getString("psw", ""));

			}
		}

		select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				// Unchecking clears only "remember_flag"; the "remember_login" entries that
				// trigger the skip in onCreate stay until they are overwritten.
				if (!arg1) {
					remember_flag = getSharedPreferences("remember_flag",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = remember_flag.edit();
					edit.clear().commit();
				}

			}
		});

		hands();

	}

	/**
	 * 结果处理
	 */
	private void hands() {
		hands = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				String result;
				switch (msg.what) {
				case 1:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					// Element 0 of the parsed list carries the server's result code; the remaining
					// elements are the job rows that insertRecord writes.
					loginbean = list.get(0);
					result = loginbean.getResult();

					int Result = Integer.parseInt(result);
					result(Result);
					break;
				// Sent both for a Volley error and for a reply that left list null.
				case 2:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"无法连接到服务器，请稍候重试", Toast.LENGTH_LONG);
					break;
				case 3:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					break;

				}
			}
		};
	}

	private void sendBroad() {
		Intent intent = new Intent();
		intent.setAction("com.chaorui.getlocation");
		sendBroadcast(intent);
	}

	/**
	 * 接口访问
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_password:
			intent = new Intent(this, MobileVerificationActivity.class);
			startActivity(intent);
			break;

		case R.id.login_button:
			if (StringUtil.isBlank(edit_username.getText().toString().trim())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_username, type);
				return;
			}
			if (StringUtil.containsAny(edit_username.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_feifazifu, type);
				return;
			}
			if (StringUtil.isBlank(edit_password.getText().toString().trim())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_password, type);
				return;
			}
			if (StringUtil.containsAny(edit_password.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_feifazifu, type);
				return;
			}
			if (!NetworkControl.getNetworkState(getApplicationContext())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_network, type);
				return;
			}

			// Spaces are removed after trimming, so " ab c " is sent as "abc"; usertype is always
			// "company".
			params.put("user", edit_username.getText().toString().trim()
					.replace(" ", ""));
			params.put("password", edit_password.getText().toString().trim()
					.replace(" ", ""));
			params.put("token", XGPushConfig.getToken(this));
			params.put("usertype", "company");
			params.put("addr", address);

			System.out.println("++++++++++++++" + XGPushConfig.getToken(getApplicationContext()));
			
			// All five checks above return before this point, so the dialog is shown only once a
			// request is actually started.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();

			new Thread(new Threads(Api.BASE_URI + Api.LOGIN.toString(), params)).start();
			break;

		case R.id.register_button:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		}
	}

	/*
	 * 注册广播接受者
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.chaorui.sendlocation");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 自定义接收数据广播
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent.getAction().equals("com.chaorui.sendlocation")) {
				if (!StringUtil.isBlank(intent.getStringExtra("address"))) {

					System.out.println("+++++++++++++++++++++"
							+ intent.getStringExtra("address"));
					address = intent.getStringExtra("address");

				}
			}
		}
	};

	/**
	 * 请求接口
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Request<JSONObject> request;
		private Map<String, String> params;

		public Threads(String url, Map<String, String> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			// only the parameter names are printed; the values include the password
			System.out.println("++++++++++++++++++++" + params.keySet());
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							System.out.println("++++++++"
									+ jsonObject.toString());
							// When the reply text is empty, list keeps its earlier value (null on
							// the first attempt, or the previous attempt's list), and that value
							// decides between codes 1 and 2.
							if (jsonObject.toString() != null
									&& !jsonObject.toString().equals("")) {
								list = PullUtil.getLogin(jsonObject.toString());
							}
							if (list != null) {
								hands.sendEmptyMessage(1);
							} else {
								hands.sendEmptyMessage(2);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							Log.e(TAG, volleyError.getMessage(), volleyError);

							hands.sendEmptyMessage(2);

						}
					});
			mRequestQueue.add(request);
		}
	}

	/**
	 * 结果返回；跳转界面
	 * 
	 * @param Result
	 */
	private void result(int Result) {
		// Zero counts as success here, unlike the feedback screen, which needs a positive result.
		if ((Result) >= 0) {
			insertRecord();
			// FeedbackActivity later reads "aab001" from this file as its AAB001 parameter;
			// "weburl" is the bean's web URL with CCMU15 appended.
			biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = biaoshi.edit();

			edit.putString("CCMU01", loginbean.getCCMU01());
			edit.putString("AAB004", loginbean.getAAB004());
			edit.putString("FBZ", loginbean.getFBZ());
			edit.putString("ZWSQ", loginbean.getZWSQ());
			edit.putString("ZPH", loginbean.getZPH());
			edit.putString("BOOTH", loginbean.getBOOTH());

			edit.putString("rrcount", loginbean.getRRCOUNT());
			edit.putString("yqcount", loginbean.getYQCOUNT());

			edit.putString("CCMU15", loginbean.getCCMU15());
			edit.putString("weburl", loginbean.getWeburl() + loginbean.getCCMU15());
			edit.putString("aab001", loginbean.getAAB001());
			edit.putString("AAB007", loginbean.getAAB007());
			edit.putString("CAOA07", loginbean.getCAOA07());

			edit.commit();

			// Credentials go to two files: "remember_login" drives the skip in onCreate, while
			// "remember_flag" refills the form and ticks the checkbox in init.
			if (select_chk.isChecked()) {
				remember_login = getSharedPreferences("remember_login",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor rememberedit = remember_login.edit();

				rememberedit.putString("username", edit_username.getText()
						.toString().trim());
				rememberedit.putString("password", edit_password.getText()
						.toString().trim());
				rememberedit.commit();

				remember_flag = getSharedPreferences("remember_flag",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor rememberedit1 = remember_flag.edit();
				rememberedit1.putString("name", edit_username.getText()
						.toString().trim());
				rememberedit1.putString("psw", edit_password.getText()
						.toString().trim());
				rememberedit1.commit();
			}
			Intent intents = new Intent(this,MainActivity.class);
			startActivity(intents);
			
			// After MainActivity is started, a "datachanges" broadcast is sent; finish() does not
			// end this method, so the switch below still runs and falls to default for
			// non-negative codes.
			Intent intent = new Intent();
			intent.setAction("datachanges");
			sendBroadcast(intent);

			finish();
		}

		// -1 and -2 both show the wrong-credentials toast and -4 the unregistered-account toast;
		// any other negative code shows nothing.
		switch (Result) {
		case -2:
			ToastUtils.getInstance(getApplicationContext()).makeText(
					"账号或密码错误", Toast.LENGTH_LONG);
			break;
		case -4:
			ToastUtils.getInstance(getApplicationContext()).makeText(
					"该账号还未注册", Toast.LENGTH_LONG);
			break;
		case -1:
			ToastUtils.getInstance(getApplicationContext()).makeText(
					"账号或密码错误", Toast.LENGTH_LONG);
			break;

		default:
			break;

		}

	}

	/**
	 * 添加常用职业
	 */
	private void insertRecord() {
		// The table is emptied first so it holds only the rows from this login; index 0 is skipped
		// because it is the result header, so a one-element list leaves the table empty.
		db.delete("tab_cmjob", null, null);
		for (int i = 1; i < list.size(); i++) {
			LoginBean login = list.get(i);
			ContentValues values = new ContentValues();

			values.put("acb210", login.getACB210());
			values.put("aab001", login.getAAB001());
			values.put("cca113", login.getCCA113());
			values.put("acb21r", login.getACB21R());
			values.put("ecc034", login.getECC034());
			values.put("acb208", login.getACB208());
			values.put("cczy09", login.getCCPR05());
			db.insert("tab_cmjob", null, values);
		}

	}

	/**
	 * 获取版本信息
	 */
	private void getParams_2() {
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packInfo = null;
		try {
			// If the package lookup fails, version stays null and is put into params as null.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Build build = new Build();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		params.put("version", version);
		// These device entries are added once at start-up and reused by every login attempt; a
		// missing line number is sent as an empty string, and the model has its spaces removed.
		params.put("imei", tm.getDeviceId());
		params.put("model", build.MODEL.replace(" ", ""));
		if (tm.getLine1Number() == null) {
			params.put("number", "");
		} else {
			params.put("number", tm.getLine1Number());
		}
		params.put("terminal", "1");

	}

	@Override
	public void onDestroy() {
		try {
			// Only the "Receiver not registered" IllegalArgumentException is ignored; any other is
			// rethrown.
			unregisterReceiver(mBroadcastReceiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {

			} else {
				throw e;
			}
		}
		// Stops the queue created in init so its dispatcher threads end with the activity.
		mRequestQueue.stop();
		super.onDestroy();
	}

	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Example: a press at time T shows the hint and stores T; a second press at T+1500 ms
			// is within 2000 ms, so the activity finishes and the process exits through
			// System.exit(0). A second press after T+2000 ms only shows the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
