/*
 * Shows a paged list of invitation records, opens a record's resume details on tap, and deletes
 * the rows the user has checked. Each load or delete starts a Threads runnable with a code: 1 is
 * the first page, 2 the next page, 3 a pull-down refresh and 4 a delete. The runnable queues a
 * Volley POST whose listener updates temp and sends a message to hands. The handler then dismisses
 * the dialog, rebinds the adapter or shows a toast. Deleting needs getIds to fill ids before the
 * code-4 runnable reads it, and a successful delete reloads page 1 from scratch.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.adapter.ApplyRecordAdapter;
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

public class ApplyRecordActivity extends Activity implements View.OnClickListener, PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener{
	
	private TextView top_text;
	private Button right_btn,back_btn;
	private List<ReceivedResumeBean> list;
	private ListView read_list;
	/**
	 * Result of PullUtil.getReceived for the last response; only its "list" entry is read.
	 */
	private Map<String, List<ReceivedResumeBean>> map;
	private RequestQueue mRequestQueue;
	private Handler hands;
	private PullRefreshView mPullToRefreshView;	
	private String url=Api.BASE_URI + Api.GET_APPLY.toString();
	/**
	 * Every row currently shown, in list order, across all pages loaded so far; row clicks and
	 * checkbox keys index into it.
	 */
	private List<ReceivedResumeBean > temp=new ArrayList<ReceivedResumeBean>();
	private ApplyRecordAdapter adapter;
	/**
	 * Next page the footer refresh asks for; page 1 is always the first load, so this starts at 2
	 * and goes back to 2 on refresh or delete.
	 */
	private byte pageIndex = 2;
	/**
	 * Checkbox state keyed by row position in temp; static and handed to the adapter, which shares
	 * the same map.
	 */
	public  static HashMap<Integer,Boolean> isSelected =new HashMap<Integer,Boolean>();
	private String url_del=Api.BASE_URI + Api.DEL_APPLY.toString();
	private List<String> lid;
	/**
	 * Comma-joined ACC220 values of checked rows, always ending in a comma until code 4 strips it.
	 */
	private String ids="";
	private String title="邀请";
	private OperateBean operatebean;
	private ProgressDialog progressDialog;
	/**
	 * Preferences file "denglu"; its "aab001" entry is sent as baseid, and it also holds counters
	 * such as "yqcount".
	 */
	private SharedPreferences biaoshi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_list);
		// 初始化组件
		init();
		// Without a network, only a toast is shown and no request is made, so the list stays
		// empty.
		if(!NetworkControl.getNetworkState(getApplicationContext())){
			System.out.println("+++++++++++"+NetworkControl.getNetworkState(getApplicationContext()));
			ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
		}else{		
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");  
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(url,1)).start();	
		}
	}
	private void init(){
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		back_btn=(Button)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text=(TextView)findViewById(R.id.top_text);
		top_text.setText("邀请记录");
		
		read_list=(ListView)findViewById(R.id.read_list);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {				
				// arg2 is the clicked position, which lines up with temp because the adapter is
				// always given temp.
				ReceivedResumeBean cBean=temp.get(arg2);		
				Intent intent=new Intent(ApplyRecordActivity.this, ResumeDetailsActivity.class);
				intent.putExtra("AAC001", cBean.getAAC001());
				intent.putExtra("ACB210", cBean.getACB210());
				startActivity(intent);
			}				
		});		
		adapter=new ApplyRecordAdapter(this, list,isSelected,title);
		read_list.setAdapter(adapter);
		mPullToRefreshView = (PullRefreshView) findViewById(R.id.com_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);		
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi=this.getSharedPreferences("denglu", Context.MODE_PRIVATE);
		// Message codes: 1 first page, 2 next page, 3 refresh, 4 delete result, 5 network or
		// empty-response toast, 6 end of results, 8 no records at all.
		hands = new Handler() {
			public void handleMessage(android.os.Message msg) {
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
					// Moves to the next page only after a page actually arrived, so an empty page
					// (code 6) keeps the same index for the next attempt.
					pageIndex++;			
					ListAdapte();
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				case 3:  //下啦刷新
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Refresh reloaded page 1, so the following footer load must ask for page 2
					// again.
					pageIndex = 2;
					ListAdapte();
					mPullToRefreshView.onHeaderRefreshComplete();					
					break;
				case 4:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}					
					// The server's result field is parsed as a number; Result treats any value
					// above zero as a successful delete.
					int i=Integer.parseInt(operatebean.getResult());
					Result(i);
					break;
				case 5:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				case 6:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}	
					 mPullToRefreshView.onFooterRefreshComplete();
					 ToastUtils.getInstance(getApplicationContext()).makeText("结果已到最后");
					break;
				case 8:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("暂时没有邀请记录", Toast.LENGTH_LONG);
					break;
				case 11:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("删除失败");
					break;
				default:
					break;
				}
			}
		};
		
	}
	@Override
	public void onFooterRefresh(PullRefreshView view) {
		new Thread(new Threads(url,2)).start();		
	}
	@Override
	public void onHeaderRefresh(PullRefreshView view) {
		new Thread(new Threads(url,3)).start();	
		// The header spinner is stopped at once; the handler's code-3 branch stops it again when
		// the data arrives.
		mPullToRefreshView.onHeaderRefreshComplete();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			// getIds appends to ids, so it must be emptied first or earlier selections would be
			// sent again.
			ids="";	
			getIds();
			if(ids.equals("")){				
				Toast.makeText(getApplicationContext(), "请选择要删除的项", Toast.LENGTH_SHORT).show();
			}else{		
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");  
				progressDialog.setMessage("正在加载...");
				progressDialog.show();
				// Code 4 posts to the delete endpoint instead of the list endpoint.
				new Thread(new Threads(url_del,4)).start();			
			}
			break;
		}
	}
	private void Result(int i) {
		if(i>0){
			ToastUtils.getInstance(this).makeText("删除成功");
			PostNum("yqcount");
			// Code-1 loads append to temp, so the rows are cleared before page 1 is fetched again.
			temp.clear();
			ListAdapte();
			pageIndex = 2;
			new Thread(new Threads(url,1)).start();
		}else{
			ToastUtils.getInstance(this).makeText("操作失败");
		}
	}
	private void PostNum(String s) {
		// Lowers the stored counter by the server's success count, for example a stored "5" and a
		// success of "2" leave "3"; the broadcast lets other screens reread it.
		int t=Integer.parseInt(biaoshi.getString(s, ""));
		int i=Integer.parseInt(operatebean.getSucess());
		SharedPreferences.Editor edit = biaoshi.edit();
		edit.putString(s,t-i+"");
		edit.commit();
		Intent intent=new Intent();
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}

	private void ListAdapte() {	
		// After the clear, the loop starts at 0 and marks every row in temp unchecked, so each
		// rebind drops all checks.
		isSelected.clear();
		for(int i = isSelected.size(); i < temp.size(); i++) {
			isSelected.put(i, false);
		}									
		adapter.setIsSelected(isSelected);
		adapter.setList(temp);
		adapter.notifyDataSetChanged();
	}
	private void getIds() {
		lid=new ArrayList<String>();
		// Collects the ACC220 of every row whose box is checked; rows follow the map's iteration
		// order, not always the screen order.
		Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet().iterator();
		while (iter.hasNext()) {
		    Map.Entry<Integer, Boolean> entry = iter.next();
		    Integer i = entry.getKey();
		    boolean b = entry.getValue();
		    if(b){
		    	ReceivedResumeBean bean=temp.get(i);
			    lid.add(bean.getACC220());
		    }
		}
		for(int i=0;i<lid.size();i++){
			ids=ids+lid.get(i)+",";
		}
	}

	/**
	 * Builds one Volley request according to code and queues it; the work on the new thread is
	 * only the building, and the response arrives through the queue's listeners.
	 */
	class Threads implements Runnable {
		private String url = "";
		private int code ;
		private Map<String, String> params;
		private Request<JSONObject> request;
		protected static final String TAG = "test";
		public Threads(String url,int code) {
			this.url=url;
			this.code=code;	
		}
		@Override
		public void run() {
			// Every code starts from baseid and page 1; codes 2 and 3 then set their own page.
			params =new HashMap<String, String>();
			params.put("baseid",biaoshi.getString("aab001", ""));
			params.put("page","1");
			switch (code) {
			case 1:
				request = new NormalPostRequest(url,params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// An empty body or "{}" means no records, and the delete button is
								// hidden because there is nothing to check.
								if (StringUtil.isBlank(response.toString()) || response.toString().equals("{}")) {
									 hands.sendEmptyMessage(8);  //没有数据
									 right_btn.setVisibility(View.GONE);
									 return;
								}else{
									map = PullUtil.getReceived(response.toString());
									list =map.get("list");
									if(list!=null && list.size()>0){
										 right_btn.setVisibility(View.VISIBLE);
										for (ReceivedResumeBean bean : list) {
											temp.add(bean);										
										}
										hands.sendEmptyMessage(1);
									}else{
										 hands.sendEmptyMessage(8);
										 right_btn.setVisibility(View.GONE);
									}
								}
							}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						// Both the network toast and the "no records" toast are shown after a
						// failed first load.
						hands.sendEmptyMessage(8);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				break;
			case 2:
				// Requests the page held in pageIndex, which the handler advances only after rows
				// are added.
				params.put("page", pageIndex + "");
				request = new NormalPostRequest(url,params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// Only the previous page buffer is emptied; the rows already in
								// temp stay, and new ones are appended.
								if (list != null) { list.clear();}
								if (StringUtil.isBlank(response.toString()) || response.toString().equals("{}")) {										
									hands.sendEmptyMessage(6);  //没有数据
									return;
								}else{
									map = PullUtil.getReceived(response.toString());
									list =map.get("list");
									if (list == null || list.size() == 0) {
										hands.sendEmptyMessage(6);  //没有数据
										return;
									}else{
										if(list.size()>0){											
											for (ReceivedResumeBean bean : list) {
												temp.add(bean);										
											}
											System.out.println("list+++++++++"+String.valueOf(list));
											hands.sendEmptyMessage(2);
										}else{
											hands.sendEmptyMessage(6);
										}
									}
								}
							}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						mPullToRefreshView.onFooterRefreshComplete();
						Log.e(TAG, error.getMessage(), error);
					}
				});
				break;
			case 3:
				params.put("page", "1");
				request = new NormalPostRequest(url,params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								 // Refresh replaces all rows, so temp and the list are emptied
								 // before the response is read, even when the response is empty.
								 temp.clear();
								 ListAdapte();
								if (StringUtil.isBlank(response.toString()) || response.toString().equals("{}")) {
									 right_btn.setVisibility(View.GONE);
									 hands.sendEmptyMessage(5);  //没有数据
									return;
								}else{
									map = PullUtil.getReceived(response.toString());
									list =map.get("list");
									if(list==null){
										hands.sendEmptyMessage(5);
										return; 
									}
									if(list.size()>0){	
										right_btn.setVisibility(View.VISIBLE);
										 for (ReceivedResumeBean bean : list) {
											 temp.add(bean);
										 }
										hands.sendEmptyMessage(3);
									}else{
										 right_btn.setVisibility(View.GONE);
										 hands.sendEmptyMessage(5);
									}
								}
							}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						Log.e(TAG,error.getMessage(), error);
					}
				});
						   
				break;
			case 4:
				// A fresh local map replaces the shared one, so the delete sends only baseid and
				// ids and no page.
				Map<String, String> params=new HashMap<String, String>();
				params.put("baseid", biaoshi.getString("aab001", ""));
				// Drops the trailing comma, for example "a,c," becomes "a,c"; ids is never empty
				// here because onClick checks it first.
				params.put("ids", ids.substring(0, ids.length()-1));
				request = new NormalPostRequest(url,params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								operatebean=PullUtil.getOperate(response.toString());
								// The response is parsed before the check, and a blank result
								// field is handled like an empty response.
								if (response.toString().equals("{}") || StringUtil.isBlank(operatebean.getResult())) {									
									hands.sendEmptyMessage(5);  //没有数据
								}else{
									hands.sendEmptyMessage(4);
								}
							}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
					}
				});
						   
				break;
			default:
				break;
			}
			// The request built for this code is queued here, and its listener runs when the queue
			// delivers the response.
			mRequestQueue.add(request);			
		}
	}
	
	
}
