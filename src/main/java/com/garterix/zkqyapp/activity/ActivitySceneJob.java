/*
 * Loads the account's job postings into a checkbox list and publishes the ticked ones to the booth
 * whose id arrives in the "date" extra. Requests are built by Threads runnables on the shared
 * Volley queue. Their callbacks store results in the list and opBean fields and send a code to the
 * hands handler, which refreshes the adapter or shows the outcome. Tick state lives in the static
 * isSelected map, keyed by list position and handed to BoothJobAdapter. Leaving the screen by back
 * button, back key or finishing calls QuitBook to post a booth release.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.adapter.BoothJobAdapter;
import com.garterix.zkqyapp.bean.OperateBean;
import com.garterix.zkqyapp.bean.ZhiWeiGuanLiBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ActivitySceneJob extends Activity implements View.OnClickListener{
	private static ProgressDialog progressDialog;
	private ListView listview;
	/**
	 * list holds the jobs from the last list response, and its positions are the keys used in
	 * isSelected.
	 */
	private List<ZhiWeiGuanLiBean> list, listtemp;
	private Button add_jobs_btn, btn_submit, back_btn;
	// 用来控制CheckBox的选中状况
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * Points at the most recently created instance; it is set in onCreate and never reset in this
	 * class.
	 */
	public static ActivitySceneJob instance=null;

	private List<String> lid;
	/**
	 * booth comes from the "date" extra and is sent as the booth id when publishing, releasing or
	 * opening AddSceneJobActivity; ids is rebuilt by getId as a comma-joined string.
	 */
	private String ids, booth;
	private List<ZhiWeiGuanLiBean> temp = new ArrayList<ZhiWeiGuanLiBean>();

	private Map<String, List<ZhiWeiGuanLiBean>> map;
	private static RequestQueue mRequestQueue;
	private Map<String, String> params;
	private OperateBean opBean;
	private SharedPreferences biaoshi;

	private BoothJobAdapter adapter;

	private Intent intents;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licizhaopin);
		instance=this;
		mRequestQueue = Volley.newRequestQueue(this);

		intents = this.getIntent();
		booth = intents.getStringExtra("date");
		 
		listview=(ListView) findViewById(R.id.read_list);
		add_jobs_btn=(Button) findViewById(R.id.add_jobs_btn);
		add_jobs_btn.setOnClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);

		back_btn.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Tapping a row opens the editor for that job, passing its ACB210 as "date" and
				// the booth as "tanwei"; the add button passes an empty "date" instead.
				ZhiWeiGuanLiBean zhiwei=list.get(position);
				Intent intent = new Intent(ActivitySceneJob.this,
						AddSceneJobActivity.class);
				intent.putExtra("date", zhiwei.getACB210());
				intent.putExtra("tanwei", booth);
				
				startActivity(intent);
			}
		});
		
		// list is still unset here, so the adapter starts without data; handler message 2 supplies
		// the loaded list later.
		adapter = new BoothJobAdapter(this, list, isSelected);
		listview.setAdapter(adapter);
		// Created in onCreate on the main thread, so messages from Volley callbacks are handled
		// there. Codes: 2 means the list loaded, 3 means a request failed, 5 means a publish
		// result is in opBean.
		hands=new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					// After clear() the map is empty, so the loop starts at 0 and marks every row
					// unticked; for example, 4 jobs give keys 0 to 3, all false.
					isSelected.clear();
					for (int i = isSelected.size(); i < list.size(); i++) {
						isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;

				case 3:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"请求出错，请稍候重试！");
					break;
				case 5:
					
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					
					// getResult must be an integer string, and any value above 0 counts as a
					// successful booking.
					int t=Integer.parseInt(opBean.getResult());
					if(t>0){
						ToastUtils.getInstance(getApplicationContext()).makeText(
								"摊位预定成功！");
						SharedPreferences biaoshi = getSharedPreferences(
								"denglu", Activity.MODE_PRIVATE);
						// 实例化SharedPreferences.Editor对象
						SharedPreferences.Editor edit = biaoshi.edit();

						// BOOTH must already hold an integer string, and it is stored incremented,
						// for example "2" becomes "3".
						String j =biaoshi.getString("BOOTH", "");
						int k=Integer.parseInt(j);
						edit.putString("BOOTH", k+1+"");

						edit.commit();
						finish();
					}else{
						ToastUtils.getInstance(getApplicationContext()).makeText(
								"摊位预定失败！");
					}
					break;
				}
			}
		};
		
		
		params = new HashMap<String, String>();
		// The first load sends the account id from the "aab001" preference with type 1; Threads
		// code 3 turns the reply into handler message 2.
		params.put("baseid",biaoshi.getString("aab001", "") );
		params.put("type","1");
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("加载中...");
		progressDialog.show();
		System.out.println("----------"+params);
		new Thread(new Threads(Api.BASE_URI + Api.QUICK_LIST.toString(),params, 3)).start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Releases the booth before closing; onDestroy also calls QuitBook once the activity
			// is finishing.
			QuitBook();
			finish();
			break;
		case R.id.add_jobs_btn:
			Intent intent = new Intent(this, AddSceneJobActivity.class);
			intent.putExtra("date", "");
			intent.putExtra("tanwei", booth);
			startActivity(intent);
			break;
		case R.id.btn_submit:
			ids = "";
			getId();
			// ids gains a trailing comma for each ticked job, so an empty string means nothing is
			// selected.
			if (ids.equals("")) {
			Toast.makeText(getApplicationContext(), "选择要发布的职位", Toast.LENGTH_SHORT).show();	

			} else {
				// Drops the trailing comma, for example "7,9," becomes "7,9" for the jid
				// parameter.
				String in = ids.substring(0, ids.length() - 1);
				params = new HashMap<String, String>();
				params.put("baseid", biaoshi.getString("aab001", ""));
				params.put("boothid", booth);
				params.put("jid", in);
				params.put("BCA111", "");
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("加载中...");
				progressDialog.show();
				System.out.println("params+++++++++++++" + params);
				new Thread(new Threads(Api.BASE_URI + Api.QUICK_RELEASE.toString(),params, 2)).start();
			}

			break;

		}
	}

	/**
	 * Posts BOOK_SAVE with an empty baseid and this booth's id. The reply is parsed into opBean,
	 * but success sends no handler message; only an error sends message 3.
	 */
	private void QuitBook() {
		Map<String,String> pramas=new HashMap<String, String>();
		pramas.put("baseid", "");
		pramas.put("id", booth);
		new Thread(new Threads(Api.BASE_URI + Api.BOOK_SAVE.toString(),pramas, 4)).start();
	}

	/**
	 * Collects the ACB210 of every position marked true in isSelected and appends each one with a
	 * trailing comma to ids, which the caller must first reset to empty. The order follows the
	 * map's iteration order.
	 */
	private void getId() {
		lid = new ArrayList<String>();
		Iterator iter = isSelected.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Integer i = (Integer) entry.getKey();
			boolean b = (Boolean) entry.getValue();
			if (b) {
				ZhiWeiGuanLiBean zhiwei = list.get(i);
				lid.add(zhiwei.getACB210());
			}
		}

		for (int i = 0; i < lid.size(); i++) {
			ids = ids + lid.get(i) + ",";
		}
	}


	private Handler hands;

	/**
	 * Each runnable only builds a Volley POST and adds it to the shared queue, so the network work
	 * and callbacks run under Volley, not on this thread. code picks the handling: 2 publishes, 3
	 * loads the list, 4 releases the booth.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;
		private int code;

		public Threads(String url, Map<String, String> params, int code) {
			this.url = url;
			this.code = code;
			this.params = params;
		}

		public void run() {
			switch (code) {

			case 2:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								
							System.out.println("++++++++" + response.toString());
								opBean = PullUtil.getOperate(response.toString());
								hands.sendEmptyMessage(5);
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;
			case 3:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								System.out
										.println("++++++++" + response.toString());
								map=PullUtil.getGuanLi(response.toString());
								// The parsed map's "list" entry replaces the field that the
								// handler, getId and the row click listener read.
								list=map.get("list");
								hands.sendEmptyMessage(2);
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;
			case 4:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								
							System.out.println("++++++++" + response.toString());
								opBean = PullUtil.getOperate(response.toString());
								
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Releases the booth when the screen is left, including after a successful booking calls
		// finish(), but not when it is only recreated (e.g. on rotation).
		if (isFinishing()) {
			QuitBook();
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key releases the booth and closes the screen, and returning true stops the
		// default back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			QuitBook();
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
