/*
 * Shows a form for creating or editing one job posting, loads existing details from the server
 * when a job id is passed in, and submits the form to the server. When the Intent carries an
 * "acb210" extra, init posts a detail request whose JSON is parsed into bean and copied into the
 * views by the Handler. Category, degree, salary and experience come from picker activities
 * through onActivityResult, which keeps their display text in str1..str4 and their codes in
 * id1..id4. Saving validates the fields in a fixed order and posts them on a worker Thread through
 * the shared Volley queue. A Handler message then either reports failure or rewrites the local
 * tab_cmjob table, broadcasts "datachanges" and closes the screen.
 */
package com.garterix.zkqyapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.bean.JobDetailsBean;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class AddJobActivity extends Activity implements View.OnClickListener {
	private RequestQueue mRequestQueue;
	private RelativeLayout relative_job_category, relative_end_tim,
			relative_degree_required, relative_salary_benefits,
			relative_work_experience;
	private TextView text_job_category, text_end_tim, text_degree_required,
			text_salary_benefits, text_work_experience, top_text;
	private EditText text_position_name, text_employ_num,
			text_job_description, text_connect_person, text_connect_phone,
			text_connect_address;
	private Button back_btn, finish_btn;
	private Intent intent;
	// Request codes for the picker activities, matched in onActivityResult; each picker gets a
	// distinct value.
	public static final int ZHIWEI = 1, XUELI = 3, XINZI = 4, JINGYAN = 5;
	// Dialog id passed to showDialog and switched on in onCreateDialog; it is separate from the
	// activity request codes.
	public static final int DATA_PICKER_ID = 2;
	// Rebuilt for each request and handed to a Threads instance, which keeps its own reference to
	// that map.
	private Map<String, String> params;
	private Handler hands;
	private ProgressDialog progressDialog;// 数据加载过程尚未完成，弹出提示用户等待的进度条
	// Server reply to a save, filled on the response callback; entry 0 carries the result code and
	// any later entries are job rows for insertRecord.
	private List<LoginBean> list;
	private SharedPreferences biaoshi;// 用于存放用户登录状态
	// Job details from the load request; it stays null for a new job, and the submit code checks
	// this before falling back to its code fields.
	private JobDetailsBean bean;
	private Intent intents;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	private int flag = 0;
	// Display text last chosen in each picker, in the same order as id1..id4.
	private String str1 = "", str2 = "", str3 = "", str4 = "";
	// Codes for the picker choices; a blank value means no new choice was made on this screen.
	private String id1 = "", id2 = "", id3 = "", id4 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_jobs);
		init();
	}

	// Stops the Volley queue created in init so that pending requests are no longer dispatched
	// after the screen is gone.
	@Override
	protected void onDestroy() {
		// 退出时停止请求队列
		mRequestQueue.stop();
		super.onDestroy();
	}

	private void init() {
		databaseheiper = new DatabaseHelper(this);
		db = databaseheiper.getWritableDatabase();
		// This preferences file supplies CCMU01 for the detail request, and aab001 and AAB004 for
		// the save request.
		biaoshi = getSharedPreferences("denglu", Activity.MODE_PRIVATE);// 用于存放用户登录状态
		text_job_category = (TextView) findViewById(R.id.text_job_category);
		text_end_tim = (TextView) findViewById(R.id.text_end_tim);
		text_degree_required = (TextView) findViewById(R.id.text_degree_required);
		text_salary_benefits = (TextView) findViewById(R.id.text_salary_benefits);
		text_work_experience = (TextView) findViewById(R.id.text_work_experience);
		top_text = (TextView) findViewById(R.id.top_text);
		text_position_name = (EditText) findViewById(R.id.text_position_name);
		text_employ_num = (EditText) findViewById(R.id.text_employ_num);
		text_job_description = (EditText) findViewById(R.id.text_job_description);
		text_connect_person = (EditText) findViewById(R.id.text_connect_person);
		text_connect_phone = (EditText) findViewById(R.id.text_connect_phone);
		text_connect_address = (EditText) findViewById(R.id.text_connect_address);
		relative_job_category = (RelativeLayout) findViewById(R.id.relative_job_category);
		relative_job_category.setOnClickListener(this);
		relative_end_tim = (RelativeLayout) findViewById(R.id.relative_end_tim);
		relative_end_tim.setOnClickListener(new ShowClickListener());
		relative_degree_required = (RelativeLayout) findViewById(R.id.relative_degree_required);
		relative_degree_required.setOnClickListener(this);
		relative_salary_benefits = (RelativeLayout) findViewById(R.id.relative_salary_benefits);
		relative_salary_benefits.setOnClickListener(this);
		relative_work_experience = (RelativeLayout) findViewById(R.id.relative_work_experience);
		relative_work_experience.setOnClickListener(this);

		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		finish_btn = (Button) findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		intents = getIntent();
		// The presence of the "acb210" extra marks edit mode; the same test chooses whether to
		// load details and what jobid to send on save.
		if (StringUtil.isBlank(intents.getStringExtra("acb210")))
			top_text.setText("添加新职位");
		else
			top_text.setText("编辑职位");
		// Message codes: 1 fills the form from bean, 2 handles a save reply, 4 is an empty detail
		// reply, and 5 is any failure. Every branch closes progressDialog, which is created just
		// before each request starts.
		hands = new Handler() {
			public void handleMessage(Message mes) {
				switch (mes.what) {
				case 1:
					if (progressDialog.isShowing() && progressDialog != null)
						progressDialog.dismiss();// 关闭进度的显示
					// The CCA113 value is written to both the category label and the editable
					// position name.
					text_job_category.setText(bean.getCCA113().trim());
					System.out.println("++++++++" + bean.getBCA112());
					text_position_name.setText(bean.getCCA113().trim());
					if (StringUtil.isBlank(bean.getACB21R()))
						text_employ_num.setText("");
					else
						text_employ_num.setText(bean.getACB21R().trim());

					if (StringUtil.isBlank(bean.getAAE031()))
						text_end_tim.setText("");
					else
						text_end_tim.setText(bean.getAAE031().trim());

					if (StringUtil.isBlank(bean.getAAC011()))
						text_degree_required.setText("");
					else
						text_degree_required.setText(bean.getAAC011().trim());
					// The stored value "未说明" is displayed as "面议"; any other non-blank value is
					// shown trimmed.
					if (StringUtil.isBlank(bean.getACC034()))
						text_salary_benefits.setText("");
					else if (bean.getACC034().equals("未说明"))
						text_salary_benefits.setText("面议");
					else
						text_salary_benefits.setText(bean.getACC034().trim());
					if (StringUtil.isBlank(bean.getACC217()))
						text_work_experience.setText("");
					else
						text_work_experience.setText(bean.getACC217().trim());
					if (StringUtil.isBlank(bean.getCCA114()))
						text_job_description.setText("");
					else
						text_job_description.setText(bean.getCCA114().trim());
					if (StringUtil.isBlank(bean.getAAE004()))
						text_connect_person.setText("");
					else
						text_connect_person.setText(bean.getAAE004().trim());
					if (StringUtil.isBlank(bean.getAAE005()))
						text_connect_phone.setText("");
					else
						text_connect_phone.setText(bean.getAAE005().trim());
					if (StringUtil.isBlank(bean.getACB204()))
						text_connect_address.setText("");
					else
						text_connect_address.setText(bean.getACB204().trim());
					break;
				case 4: // 返回数据为空时关闭进度条
					if (progressDialog.isShowing() && progressDialog != null)
						progressDialog.dismiss();// 关闭进度的显示
					break;
				case 5:// 出错方法
					if (progressDialog.isShowing() && progressDialog != null)
						progressDialog.dismiss();// 关闭进度的显示
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"连接失败，请稍候重试！");
					break;
				case 2:
					if (progressDialog.isShowing() && progressDialog != null)
						progressDialog.dismiss();// 关闭进度的显示
					// Integer.parseInt throws NumberFormatException if the result text is not a
					// number.
					LoginBean loginbean = list.get(0);
					int resultValue = Integer.parseInt(loginbean.getResult());
					result(resultValue);
					break;
				default:
					break;
				}
			};
		};
		// Without a network connection, a toast is shown and no detail request is made, so an edit
		// screen opens with empty fields.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(getApplicationContext()).makeText(
					R.string.toast_network);
		} else {
			if (!StringUtil.isBlank(intents.getStringExtra("acb210"))) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();

				params = new HashMap<String, String>();
				params.put("jobid", intents.getStringExtra("acb210"));
				params.put("mid", biaoshi.getString("CCMU01", ""));
				System.out.println("00000000000" + params);
				// The code 1 makes Threads build the detail request, whose response ends in
				// Handler message 1 or 4.
				new Thread(new Threads(Api.BASE_URI
						+ Api.QY_JOB_INFO.toString(), params, 1)).start();
			}
		}
	}

	private class ShowClickListener implements View.OnClickListener { // 使用独立的内部类，点击按钮时出发点击事件
		@Override
		public void onClick(View arg0) { // 点击显示日期选择框
			showDialog(DATA_PICKER_ID);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATA_PICKER_ID:
			// The current date is split on "-" into year, month and day. The month is reduced by
			// one because DatePickerDialog takes a zero-based month.
			String[] times = CurrentTime.get_Current_Date().split("-");// 切割年月日
			Log.e("", times[0] + "-" + times[1] + "-" + times[2]);
			dialog = new DatePickerDialog(this, onDateSetListener,
					Integer.parseInt(times[0]),
					Integer.parseInt(times[1]) - 1,
					Integer.parseInt(times[2]));

			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	// Builds the text as year-month-day with no zero padding, adding 1 to the zero-based month.
	// For example, monthOfYear 2 and dayOfMonth 5 give year-3-5.
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// 用户选择日期后会调用这个函数

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// 选择后的值放到时间里
			String time = new StringBuilder(String.valueOf(year)).append("-").append(monthOfYear + 1).append("-")
					.append(dayOfMonth).toString();
			Log.e("时间为：", time);
			// A result of 1 means today is after the picked date, so that date is rejected.
			// Picking today gives 0 and is accepted.
			if (compare_date(CurrentTime.get_Current_Date(), time) == 1) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"截止日期要大于当前日期");
			} else {
				text_end_tim.setText(time);
			}
		}
	};

	/**
	 * 比较两个日期的大小
	 * 
	 * @return 1 DATE1在DATE2之后，-1 DATE1在DATE2之前，相等或解析失败为 0
	 */
	public static int compare_date(String DATE1, String DATE2) {
		int result = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// SimpleDateFormat's default lenient parsing accepts single-digit months and days such
			// as the unpadded text built by onDateSet.
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2之后");
				result = 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2之前");
				result = -1;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data Intent, for example when a picker is closed with back, leaves all stored
		// choices unchanged.
		if (data != null) {
			switch (requestCode) {
			case ZHIWEI:
				str1 = data.getStringExtra("data");
				text_job_category.setText(str1.trim());
				text_position_name.setText(str1.trim());
				// NoSearch turns the "不限" choice into an empty code. That empty id then makes the
				// save fall back to the loaded job's code when bean is present.
				id1 = NoSearch(str1, data.getStringExtra("ids"));
				break;
			case XUELI:
				str2 = data.getStringExtra("data");
				text_degree_required.setText(str2.trim());
				id2 = NoSearch(str2, data.getStringExtra("ids"));
				break;
			case XINZI:
				str3 = data.getStringExtra("data");
				text_salary_benefits.setText(str3.trim());
				id3 = NoSearch(str3, data.getStringExtra("ids"));
				break;
			case JINGYAN:
				str4 = data.getStringExtra("data");
				text_work_experience.setText(str4.trim());
				// The experience code is stored as returned, without passing through NoSearch.
				id4 = data.getStringExtra("ids");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.relative_job_category:
			intent = new Intent(this, SelectCraftActivity.class);
			startActivityForResult(intent, ZHIWEI);
			break;
		case R.id.relative_degree_required:
			intent = new Intent(this, SelectEducationActivity.class);
			startActivityForResult(intent, XUELI);
			break;
		case R.id.relative_salary_benefits:
			intent = new Intent(this, SelectSalaryActivity.class);
			startActivityForResult(intent, XINZI);
			break;
		case R.id.relative_work_experience:
			intent = new Intent(this, SelectExperiseActivity.class);
			startActivityForResult(intent, JINGYAN);
			break;
		case R.id.back_btn:
			finish();
			break;
		// The checks run in order and only the first failing one shows its toast. The phone number
		// is checked with checkMobilephone, not only for blankness, so a malformed number blocks
		// the save.
		case R.id.finish_btn:
			// 检查网络连接
			if (!NetworkControl.getNetworkState(getApplicationContext()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_network);
			else if (StringUtil
					.isBlank(text_job_category.getText().toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请选择职位类别");
			else if (StringUtil.isBlank(text_position_name.getText()
					.toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入职位名称");
			else if (StringUtil
					.isBlank(text_employ_num.getText().toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入招聘人数");
			else if (StringUtil.isBlank(text_end_tim.getText().toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请选择终止日期");
			else if (StringUtil.isBlank(text_degree_required.getText()
					.toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请选择学历要求");
			else if (StringUtil.isBlank(text_salary_benefits.getText()
					.toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请选择薪资待遇");
			else if (StringUtil.isBlank(text_work_experience.getText()
					.toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请选择工作年限");
			else if (StringUtil.isBlank(text_job_description.getText()
					.toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入岗位描述 ");
			else if (StringUtil.isBlank(text_connect_person.getText()
					.toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入联系人");
			else if (!StringUtil.checkMobilephone(text_connect_phone.getText()
					.toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输正确的入手机号码");
			else if (StringUtil.isBlank(text_connect_address.getText()
					.toString()))
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入联系地址");
			else {
				params = new HashMap<String, String>();
				// An empty jobid is sent for a new job; the same endpoint handles both adding and
				// updating.
				if (StringUtil.isBlank(intents.getStringExtra("acb210")))
					params.put("jobid", "");
				else
					params.put("jobid", intents.getStringExtra("acb210"));
				params.put("baseid", biaoshi.getString("aab001", ""));
				params.put("BAB004", biaoshi.getString("AAB004", ""));
				params.put("AAE005", text_connect_phone.getText().toString()
						.trim());
				params.put("AAB040", text_connect_address.getText().toString()
						.trim());
				params.put("AAE004", text_connect_person.getText().toString());
				// A blank id means no new choice was made on this screen. In that case the code id
				// from the loaded job detail (if one was loaded) is sent, not the displayed text.
				if (StringUtil.isBlank(id1) && bean != null)
					params.put("BCA111", bean.getBCA111());
				else
					params.put("BCA111", id1);
				params.put("CCA113", text_position_name.getText().toString()
						.trim());
				params.put("ACB21R", text_employ_num.getText().toString().trim());
				params.put("AAE031", text_end_tim.getText().toString().trim());
				// The same fallback applies to degree, salary and experience, using the bean's
				// N-suffixed code getters rather than the displayed text.
				if (StringUtil.isBlank(id2) && bean != null)
					params.put("AAC011", bean.getAAC011N());
				else
					params.put("AAC011", id2);
				if (StringUtil.isBlank(id3) && bean != null)
					params.put("ACC034", bean.getACC034N());
				else
					params.put("ACC034", id3);
				if (StringUtil.isBlank(id4) && bean != null)
					params.put("ACC217", bean.getACC217N());
				else
					params.put("ACC217", id4);
				params.put("CCA114", text_job_description.getText().toString()
						.trim());
				params.put("type", "1");
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();

				System.out.println("+++++++++++++++" + params);
				// The code 2 makes Threads build the save request, whose response ends in Handler
				// message 2 or 5.
				new Thread(new Threads(Api.BASE_URI
						+ Api.ADD_UPDATE_JOB.toString(), params, 2)).start();
			}
			break;
		default:
			break;
		}

	}

	// A non-negative result code counts as success. On success the local job table is replaced, a
	// "datachanges" broadcast is sent and the screen closes; a negative code only shows a failure
	// toast.
	private void result(int resultValue) {
		if (resultValue >= 0) {
			insertRecord();
			Intent intent = new Intent();
			intent.setAction("datachanges");
			sendBroadcast(intent);
			finish();
		} else {
			ToastUtils.getInstance(getApplicationContext()).makeText("保存失败！");
		}
	}

	// Returns an empty id when the chosen text is exactly "不限", and otherwise returns idm
	// unchanged. For example, ("不限", "7") gives "" and ("本科", "7") gives "7".
	public String NoSearch(String msg, String idm) {
		String id = "";
		if (msg.equals("不限"))
			id = "";
		else
			id = idm;
		return id;
	}

	// Deletes every row in tab_cmjob and then inserts one row per list entry from index 1 onward,
	// because index 0 holds only the result code. A reply with a single entry therefore leaves the
	// table empty.
	private void insertRecord() {
		db.delete("tab_cmjob", null, null);
		for (int index = 1; index < list.size(); index++) {
			LoginBean loginbean = list.get(index);
			ContentValues values = new ContentValues();
			values.put("acb210", loginbean.getACB210());
			values.put("aab001", loginbean.getAAB001());
			values.put("cca113", loginbean.getCCA113());
			values.put("acb21r", loginbean.getACB21R());
			values.put("ecc034", loginbean.getECC034());
			values.put("acb208", loginbean.getACB208());
			// The cczy09 column is filled from getCCPR05.
			values.put("cczy09", loginbean.getCCPR05());
			db.insert("tab_cmjob", null, values);
		}
		finish();
		ToastUtils.getInstance(getApplicationContext()).makeText("职位发布成功！");
	}

	/*
	 * 在线程中提交网络请求
	 */
	class Threads implements Runnable {
		private String url = "";
		private Map<String, String> params;// 传递参数
		private Request<JSONObject> request;// volley框架
		protected static final String TAG = "test";
		/**
		 * Selects the request to build: 1 is the job detail load and 2 is the save.
		 */
		private int code = 0;// 判断是什么方法调用

		public Threads(String url, Map<String, String> params, int code) {
			this.url = url;
			this.code = code;
			this.params = params;
		}

		@Override
		public void run() {
			// The worker thread only builds the request and adds it to mRequestQueue. Volley
			// performs the network call and delivers the listener callbacks, and those callbacks
			// report back through the Handler.
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("1111111111111"
										+ response.toString());

								// 判断数据
								if (response.toString().equals("{}")) {
									// 发送消息到handler，执行提示框的关闭
									hands.sendEmptyMessage(4);
								} else {
									// bean is set before message 1 is sent, because handler case 1
									// reads it directly.
									bean = PullUtil.getJobDetails(response
											.toString());
									// 发送消息到handler，执行对应的操作
									hands.sendEmptyMessage(1);
								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								hands.sendEmptyMessage(5);
								// This passes getMessage() to Log.e as the message text, which can
								// be null for some VolleyError instances.
								Log.e(TAG, arg0.getMessage(), arg0);
							}
						});
				break;
			case 2:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("1111111111111"
										+ response.toString());
								// list is set before message 2 is sent, because handler case 2 and
								// insertRecord both read it.
								list = PullUtil.getLogin(response.toString());
								// 判断数据
								if (list.size() > 0) {
									// 发送消息到handler，执行对应的操作
									hands.sendEmptyMessage(2);
								} else {// 未找到符合条件的数据
									// An empty parse result is reported with the same message as a
									// network error, so the user sees the connection-failure
									// toast.
									hands.sendEmptyMessage(5);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, arg0.getMessage(), arg0);
							}
						});
				break;
			default:
				break;
			}
			/* 将请求加入全局队列中 */
			mRequestQueue.add(request);
		}
	}
}
