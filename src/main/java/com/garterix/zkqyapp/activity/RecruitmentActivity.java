/*
 * Shows the list of job fairs and opens a detail screen for the one tapped. inits wires the views,
 * the adapter over list and the handler hands. When the network check passes, it shows a progress
 * dialog and starts Threads, which posts a request with no parameters to the fair-list URL. The
 * response listener replaces list with the parsed fairs and sends handler code 1, which rebinds
 * the adapter. Codes 2, 3 and 4 report no data, an empty response and a request error.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.adapter.RecruitmentAdapter;
import com.garterix.zkqyapp.bean.RecruitmentBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecruitmentActivity extends Activity implements View.OnClickListener {

	private ListView recruitment_listview;
	private TextView top_text;
	private Button back_btn;
	private Handler hands;
	private RecruitmentAdapter adapter;
	private ProgressDialog progressDialog;
	/**
	 * The response listener replaces this whole list; the adapter gets the new reference in
	 * message 1, and the item click reads from the same field.
	 */
	private List<RecruitmentBean> list;
	private RecruitmentBean bean;
	/**
	 * Each instance builds its own queue in inits() and stops it in onDestroy().
	 */
	private RequestQueue mRequestQueue;
	private Request<JSONObject> request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment);
		inits();

	}

	public void inits() {
		recruitment_listview = (ListView) findViewById(R.id.recruitment_listview);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("招聘会");
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		list = new ArrayList<RecruitmentBean>();
		adapter = new RecruitmentAdapter(this, list);
		recruitment_listview.setAdapter(adapter);

		hands = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Codes: 1 fairs loaded, 2 parsed list empty, 3 empty response body, 4 request
				// error.
				switch (msg.what) {
				case 1:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					if (progressDialog.isShowing() && progressDialog != null) {
						// Here the no-data toast appears only if the dialog was still showing.
						progressDialog.dismiss();
						ToastUtils.getInstance(getApplicationContext())
								.makeText("未获取到数据");
					}
					break;
				case 3:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"请求错误，请稍候重试");
					break;
				case 4:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"请检查你的网络");
					break;
				}
			}

		};
		recruitment_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(RecruitmentActivity.this,
								RecruitmentDetailsActivity.class);
						Bundle bundle = new Bundle();
						// The tapped bean is passed serialized under the key "detalis", which the
						// details screen must read with the same spelling.
						bundle.putSerializable("detalis", list.get(position));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});

		/**
		 * 判断网络是否可用并加载数据
		 */
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(getApplicationContext()).makeText(
					R.string.toast_network);
		} else {
			// The dialog is created only on this path, after the network check succeeds.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(Api.BASE_URI + Api.FAIR_LIST.toString()))
					.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// 离开时关掉还在显示的进度框
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Stopping the queue halts its dispatchers, so requests still waiting are not processed
		// after the screen closes.
		mRequestQueue.stop();
		super.onDestroy();
	}

	/**
	 * run only builds the request and hands it to the queue; Volley calls the listeners on the
	 * main thread by default.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		String url ;
		private Map<String, String> params ;
		
		public Threads(String url){
			// params stays empty, so the request carries no form fields.
			params = new HashMap<String, String>();
			this.url = url;
		}
		
		@Override
		public void run() {
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							System.out.println("response++++++++++++++++"
									+ response.toString());
							// An empty body gives message 3; any other body is parsed.
							if (response == null
									|| response.toString().equals("")) {
								hands.sendEmptyMessage(3);
							} else {
								list = PullUtil.getJobFairList(response
										.toString());
								// A non-empty list is shown through message 1, and an empty one
								// gives the no-data message 2.
								if (list.size() > 0) {
									hands.sendEmptyMessage(1);
								} else {
									hands.sendEmptyMessage(2);
								}
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							Log.e(TAG, volleyError.getMessage(), volleyError);
							// Any Volley failure ends in the "check your network" toast of message
							// 4.
							hands.sendEmptyMessage(4);
						}
					});
			mRequestQueue.add(request);
		}
		
	}

}
