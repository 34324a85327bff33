/*
 * Shows the company's received resumes as a paged, pull-to-refresh list with checkable rows. Every
 * load runs a Threads runnable built with a code: 1 is the first load, 2 the next page, 3 a reload
 * from page one and 4 a delete. The runnable builds a POST request with the stored "aab001" value
 * as baseid and adds it to the Volley queue. Its response listener appends the parsed rows to the
 * shared list temp, then posts a code to the handler hands. The handler closes the progress dialog
 * and rebinds the adapter through ListAdapte. Row checks live in the static isSelected map, keyed
 * by position in temp, which getIds turns into the ids string.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.adapter.ReceivedAdapter;
import com.garterix.zkqyapp.bean.OperateBean;
import com.garterix.zkqyapp.bean.ReceivedResumeBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.pull_to_refresh_view.PullRefreshView;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReceivedResumeActivity extends Activity implements
		View.OnClickListener, PullRefreshView.OnHeaderRefreshListener,
		PullRefreshView.OnFooterRefreshListener {
	private Button back_btn, right_btn;
	private TextView top_text;
	private ListView read_list;
	/**
	 * list holds only the page most recently parsed from a response, while temp keeps every row
	 * shown; the adapter and the item click both index temp.
	 */
	private List<ReceivedResumeBean> list, temp;
	private String url = Api.BASE_URI + Api.GET_RECEIVED.toString();
	private SharedPreferences biaoshi;
	private PullRefreshView mPullToRefreshView;
	/**
	 * The next page number a footer refresh asks for. It starts at 2 because the first load
	 * fetches page 1. For example, after the first load a footer refresh asks for page 2, and
	 * message 2 then moves it to 3.
	 */
	private byte pageIndex;
	private RequestQueue mRequestQueue;
	private Handler hands;
	private ProgressDialog progressDialog;
	private Map<String, List<ReceivedResumeBean>> map;
	/**
	 * Static, so it is shared by every instance of this activity and handed to the adapter; keys
	 * are row positions in temp and values are check states.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private List<String> lid;
	/**
	 * The ACC220 values of the checked rows, each followed by a comma, for example "x,y,"; code 4
	 * cuts the last comma before sending.
	 */
	private String ids = "";
	private ReceivedAdapter adapter;
	private OperateBean operatebean;
	private String title = "应聘";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_list);
		init();
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			System.out.println("+++++++++++"+NetworkControl.getNetworkState(getApplicationContext()));
			ToastUtils.getInstance(getApplicationContext()).makeText(
					R.string.toast_network);
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(url, 1)).start();
		}
	}

	private void init() {
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("收到的简历");
		pageIndex = 2;
		read_list = (ListView) findViewById(R.id.read_list);
		temp = new ArrayList<ReceivedResumeBean>();
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes temp, which is the list ListAdapte gives the adapter, so the
				// clicked row and the bean match.
				ReceivedResumeBean cBean = temp.get(position);
				Intent intent = new Intent(ReceivedResumeActivity.this,
						ResumeDetailsActivity.class);
				intent.putExtra("AAC001", cBean.getAAC001());
				intent.putExtra("ACB210", cBean.getACB210());
				startActivity(intent);
			}
		});
		// list is still null at this point; the adapter gets real rows only when ListAdapte calls
		// setList.
		adapter = new ReceivedAdapter(this, list, isSelected,title);
		read_list.setAdapter(adapter);
		mPullToRefreshView = (PullRefreshView) findViewById(R.id.com_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		// Created on the main thread, so handleMessage runs on the UI thread. Codes are 1 first
		// load, 2 page appended, 3 reload done, 4 delete result, 5 request error, 6 no more pages,
		// 8 dismiss only and 11 no data.
		hands = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ListAdapte();
					break;
				case 2:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Raised only after a page was appended, so a footer load that returned
					// nothing asks for the same page next time.
					pageIndex++;
					ListAdapte();
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				case 3:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Page 1 was just reloaded, so the next footer refresh starts again at page 2.
					pageIndex = 2;
					ListAdapte();
					mPullToRefreshView.onHeaderRefreshComplete();
					break;
				case 4:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Code 4 sends this message only when getResult is not blank; a result that is
					// not an integer makes parseInt throw here.
					int result = Integer.parseInt(operatebean.getResult());
					Result(result);
					break;
				case 5:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(
							R.string.toast_network_null);
					break;
				case 6:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					mPullToRefreshView.onFooterRefreshComplete();
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"结果已到最后");
					break;
				case 8:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;
				case 11:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"未获取到数据");
					break;
				}
			}
		};
	}

	@Override
	public void onFooterRefresh(PullRefreshView view) {
		new Thread(new Threads(url, 2)).start();
	}

	@Override
	public void onHeaderRefresh(PullRefreshView view) {
		new Thread(new Threads(url, 3)).start();
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.right_btn:
			// Reset first because getIds appends to ids instead of replacing it.
			ids = "";
			getIds();
			// Stays empty when no entry in isSelected is true.
			if (ids.equals("")) {
				Toast.makeText(getApplicationContext(), "请选择要删除的项",
						Toast.LENGTH_SHORT).show();
			} else {
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();
			}
			break;
		}
	}

	private void Result(int result) {
		// Any positive result counts as success. The stored counter is then lowered, temp is
		// emptied, and page 1 is loaded again with code 1.
		if (result > 0) {
			ToastUtils.getInstance(this).makeText("删除成功");
			PostNum("rrcount");
			// Code 1 appends to temp, so without this clear the reloaded rows would follow the old
			// ones.
			temp.clear();
			new Thread(new Threads(url, 1)).start();
		} else {
			ToastUtils.getInstance(this).makeText("操作失败");
		}
	}

	/**
	 * 通知主页面刷新数据
	 */
	private void PostNum(String key) {
		// parseInt throws if the key is missing, because of the empty default, or if the stored
		// value is not a number.
		int num = Integer.parseInt(biaoshi.getString(key, ""));
		int sno = Integer.parseInt(operatebean.getSucess());
		SharedPreferences.Editor edit = biaoshi.edit();
		// Lowers the stored count by the number reported as removed; for example stored "10" with
		// sucess "3" becomes "7".
		edit.putString(key, String.valueOf((num - sno)));
		edit.commit();
		Intent intent = new Intent();
		// Other components listening for the "datachanges" action are told to reload their counts.
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}

	/**
	 * 页面适配
	 */
	private void ListAdapte() {
		// After the clear size() is 0, so the loop marks every row in temp as unchecked; 15 rows
		// give keys 0 to 14, all false.
		isSelected.clear();
		for (int i = isSelected.size(); i < temp.size(); i++) {
			isSelected.put(i, false);
		}
		adapter.setIsSelected(isSelected);
		adapter.setList(temp);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 选取要删除的id
	 */
	private void getIds() {
		lid = new ArrayList<String>();
		// Every checked position is looked up in temp and its ACC220 value is collected.
		Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter
					.next();
			Integer index = entry.getKey();
			boolean selected = entry.getValue();
			if (selected) {
				ReceivedResumeBean resumeBean = temp.get(index);
				lid.add(resumeBean.getACC220());
			}
		}
		// For example lid ["x","y"] gives ids "x,y,".
		for (int i = 0; i < lid.size(); i++) {
			ids = ids + lid.get(i) + ",";
		}
	}

	/**
	 * run only builds one request and enqueues it. Volley does the network work and by default
	 * calls the listeners on the main thread, which is why they can change views directly.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Request<JSONObject> request;
		private int code;
		private Map<String, String> params;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			params = new HashMap<String, String>();
			// baseid comes from the "denglu" preferences and falls back to an empty string when it
			// was never stored.
			params.put("baseid", biaoshi.getString("aab001", ""));
			// The default page is 1; only code 2 sets a different page.
			params.put("page", "1");
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// An empty JSON object counts as no data, and the right button is
								// hidden because there is nothing to select.
								if (StringUtil.isBlank(response.toString())
										|| response.toString().equals("{}")) {
									hands.sendEmptyMessage(11);
									right_btn.setVisibility(View.GONE);
								} else {
									map = PullUtil.getReceived(response
											.toString());
									list = map.get("list");
									// Rows are appended, not swapped in, so a first load depends
									// on temp being empty beforehand, as Result makes sure.
									if (list != null && list.size() > 0) {
										for (ReceivedResumeBean bean : list) {
											temp.add(bean);
										}
										hands.sendEmptyMessage(1);
									} else {
										hands.sendEmptyMessage(11);
										right_btn.setVisibility(View.GONE);
									}
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								hands.sendEmptyMessage(5);
								// 5 shows the network toast and 8 only dismisses the dialog, which
								// 5 has already done.
								hands.sendEmptyMessage(8);
								Log.e(TAG, volleyError.getMessage(),
										volleyError);
							}
						});
				break;
			case 2:
				params.put("page", String.valueOf(pageIndex));
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								if (list != null) {
									list.clear();
								}
								if (!StringUtil.isBlank(response.toString())
										&& !response.toString().equals("{}")) {
									map = PullUtil.getReceived(response
											.toString());
									list = map.get("list");
									// A missing list gives message 11 and ends the footer
									// animation. An empty list gives 6, the "end of results"
									// toast. Only a non-empty list is appended.
									if (list == null) {
										hands.sendEmptyMessage(11);
										mPullToRefreshView.onFooterRefreshComplete();
									}else if (list.size() == 0) {
										hands.sendEmptyMessage(6);
									} else {
										if (list.size() > 0) {
											for (ReceivedResumeBean bean : list) {
												temp.add(bean);
											}
											System.out.println("list+++++++++"+String.valueOf(list));
											hands.sendEmptyMessage(2);
										}
										
									}
								} else {
									hands.sendEmptyMessage(6);
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								hands.sendEmptyMessage(5);
								mPullToRefreshView.onFooterRefreshComplete();
								Log.e(TAG, volleyError.getMessage(),
										volleyError);
							}
						});
				break;
			case 3:
				params.put("page", "1");
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// temp is emptied and rebound before the body is checked, so the
								// list shows empty even when the reload brings no rows.
								temp.clear();
								ListAdapte();
								if (StringUtil.isBlank(response.toString())
										|| response.toString().equals("{}")) {
									right_btn.setVisibility(View.GONE);
									hands.sendEmptyMessage(11);
								} else {
									map = PullUtil.getReceived(response
											.toString());
									list = map.get("list");
									if (list == null) {
										hands.sendEmptyMessage(11);
									} else {
										if (list.size() > 0) {
											for (ReceivedResumeBean bean : list) {
												temp.add(bean);
											}
											hands.sendEmptyMessage(3);
										} else {
											right_btn.setVisibility(View.GONE);
											hands.sendEmptyMessage(11);
										}
									}
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, volleyError.getMessage(),
										volleyError);
							}
						});
				break;
			case 4:
				Map<String, String> params = new HashMap<String, String>();
				params.put("baseid", biaoshi.getString("aab001", ""));
				// The trailing comma is dropped, so ids must be non-empty here; otherwise
				// substring(0, -1) throws.
				params.put("ids", ids.substring(0, ids.length() - 1));
				request = new NormalPostRequest(url,params, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								operatebean = PullUtil.getOperate(response
										.toString());
								// A response that is "{}" or has a blank result gives message 11;
								// anything else goes to Result through message 4.
								if (response.toString().equals("{}")
										|| StringUtil.isBlank(operatebean.getResult())) {
									hands.sendEmptyMessage(11);
								} else {
									hands.sendEmptyMessage(4);
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								hands.sendEmptyMessage(5);
							}
						});
				break;
			}
			mRequestQueue.add(request);
		}

	}

}
