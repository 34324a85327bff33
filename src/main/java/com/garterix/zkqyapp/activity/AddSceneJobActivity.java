/*
 * Lets an employer fill in a new job, or edit an existing one, for a reserved booth, and sends it
 * to the server. When the intent carries a job id, init posts a job-details request through
 * Threads. The Volley callback stores a JobDetailsBean and messages the Handler, which fills the
 * form and the id1–id4 code fields. The four picker rows open selection activities whose results
 * set both the shown text and the matching code. The finish button checks seven fields and posts
 * the form, then the Handler bumps the stored booth count and closes this screen and
 * ActivitySceneJob; onDestroy releases the booth unless ActivitySceneJob is still open.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.bean.JobDetailsBean;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.bean.OperateBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddSceneJobActivity extends Activity implements View.OnClickListener{
	public final static int DATA_PICKER_ID = 2;
	/**
	 * Request codes for the picker activities, passed to startActivityForResult in onClick and
	 * matched against requestCode in onActivityResult.
	 */
	public final static int ZHIWEI = 1; 
	public final static int XUELI = 3; 
	public final static int XINZI = 4;
	public final static int JINGYAN = 5;
	private int flag = 0;
	private Intent intent;
	private TextView text_job_category,text_degree_required,
					 text_salary_benefits,text_work_experience,top_text;
	private RelativeLayout relative_job_category,relative_degree_required,
						   relative_salary_benefits,relative_work_experience,
						   relative_end_tim;
	private Button back_btn,finish_btn;
	private Intent intents;
	private SharedPreferences biaoshi;
	private Map<String,String> params;
	private DatabaseHelper databaseheiper;
    private SQLiteDatabase db;
    private String boothid;
    /**
     * Both come from intent extras ("tanwei" and "date"); a blank jobid puts the screen in add
     * mode, anything else in edit mode.
     */
    private String jobid;
    private EditText text_position_name,text_employ_num,text_job_description;
    /**
     * Each str field holds the label last returned by a picker, and each id field holds the code
     * sent to the server. An empty id means nothing was picked, the picker returned "不限", or the
     * loaded job had no code.
     */
    private String str1="",str2="",str3="",str4="";
    private String id1="",id2="",id3="",id4="";
    private ProgressDialog progressDialog;
	private Handler hands;
	private List<LoginBean> list;
	/**
	 * Written by the details response before message 1 is sent, then read by Handler case 1 and as
	 * the code fallback in onClick; it stays null in add mode.
	 */
	private JobDetailsBean bean;
	/**
	 * Holds the parsed result of the release request, and also of the booth-quit request.
	 */
	private OperateBean opBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_add_job);
		init();
	}

	private void init() {
		intents = getIntent();
		boothid=intents.getStringExtra("tanwei");
		jobid=intents.getStringExtra("date");
		databaseheiper = new DatabaseHelper(this);
        db = databaseheiper.getWritableDatabase();
		// The "denglu" preferences supply CCMU01 for the details request, aab001 for the release
		// request and the BOOTH counter.
		biaoshi = getSharedPreferences("denglu",MODE_PRIVATE);
		text_job_category = (TextView)findViewById(R.id.text_job_category);
		text_degree_required = (TextView)findViewById(R.id.text_degree_required);
		text_salary_benefits = (TextView)findViewById(R.id.text_salary_benefits);
		text_work_experience = (TextView)findViewById(R.id.text_work_experience);
		top_text = (TextView)findViewById(R.id.top_text);
		
		text_position_name = (EditText)findViewById(R.id.text_position_name);
		text_employ_num = (EditText)findViewById(R.id.text_employ_num);
		text_job_description = (EditText)findViewById(R.id.text_job_description);
		
		relative_job_category = (RelativeLayout)
				findViewById(R.id.relative_job_category);
		relative_job_category.setOnClickListener(this);
		relative_degree_required = (RelativeLayout)
				findViewById(R.id.relative_degree_required);
		relative_degree_required.setOnClickListener(this);
		relative_salary_benefits = (RelativeLayout)
				findViewById(R.id.relative_salary_benefits);
		relative_salary_benefits.setOnClickListener(this);
		relative_work_experience = (RelativeLayout)
				findViewById(R.id.relative_work_experience);
		relative_work_experience.setOnClickListener(this);
		back_btn = (Button)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		finish_btn = (Button)findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);
		// mRequestQueue is static, so each onCreate replaces the queue that every Threads instance
		// adds its request to.
		mRequestQueue = Volley.newRequestQueue(this);
		intents = getIntent();
		if(StringUtil.isBlank(jobid)){
			top_text.setText("添加新职位");
		}else{
			top_text.setText("编辑职位");
		}
		// The Handler is created on the main thread, so handleMessage runs there and may touch
		// views. Message 1 means details loaded, 3 is the release result, 4 an empty details reply
		// and 5 a network error.
		hands= new Handler(){
			public void handleMessage(Message msg) {
				switch(msg.what){
	    		case 1:
					if(progressDialog != null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					// The category label and the position name both take CCA113, matching what the
					// category picker does in onActivityResult.
					text_job_category.setText(bean.getCCA113());
					text_position_name.setText(bean.getCCA113());
					if(StringUtil.isBlank(bean.getACB21R())){
						text_employ_num.setText("");
					}else{
						text_employ_num.setText(bean.getACB21R());
					}
					if(StringUtil.isBlank(bean.getAAC011())){
						text_degree_required.setText("");
					}else{
						text_degree_required.setText(bean.getAAC011());
					}
					if(StringUtil.isBlank(bean.getACC034())){
						text_salary_benefits.setText("");
					}else{
						// A stored salary of "未说明" is shown with the label "面议" instead.
						if(bean.getACC034().equals("未说明")){
							text_salary_benefits.setText("面议");
						}else{
							text_salary_benefits.setText(bean.getACC034());
						}
					}
					if(StringUtil.isBlank(bean.getACC217())){
						text_work_experience.setText("");
					}else{
						text_work_experience.setText(bean.getACC217());
					}
					if(StringUtil.isBlank(bean.getCCA114())){
						text_job_description.setText("");
					}else{
						text_job_description.setText(bean.getCCA114());
					}
					// The loaded codes are copied so that resubmitting an unchanged job sends the
					// same codes without reopening any picker.
					id1 = bean.getBCA111();
					id2 = bean.getAAC011N();
					id3 = bean.getACC034N();
					id4 = bean.getACC217N();
					break;
	    		case 2:
	    			if (progressDialog != null
	    					&& progressDialog.isShowing()) {
	    				progressDialog.dismiss();
	    			}
	    			// Reads the first LoginBean's result as an integer and lets result() decide
	    			// between closing and a failure toast.
	    			LoginBean loginbean = list.get(0);
	    			int i = Integer.parseInt(loginbean.getResult());
	    			result(i);
	    			break;
	    		case 3:
					if(progressDialog != null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					int t=Integer.parseInt(opBean.getResult());
					// Any positive result counts as success; zero or a negative value shows the
					// failure toast and keeps the screen open.
					if(t > 0){
						ToastUtils.getInstance(getApplicationContext()).makeText("摊位预定成功！");
						//展位加一
						SharedPreferences.Editor  biaoshi = getSharedPreferences("denglu",MODE_PRIVATE).edit();
						// BOOTH is kept as a decimal string, so it is parsed, incremented and
						// written back; for example "2" becomes "3".
						String j = getSharedPreferences("denglu",MODE_PRIVATE).getString("BOOTH", "");
						int k=Integer.parseInt(j);
						biaoshi.putString("BOOTH",(k+1)+"");
						biaoshi.commit();
						finish();
						ActivitySceneJob.instance.finish();
					}else{
						ToastUtils.getInstance(getApplicationContext()).makeText("摊位预定失败！");
					}
					break;
    		case 4:
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				break;
    		case 5:
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText("连接失败，请稍候重试！");
				
				break;
				}
			}
		};
		// In edit mode a progress dialog is shown while the existing job is fetched with code 1;
		// Handler cases 1, 4 and 5 dismiss it.
		if(!StringUtil.isBlank(jobid)){
			progressDialog = new ProgressDialog(this);
	        progressDialog.setTitle("");
	        progressDialog.setMessage("正在加载...");
	        progressDialog.show();

			params = new HashMap<String, String>();
			params.put("jobid", jobid);
			params.put("mid", biaoshi.getString("CCMU01", ""));
			// Threads only builds the request and adds it to the queue. The network work and the
			// listener callbacks run under Volley, which delivers them on the main thread.
			new Thread(new Threads(Api.BASE_URI+Api.QY_JOB_INFO.toString(), params, 1)).start();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result, as when a picker is closed without a choice, leaves every field
		// unchanged.
		if(data !=null){
		switch(requestCode){
			case ZHIWEI:
				str1 = data.getStringExtra("data");
				text_job_category.setText(str1.trim());
				text_position_name.setText(str1.trim());
				// NoSearch turns the "不限" label into an empty code. The experience picker at case
				// JINGYAN stores its ids as given, without this mapping.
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
				id4 = data.getStringExtra("ids");
				break;
			
		}
	}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.back_btn:
				finish();
				break;
			//预留摊位
			case R.id.finish_btn:
				// The fields are checked in screen order. The first blank one shows its prompt,
				// and break leaves the switch before any request is built.
				if(StringUtil.isBlank(text_job_category.getText().toString())){
					ToastUtils.getInstance(getApplicationContext()).makeText("请选择职位类别");
	            	break;
				}
				if(StringUtil.isBlank(text_position_name.getText().toString())){
					ToastUtils.getInstance(getApplicationContext()).makeText("请输入职位名称");
	            	break;
				}
				if(StringUtil.isBlank(text_employ_num.getText().toString())){
					ToastUtils.getInstance(getApplicationContext()).makeText("请输入招聘人数");
	            	break;
				}
				if(StringUtil.isBlank(text_degree_required.getText().toString())){
					ToastUtils.getInstance(getApplicationContext()).makeText("请选择学历要求");
	            	break;
				}
				if(StringUtil.isBlank(text_salary_benefits.getText().toString())){
					ToastUtils.getInstance(getApplicationContext()).makeText("请选择薪资待遇");
	            	break;
				}
				if(StringUtil.isBlank(text_work_experience.getText().toString())){
					ToastUtils.getInstance(getApplicationContext()).makeText("请选择工作年限");
	            	break;
				}
				if(StringUtil.isBlank(text_job_description.getText().toString())){
					ToastUtils.getInstance(getApplicationContext()).makeText("请输入岗位描述 ");
	            	break;
				}
				
				params = new HashMap<String, String>();
				// baseid comes from the stored aab001 value, and jid is always sent empty.
				params.put("baseid", biaoshi.getString("aab001", ""));
				params.put("boothid", boothid);
				params.put("jid", "");
				// An empty id falls back to the loaded job, if one was loaded (in add mode bean is
				// null and the empty id is sent).
				if(StringUtil.isBlank(id1) && bean != null){
					params.put("BCA111", bean.getBCA111());
				}else{
					params.put("BCA111", id1);
				}
				params.put("CCA113", text_position_name.getText().toString().trim());
				params.put("ACB21R", text_employ_num.getText().toString().trim());
				if(StringUtil.isBlank(id2) && bean != null){
					params.put("AAC011", bean.getAAC011N());
				}else{
					params.put("AAC011", id2);
				}
				if(StringUtil.isBlank(id3) && bean != null){
					params.put("ACC034", bean.getACC034N());
				}else{
					params.put("ACC034", id3);
				}
				if(StringUtil.isBlank(id4) && bean != null){
					params.put("ACC217", bean.getACC217N());
				}else{
					params.put("ACC217", id4);
				}
				params.put("CCA114", text_job_description.getText().toString().trim());
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();
				System.out.println("+++++++++++++++"+params);
				// Code 2 makes Threads post to QUICK_RELEASE; its response fills opBean and sends
				// Handler message 3.
				new Thread(new Threads(Api.BASE_URI+Api.QUICK_RELEASE.toString(), params, 2)).start();
				break;
			// 职位类别
			case R.id.relative_job_category:
				intent = new Intent(this, SelectCraftActivity.class);
				startActivityForResult(intent, ZHIWEI);
				break;
			// 学历要求
			case R.id.relative_degree_required:
				intent = new Intent(this, SelectEducationActivity.class);
				startActivityForResult(intent, XUELI);
				break;
			// 薪资福利
			case R.id.relative_salary_benefits:
				intent = new Intent(this, SelectSalaryActivity.class);
				startActivityForResult(intent, XINZI);
				break;
			// 工作经验
			case R.id.relative_work_experience:
				intent = new Intent(this, SelectExperiseActivity.class);
				startActivityForResult(intent, JINGYAN);
				break;
		}
	}
	/**
	 * A non-negative result, including 0, broadcasts "datachanges" and closes the screen; a
	 * negative one only shows the save-failed toast.
	 */
	private void result(int i) {
		if (i >= 0 ){
			Intent intent = new Intent();
			intent.setAction("datachanges");
			sendBroadcast(intent);
			finish();
		} else {
			ToastUtils.getInstance(getApplicationContext())
					.makeText("保存失败！");
		}
	}

	/**
	 * Returns "" when the label is exactly "不限" and otherwise returns ids unchanged, so ("不限",
	 * "3") gives "" and any other label with "3" gives "3".
	 */
	public String NoSearch(String str, String ids) {
		String iid = "";
		if (str.equals("不限")) {
			iid = "";

		} else {
			iid = ids;
		}
		return iid;

	}
	/**
	 * Starts at index 1, skipping the first entry, whose result field Handler case 2 reads. It
	 * inserts each job whose acb210 is not yet in tab_cmjob, storing CCPR05 in the cczy09 column.
	 */
	private void insertRecord(){
		for(int i=1;i<list.size();i++){
			LoginBean login = list.get(i);
			boolean b = queryKeywords(login.getACB210());
			if(!b){
				ContentValues values = new ContentValues();
				values.put("acb210", login.getACB210());
				values.put("aab001", login.getAAB001());
				values.put("cca113", login.getCCA113());
				values.put("acb21r", login.getACB21R());
				values.put("ecc034", login.getECC034());
				values.put("cczy09", login.getCCPR05());
				db.insert("tab_cmjob", null, values);
			}
		}
	}
	/**
	 * Returns true as soon as the cursor yields at least one row with that acb210; the loop only
	 * detects whether a row exists.
	 */
	private boolean queryKeywords(String keywords){
		boolean b = false;
    	Cursor cursor = db.query("tab_cmjob", new String[]{"acb210"},
				"acb210 =? ", new String[] { keywords }, null, null, null);
    	while (cursor.moveToNext()) {
    		b = true;
		}
		return b;
    }
	//退出摊位
	private void QuitBook(){
		// Posts BOOK_SAVE with an empty baseid and this booth's id under code 4. On success the
		// response is only parsed into opBean and the Handler gets no message.
		Map<String,String> pramas = new HashMap<String,String>();
		pramas.put("baseid", "");
		pramas.put("id", boothid);
		new Thread(new Threads(Api.BASE_URI+Api.BOOK_SAVE.toString(), pramas, 4)).start();
	}
	
	@Override
	protected void onDestroy() {
		// 发布职位页还开着时展位仍归它，不放开
		if (ActivitySceneJob.instance == null || ActivitySceneJob.instance.isFinishing()) {
			QuitBook();
		}
		// The database helper is closed after QuitBook, which only queues a network request and
		// does not use db.
		databaseheiper.close();
		super.onDestroy();
	}

	private static RequestQueue mRequestQueue;
	/**
	 * Runnable that builds one Volley POST chosen by code and adds it to the shared queue; it does
	 * no network work itself.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private int code;
		private Request<JSONObject> request;
		private Map<String, String> params;

		public Threads(String url, Map<String, String> params, int code) {
			this.url = url;
			this.code = code;
			this.params = params;
		}

		@Override
		public void run() {
			// Code 1 fetches job details, 2 submits the job and 4 releases the booth. Any other
			// code leaves request unset before it is added to the queue.
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("1111111111111"+response.toString());
								// An empty JSON object is routed to handler case 4, which only
								// closes the dialog, instead of being parsed as job details.
								if(response.toString().equals("{}")){
									hands.sendEmptyMessage(4);
								}else{
									// bean is assigned before the message is sent, so Handler case
									// 1 reads the freshly parsed details.
									bean = PullUtil.getJobDetails(response.toString());
									hands.sendEmptyMessage(1);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 2:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
							System.out.println("++++++++" + response.toString());

							// opBean is set before message 3 so the Handler can read its result.
							opBean = PullUtil.getOperate(response.toString());
						hands.sendEmptyMessage(3);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				break;
			// For the booth release, only a failure reaches the Handler (message 5, the connection
			// toast); success stays silent.
			case 4:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
							System.out.println("++++++++" + response.toString());

							opBean = PullUtil.getOperate(response.toString());

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				break;
			default:
				break;
			}
			mRequestQueue.add(request);
		}
	}
}
