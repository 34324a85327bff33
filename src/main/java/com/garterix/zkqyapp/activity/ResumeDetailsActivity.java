/*
 * Shows an employer a job seeker's resume in an expandable list and lets them collect the resume,
 * invite the seeker to a job, or dial the seeker's phone. Each server call runs in a Threads
 * runnable that builds a NormalPostRequest and adds it to the activity's Volley queue. The
 * callbacks store the parsed result in a field and post a message code to the hands handler. The
 * handler closes the progress dialog and either refreshes the list (code 1) or turns an operation
 * result into a toast and a counter update in the "denglu" preferences (code 4).
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.adapter.ResumePreviewAdapter;
import com.garterix.zkqyapp.bean.IndustryBean;
import com.garterix.zkqyapp.bean.InfoBean;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.bean.OperateBean;
import com.garterix.zkqyapp.bean.OtherBean;
import com.garterix.zkqyapp.database.DatabaseUtils;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ResumeDetailsActivity<T> extends Activity implements View.OnClickListener {

	private RequestQueue mRequestQueue;

	private ExpandableListView mListView;
	private ResumePreviewAdapter mListViewAdapter = null;
	private Button back_btn, right_btn;
	private TextView top_text;

	private List<InfoBean> mGroupData = new ArrayList<InfoBean>();
	private List<Map<Integer, OtherBean>> mChildData = new ArrayList<Map<Integer, OtherBean>>();
	private Boolean mAllSelected = false;
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
	private int mAllSelectedSize = 0;

	private Button imgebtn_apply, imgebtn_telephone, imgebtn_collect;
	private String url = Api.BASE_URI + Api.PREVIEW_RESUME.toString();// 简历预览url接口
	private String url1 = Api.BASE_URI + Api.COLLECT_RESUME.toString();// 收藏url接口
	private String url_apply = Api.BASE_URI + Api.ADD_APPLY.toString();// 邀请的url接口
	private Intent intent;
	private ProgressDialog progressDialog;// 加载弹出框
	private Handler hands;

	private String flag = "";// 当前操作（邀请或收藏）
	private SharedPreferences biaoshi;// 标示
	private String info = "";
	private String jid = "";
	private OperateBean operatebean;
	/**
	 * Parsed preview result from PullUtil.getResumePreview; InitData reads its "mGroupData" and
	 * "mChildData" entries by key.
	 */
	private Map<String, T> map;
	private IndustryBean iBean;
	private List<IndustryBean> induslist;
	public static final int APPLY = 1;
	private List<LoginBean> lists;
	private String name = "";
	/**
	 * Invite request body, built in onActivityResult and read by the Threads case 5 branch rather
	 * than by the runnable's own params.
	 */
	private Map<String, String> param;
	/**
	 * Amount that PostNum adds to the stored counter: 1 for an invite, or the server's success
	 * count for a collect.
	 */
	private int j = 0;
	private String phoneNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_details);

		init();
	}

	/**
	 * Binds the views and click listeners, opens the preferences and the request queue, starts the
	 * preview load, and creates the handler that every later network callback reports to.
	 */
	private void init() {

		mListView = (ExpandableListView) this
				.findViewById(R.id.expandableListView);

		back_btn = (Button) this.findViewById(R.id.back_btn);
		right_btn = (Button) this.findViewById(R.id.right_btn);

		top_text = (TextView) this.findViewById(R.id.top_text);

		imgebtn_apply = (Button) this.findViewById(R.id.imgebtn_apply);
		imgebtn_apply.setOnClickListener(this);
		imgebtn_telephone = (Button) this.findViewById(R.id.imgebtn_telephone);
		imgebtn_telephone.setOnClickListener(this);
		imgebtn_collect = (Button) this.findViewById(R.id.imgebtn_collect);
		imgebtn_collect.setOnClickListener(this);

		// Each instance of the activity has its own queue.
		mRequestQueue = Volley.newRequestQueue(this);

		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);

		intent = this.getIntent();

		back_btn.setOnClickListener(this);

		mListView.setGroupIndicator(null);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载...");
		progressDialog.show();

		// Code 1 selects the preview request; its success message later fills the list from the
		// parsed map.
		new Thread(new Threads(url, 1)).start();

		// 作为一级菜单，点击即展开，取消自带的三角
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				// Returning false leaves the group click unhandled, so the list still expands or
				// collapses the group itself.
				return false;
			}
		});

		
		hands =new Handler(){@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:
				if(progressDialog.isShowing()&&progressDialog!=null){
					progressDialog.dismiss();
				}
				// InitData replaces the list fields with new objects, so the adapter must be
				// handed them again through its setters before notifyDataSetChanged.
				InitData();
				mListViewAdapter.setmChildData(mChildData);
				mListViewAdapter.setmGroupData(mGroupData);
				mListViewAdapter.notifyDataSetChanged();
				
				
				// 展开所有的group
				int groupCount = mListView.getCount();
				for (int i = 0; i < groupCount; i++) {
					mListView.expandGroup(i);
				}
				break;
				
			case 2:
				if(progressDialog.isShowing()&&progressDialog!=null){
					progressDialog.dismiss();
				}
				break;
			case 3:
				if(progressDialog.isShowing()&&progressDialog!=null){
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
				break;
			case 4:
				if(progressDialog.isShowing()&&progressDialog!=null){
					progressDialog.dismiss();
				}
					// The server result is expected to be an integer string; Result treats a value
					// above zero as success and zero or less as a repeat.
					int i = Integer.parseInt(operatebean.getResult());
					Result(i);

				break;
			case 11:
				if(progressDialog.isShowing()&&progressDialog!=null){
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText("未获取到数据");
				break;
			}
		}
		};
		
		
		
		// The adapter starts with the empty initial lists and is refilled only when message 1
		// arrives.
		mListViewAdapter = new ResumePreviewAdapter(getLayoutInflater(), this,
				mGroupData, mChildData);
		mListView.setAdapter(mListViewAdapter);
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue keeps it from dispatching further requests once the screen is gone.
		mRequestQueue.stop(); // 停止请求队列
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.imgebtn_apply:
			flag = "邀请";
			// Inviting needs at least one job stored locally in the tab_cmjob table; otherwise the
			// user is asked to publish a job first.
			DatabaseUtils databaseutils =  new DatabaseUtils<>(this,
					"tab_cmjob", null, null);
			lists=databaseutils.getCMJob();
			if(lists.size()==0){
				Toast.makeText(getApplicationContext(), "发布职位后才能邀请哦", Toast.LENGTH_SHORT).show();
			}else{
			Intent intent = new Intent(this.getApplicationContext(),
			ApplyDialogActivity.class);
			intent.putExtra("mid", biaoshi.getString("CCMU01", ""));
			// The chosen job comes back in onActivityResult under request code APPLY.
			this.startActivityForResult(intent, APPLY);
			}
			break;
		case R.id.imgebtn_telephone:
			// 简历未加载或加载失败时没有号码可拨
			if (mGroupData.size() == 0) {
				break;
			}
			// The number comes from the first group entry; ACTION_DIAL only opens the dialer with
			// it filled in and does not place the call.
			phoneNumber = mGroupData.get(0).getAAE005();
			Intent intent1 = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phoneNumber));
			startActivity(intent1);
			break;
		case R.id.imgebtn_collect:
			flag = "收藏";
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			
			// Code 4 posts the company id and the resume's AAC001 id to the collect endpoint.
			new Thread(new Threads(url1, 4)).start();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result Intent (for example after the dialog is dismissed) sends nothing.
		if (data != null) {
			switch (requestCode) {
			case APPLY:
				info = data.getStringExtra("remark");
				jid = data.getStringExtra("id");
				name = data.getStringExtra("name");
				param = new HashMap<String, String>();
				param.put("info", info);
				param.put("jid", jid);
				param.put("mid", biaoshi.getString("CCMU01", ""));
				// baseid reuses the AAC001 extra that opened this screen, so the invite targets
				// the resume being shown.
				param.put("baseid", intent.getStringExtra("AAC001"));
				param.put("qyname", biaoshi.getString("AAB004", ""));
				param.put("pname", name);
				System.out.println("////////////" + param);

				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();
				
				new Thread(new Threads(url_apply, 5)).start();
				break;
			}
		}
	}

	/**
	 * Runs on a plain thread but only builds the request and enqueues it; Volley does the network
	 * work and delivers the callbacks. The code value picks the endpoint's body: 1 preview, 4
	 * collect, 5 invite.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;
		private int code;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			switch (code) {
			case 1:
				params = new HashMap<String, String>();
				params.put("baseid", intent.getStringExtra("AAC001"));
				params.put("type", "company");// 企业端
				params.put("jid", intent.getStringExtra("ACB210"));
				
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if(StringUtil.isBlank(response.toString())){
									// Message 11 closes the dialog and shows a "no data" toast.
									hands.sendEmptyMessage(11);
								}else{
								map = PullUtil.getResumePreview(response
										.toString());
								hands.sendEmptyMessage(1);
								}
								}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
							        Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 4:
				// This local map shadows the params field; it only serves as the collect body.
				Map<String, String> params = new HashMap<String, String>();
				params.put("mid", biaoshi.getString("CCMU01", ""));
				params.put("down_id", intent.getStringExtra("AAC001"));
				System.out.println("+++++++++++++++++++" + params);

				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("response+++++++++++++++++"
										+ response.toString());

								operatebean = PullUtil.getOperate(response
										.toString());
								hands.sendEmptyMessage(4);
							}

						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 5:
				request = new NormalPostRequest(url, param,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("response+++++++++++++++++"
										+ response.toString());
								// An empty JSON object counts as no data and goes to message 11
								// instead of being parsed.
								if(response.toString().equals("{}")){
									hands.sendEmptyMessage(11);
								}else{
								operatebean = PullUtil.getOperate(response
										.toString());
								hands.sendEmptyMessage(4);
								}
							}

						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			}
			
			// All three branches share this one enqueue step; the request is whichever one the
			// branch built.
			mRequestQueue.add(request);
		}

	}

	private void InitData() {
		mChildData = (List<Map<Integer, OtherBean>>) map.get("mChildData");
		mGroupData = (List<InfoBean>) map.get("mGroupData");
	}

	/**
	 * Success shows "<flag>成功" and bumps a counter; otherwise the toast says the same operation
	 * was already done. Because flag is set on each click, the toast and counter follow the last
	 * button pressed.
	 */
	private void Result(int i) {
		if (i > 0) {
			ToastUtils.getInstance(this).makeText(flag + "成功");
			if (flag.equals("邀请")) {
				j=1;
				PostNum("yqcount");
			}
			if (flag.equals("收藏")) {
				j=Integer.parseInt(operatebean.getSucess());
				PostNum("rrcount");
			}

		} else {
			ToastUtils.getInstance(this).makeText("已" + flag + "过,重复" + flag + "无效");
		}
	}
	
	/**
	 * Adds j to the stored counter string, so a "yqcount" of "3" becomes "4" after one invite. The
	 * stored value must parse as an integer. The "datachanges" broadcast tells receivers to reread
	 * the counts.
	 */
	private void PostNum(String s) {
		int t = Integer.parseInt(biaoshi.getString(s, ""));
		SharedPreferences.Editor edit = biaoshi.edit();
		edit.putString(s, (t + j) + "");
		edit.commit();
		Intent intent = new Intent();
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}
}
