/*
 * Collects a company's registration details, checks them on the device and posts them to the
 * server, then moves the user on according to the server's answer. One date picker dialog serves
 * both the start and end fields, and selectFlag tells it which field to fill; the license type
 * comes back from a separate selection screen through onActivityResult. On submit, onClick
 * validates the form, opens a progress dialog and hands a parameter map to Threads, which queues a
 * Volley POST. The listener stores the parsed reply in operatebean and signals the Handler, which
 * closes the dialog and calls result to pick the next screen or a message.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.bean.OperateBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.CurrentTime;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * 注册页面
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code for the license type screen; onActivityResult matches on it to know that the
	 * reply carries a type name and id.
	 */
	public static final int TYPE = 1;

	private EditText edit_company_name, edit_license_number, edit_phone_number;;

	private String license_text;

	/**
	 * Id of the chosen license type; it starts empty, so the submit check refuses to send until a
	 * type has been picked.
	 */
	private String license_id = "";

	private Button register_button, back_btn;
	/**
	 * Form values keyed by the server's parameter names; rebuilt on every accepted submit.
	 */
	private Map<String, String> data;

	/** HTTP请求 */
	private RequestQueue mRequestQueue;

	private Intent intent;
	private Handler hands;
	private ProgressDialog progressDialog;
	private TextView register_start_time, register_end_time;
	private CheckBox register_select_chk;
	/**
	 * Parsed server reply; written by the Volley listener, then read by the Handler and by result.
	 */
	private OperateBean operatebean;
	private TextView register_notice, register_license_type;
	private RelativeLayout rel_start_time, rel_end_time, rel_license_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		register_notice = (TextView) findViewById(R.id.register_notice);
		register_notice.setOnClickListener(this);
		inits();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue created in inits, so its dispatcher threads stop taking requests once
		// the screen is destroyed.
		mRequestQueue.stop();
		super.onDestroy();
	}

	/*
	 * 对各控件进行实例化
	 */
	public void inits() {
		edit_company_name = (EditText) findViewById(R.id.edit_company_name);
		edit_license_number = (EditText) findViewById(R.id.edit_license_number);
		edit_phone_number = (EditText) findViewById(R.id.edit_phone_number);
		register_button = (Button) findViewById(R.id.register_button);
		back_btn = (Button) findViewById(R.id.back_btn);
		register_start_time = (TextView) findViewById(R.id.register_start_time);
		register_end_time = (TextView) findViewById(R.id.register_end_time);
		register_select_chk = (CheckBox) findViewById(R.id.register_select_chk);
		register_license_type = (TextView) findViewById(R.id.register_license_type);
		rel_start_time = (RelativeLayout) findViewById(R.id.rel_start_time);
		rel_end_time = (RelativeLayout) findViewById(R.id.rel_end_time);
		rel_license_type = (RelativeLayout) findViewById(R.id.rel_license_type);
		rel_license_type.setOnClickListener(this);
		rel_start_time.setOnClickListener(new ShowClickListener());
		rel_end_time.setOnClickListener(new ShowClickListener2());
		register_button.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		// A new queue is created on every inits call.
		mRequestQueue = Volley.newRequestQueue(this);
		// The Handler is built on the main thread, so handleMessage runs there and may touch
		// views; 2 means the request failed or the reply did not parse, and 1 means a parsed reply
		// is waiting in operatebean.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext())
							.makeText("请求失败，请稍候重试！");
					break;
				case 1:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					// The server sends the result code as text; a non-numeric value makes parseInt
					// throw here.
					int i = Integer.parseInt(operatebean.getResult());
					result(i);
					break;
				}
			}
		};
	}

	/*
	 * 获取传递过来的数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled selection screen may return no intent; then nothing changes and license_id
		// keeps its previous value.
		if (data != null) {
			switch (requestCode) {
			case TYPE:
				license_text = data.getStringExtra("data");
				register_license_type.setText(license_text);
				// The name shown and the id sent to the server come from the same reply, under
				// "data" and "ids".
				license_id = data.getStringExtra("ids");
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_btn:
			finish();
			break;
		case R.id.register_button:
			// Checks run in a fixed order and only the first one that fails shows a toast; e.g.
			// with the box unticked and the name empty, only the agreement message appears.
			if (!NetworkControl.getNetworkState(getApplicationContext())) {// 判断网络是否正常
				ToastUtils.getInstance(getApplicationContext())
						.makeText(R.string.toast_network);
			} else {
				if (!register_select_chk.isChecked()) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"勾选同意后才能注册哦");
				} else if (StringUtil.isBlank(edit_company_name.getText()
						.toString().trim())) {
					ToastUtils.getInstance(this).makeText("请输入公司名称！");
				} else if (StringUtil.containsAny(edit_company_name.getText()
						.toString().trim())) {
					ToastUtils.getInstance(this).makeText("公司名称包含非法字符！");
				} else if (StringUtil.isBlank(license_id)) {
					ToastUtils.getInstance(this).makeText("请选择证件类型！");
				} else if (StringUtil.isBlank(edit_license_number.getText()
						.toString().trim())) {
					ToastUtils.getInstance(this).makeText("请输入营业执照号！");
				} else if (StringUtil.containsAny(edit_license_number.getText()
						.toString().trim())) {
					ToastUtils.getInstance(this).makeText("营业执照号包含非法字符！");
				} else if (StringUtil.isBlank(register_start_time.getText()
						.toString())) {
					ToastUtils.getInstance(this).makeText("请选择起始日期！");
				} else if (StringUtil.isBlank(register_end_time.getText()
						.toString())) {
					ToastUtils.getInstance(this).makeText("请选择终止日期！");
				} else if (!StringUtil.checkMobilephone(edit_phone_number
						.getText().toString())) {
					System.out.println("edit_phone_number.getText().toString()+++"
							+ edit_phone_number.getText().toString());
					ToastUtils.getInstance(this).makeText("请输入正确的手机号码！");
				} else {

					// A new dialog is made for each submit; the Handler dismisses it when the
					// reply or the error arrives.
					progressDialog = new ProgressDialog(this);
					progressDialog.setTitle("");
					progressDialog.setMessage("正在加载...");
					progressDialog.show();
					data = new HashMap<String, String>();
					data.put("AAB004", edit_company_name.getText().toString());
					data.put("AAB006", license_id);
					data.put("AAB007", edit_license_number.getText().toString());
					data.put("AAB010", register_start_time.getText().toString());
					data.put("AAB011", register_end_time.getText().toString());
					data.put("AAE139", edit_phone_number.getText().toString());
					// The thread only builds the request and adds it to the Volley queue; Volley
					// does the network work and runs the callbacks.
					new Thread(new Threads(Api.BASE_URI
							+ Api.COMS_REGISTER.toString(), data)).start();
				}
			}
			break;
		case R.id.rel_license_type:
			intent = new Intent(this, SelectUctTypeActivity.class);
			startActivityForResult(intent, TYPE);
			break;
		case R.id.register_notice:
			intent = new Intent(this, RegisterNoticeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Android载入日期显示
	 */
	private class ShowClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// 0 sends the next picked date to the start field; ShowClickListener2 sets 1 for the
			// end field.
			selectFlag = 0;
			showDialog(DATA_PICKER_ID);
		}
	}

	private class ShowClickListener2 implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			selectFlag = 1;
			showDialog(DATA_PICKER_ID);
		}
	}

	/**
	 * Being static, this flag belongs to the class rather than to one instance of the screen.
	 */
	private static int selectFlag = 0;
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear counts from zero, hence the +1, and fields are not zero-padded; picking
			// the third month, day 5, of year Y gives "Y-3-5".
			String time = new StringBuilder().append(year).append("-")
					.append(monthOfYear + 1).append("-").append(dayOfMonth)
					.toString();
			Log.e("时间为：", time);
			String strOne = time;
			String strTwo = CurrentTime.get_Current_Date();
			// A picked date earlier than today's date is refused with a toast, and neither field
			// changes.
			if (compare_date(strOne, strTwo) == -1) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"开始时间要小于结束时间");
			} else {
				if (selectFlag == 0) {
					// If the end field is still empty, compare_date cannot parse it and returns 0,
					// so the start date is accepted; otherwise a start later than the end is
					// refused.
					String strThree = register_end_time.getText().toString();
					if (compare_date(time, strThree) == 1) {
						ToastUtils.getInstance(getApplicationContext())
								.makeText("请修改截止时间");
					} else {
						register_start_time.setText(time);
					}
				} else {
					// Mirrors the start case: an end date before the chosen start is refused, and
					// an empty start field lets any end date through.
					String strThree = register_start_time.getText().toString();
					if (compare_date(strThree, time) == 1) {
						ToastUtils.getInstance(getApplicationContext())
								.makeText("开始时间要小于结束时间");
					} else {
						register_end_time.setText(time);
					}
				}

			}

		}
	};
	/**
	 * Both date listeners open the dialog under this id; onCreateDialog runs only the first time
	 * the id is shown, so later openings reuse the same picker.
	 */
	private static final int DATA_PICKER_ID = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATA_PICKER_ID:
			String currentDate = CurrentTime.get_Current_Date();
			// The current date is expected as three dash-separated numbers; the month is reduced
			// by one because the picker counts months from zero.
			String[] str = currentDate.split("-");
			Log.e("", str[0] + "-" + str[1] + "-" + str[2]);
			dialog = new DatePickerDialog(this, onDateSetListener,
					Integer.parseInt(str[0]), Integer.parseInt(str[1]) - 1,
					Integer.parseInt(str[2]));
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * 比较两个日期的先后，前者晚返回1，前者早返回-1，相同或解析失败返回0
	 */
	public static int compare_date(String DATE1, String DATE2) {

		// Both strings are parsed with the same pattern and compared in epoch milliseconds; any
		// parse failure, such as an empty string, is caught and leaves the result at 0, the same
		// as for equal dates.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		int result = 0;
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				result = 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				result = -1;
			} else {
				result = 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	/*
	 * 实现注册功能
	 */
	class Threads implements Runnable {
		/**
		 * Holds the target URL and the form map for one submit; onClick makes a new instance on
		 * each accepted press.
		 */
		private String url = "";
		private Map<String, String> params;
		private int code;
		private Request<JSONObject> request;
		protected static final String TAG = "test";

		public Threads(String url, Map<String, String> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			System.out.println("------------------" + params);
			// Both callbacks only signal the Handler; a reply that parses to null is treated like
			// a network error and sends 2.
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.e("response", response.toString());
							operatebean = PullUtil.getOperate((response
									.toString()));
							if (operatebean != null) {
								hands.sendEmptyMessage(1);
							} else {
								hands.sendEmptyMessage(2);
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(2);
							Log.e(TAG, error.getMessage(), error);
						}
					});
			mRequestQueue.add(request);

		}
	}

	/*
	 * 判断公司注册是否成功
	 */
	private void result(int code) {
		// A positive code means success: a picnooff of 1 leads to the document upload screen and
		// returns early, while any other or blank value leads to the login prompt screen.
		if (code > 0) {
			if (!StringUtil.isBlank(operatebean.getPicnooff())) {
				// picnooff must be numeric when it is not blank, or parseInt throws.
				int picnooff = Integer.parseInt(operatebean.getPicnooff());
				if (picnooff == 1) {
					Intent intent = new Intent(this, UploadCardActivity.class);
					intent.putExtra("qyname", edit_company_name.getText()
							.toString().trim());
					intent.putExtra("zzhm", edit_license_number.getText()
							.toString().trim());
					intent.putExtra("name", operatebean.getUsername());
					intent.putExtra("password", operatebean.getPassword());
					intent.putExtra("mark", "1");
					startActivity(intent);
					finish();
					return;
				}
			}
			// The prompt screen gets the generated credentials with mark "0" and the raw picnooff,
			// where the upload screen got mark "1".
			Intent intent = new Intent(getApplicationContext(),
					DialogActivity.class);
			intent.putExtra("hint", "注册成功是否现在登录！");
			intent.putExtra("username", operatebean.getUsername());
			System.out
					.println("operatebean.getUsername()+++++++++"
							+ operatebean.getUsername());
			intent.putExtra("password", operatebean.getPassword());
			intent.putExtra("mark", "0");
			intent.putExtra("picnooff", operatebean.getPicnooff());
			startActivity(intent);
			finish();
		}
		// Positive codes match no case here, so no toast follows the screen change; 0 and -1 share
		// one message, and negative codes other than -1, -2 and -20 show nothing.
		switch (code) {

		case 0:
			ToastUtils.getInstance(getApplicationContext()).makeText(
					"信息填写有误！", Toast.LENGTH_LONG);
			break;
		case -1:
			ToastUtils.getInstance(getApplicationContext()).makeText(
					"信息填写有误！", Toast.LENGTH_LONG);
			break;
		case -2:
			ToastUtils.getInstance(getApplicationContext()).makeText(
					"此单位已经被注册！", Toast.LENGTH_LONG);
			break;

		case -20:
			ToastUtils.getInstance(getApplicationContext()).makeText(
					"单位信息不存在！", Toast.LENGTH_LONG);
			break;
		}
	}
}
