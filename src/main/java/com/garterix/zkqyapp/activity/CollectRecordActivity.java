/*
 * Shows the company's collected resumes as a list that pages in with pull-up, reloads with
 * pull-down and deletes checked rows on the right button. Each fetch or delete starts a Threads
 * runnable that queues a Volley POST; its listeners parse the reply, append rows to temp and post
 * a numeric code to the handler hands. The handler dismisses the progress dialog, moves pageIndex,
 * and rebinds the adapter through ListAdapte, which also marks every row unchecked in isSelected.
 * A successful delete updates the stored count, clears temp and requests the first page again.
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
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.adapter.CollectAdapter;
import com.garterix.zkqyapp.bean.CollectedResumeBean;
import com.garterix.zkqyapp.bean.OperateBean;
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

public class CollectRecordActivity extends Activity implements View.OnClickListener,PullRefreshView.OnHeaderRefreshListener,PullRefreshView.OnFooterRefreshListener{
	private PullRefreshView mPullToRefreshView;
	private Button right_btn,back_btn;
	private TextView top_text;
	private ListView read_list;
	private CollectAdapter adapter;
	private ProgressDialog progressDialog;
	private RequestQueue mRequestQueue;//请求队列
	/**
	 * Parse result of PullUtil.getCollect; only its "list" entry is read.
	 */
	private Map<String, List<CollectedResumeBean>> map;
	/**
	 * Rows of the most recent reply only; they are copied into temp, so clearing this list later
	 * does not remove displayed rows.
	 */
	private List<CollectedResumeBean> list;
	private SharedPreferences biaoshi;
	private String url = Api.BASE_URI + Api.COMPANY_RESUME_LIST.toString(),
		url_del = Api.BASE_URI + Api.DEL_RESUME.toString();
	/**
	 * All rows loaded so far, in display order; the adapter, item clicks and getIds all index into
	 * this list by position.
	 */
	private List<CollectedResumeBean> temp = new ArrayList<CollectedResumeBean>();//列表数据
	private OperateBean operatebean;
	/**
	 * Checked row ids joined with a trailing comma, such as "a,b,"; rebuilt by getIds before each
	 * delete.
	 */
	private String ids;
	private List<String> lid;
	//核心集合保存当前列表点击状态
	public static HashMap<Integer,Boolean> isSelected = new HashMap<Integer,Boolean>();
	/**
	 * Receives the result codes that the request listeners post: 1 first load, 2 next page, 3
	 * refresh, 4 delete reply, 5 request error, 6 no more pages, 11 no data.
	 */
	private Handler hands;
	/**
	 * Next page to ask for on pull-up; page 1 comes from the first load and from refresh, so it
	 * starts at 2.
	 */
	private byte pageIndex = 2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_list);
		ids="";
		init();
		
		
		// Offline, only a toast is shown and no request is queued, so the list stays empty until
		// the user pulls.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			System.out.println("+++++++++++"+NetworkControl.getNetworkState(getApplicationContext()));
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
		}else{
			progressDialog = new ProgressDialog(CollectRecordActivity.this);  
			progressDialog.setTitle("");  
			progressDialog.setMessage("正在加载...");  
			progressDialog.show();
			//发起新线程
			new Thread(new Threads(url,1)).start();
		}
		
		
	}
/**
	 * 初始化控件
	 */
	private void init() {
		//实例化右侧删除按钮
				right_btn = (Button)findViewById(R.id.right_btn);
				right_btn.setOnClickListener(this);
				
				//实例化顶部返回按钮控件
				back_btn = (Button)findViewById(R.id.back_btn);
				back_btn.setOnClickListener(this);
				
				//实例化标题文字
				top_text = (TextView)findViewById(R.id.top_text);
				top_text.setText("收藏记录");
				
				
				//实例化列表
				read_list = (ListView)findViewById(R.id.read_list);
				
				
				//简历详情
				read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// The position indexes temp because the adapter is bound to temp; the detail
					// screen gets the bean's CCMP01 and an empty ACB210.
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						CollectedResumeBean cBean = temp.get(arg2);
						Intent intent = new Intent(CollectRecordActivity.this,ResumeDetailsActivity.class);
						intent.putExtra("AAC001",cBean.getCCMP01());
						intent.putExtra("ACB210","");	
						CollectRecordActivity.this.startActivity(intent);
					}
				});
						//实例化适配器和下拉上拉框
						adapter = new CollectAdapter(CollectRecordActivity.this,list,isSelected);
						// The adapter gets list, which is still null here; ListAdapte later hands
						// it temp.
						read_list.setAdapter(adapter);
						mPullToRefreshView = (PullRefreshView) findViewById(R.id.com_pull_refresh_view);
						mPullToRefreshView.setOnHeaderRefreshListener(this);
						mPullToRefreshView.setOnFooterRefreshListener(this);		
						mRequestQueue = Volley.newRequestQueue(CollectRecordActivity.this);
						biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
						// Every case dismisses the progress dialog first, since any reply or error
						// ends the request that showed it.
						hands = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				//首次请求完成
				case 1:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ListAdapte();
					break;
				//上拉加载完成
				case 2:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Only a page that actually added rows advances the index; after page 2 loads,
					// the next pull-up asks for page 3.
					pageIndex++;
					ListAdapte();				
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				//下拉刷新完成
				case 3:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// A refresh reloads page 1, so paging starts over at page 2.
					pageIndex=2;
					ListAdapte();
					
					mPullToRefreshView.onHeaderRefreshComplete();
					break;	
					//删除结果
				case 4:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// The delete listener posts code 4 only when the result is not blank, so it is
					// parsed here as a number.
					int i = Integer.parseInt(operatebean.getResult());
					Result(i);
					break;
					//请求异常
				case 5:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				// An empty page means the end was reached: pageIndex stays as it is and the footer
				// is closed.
				case 6:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					mPullToRefreshView.onFooterRefreshComplete();
					ToastUtils.getInstance(getApplicationContext()).makeText("结果已到最后");
					break;	
				case 8:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;	
				case 11:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("未获取到数据");
					break;
				default:
					break;
				}	
			}
		};
		
	}

	/**
	 * 上拉加载监听
	 */
	public void onFooterRefresh(PullRefreshView view) {
		// Uses the current pageIndex, which is read when the request is built in run.
		new Thread(new Threads(url,2)).start();
	}

	/**
	 * 下拉刷新监听
	 */
	public void onHeaderRefresh(PullRefreshView view) {
		new Thread(new Threads(url,3)).start();
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			//返回
			finish();
			break;
		case R.id.right_btn:
			//获取idsstring串
			ids="";
			getIds();
			// getIds leaves ids empty when no row is checked, so no delete is sent.
			if (ids.equals("")) {
				Toast.makeText(getApplicationContext(), "请选择要删除的项", Toast.LENGTH_SHORT).show();
			}else{
				progressDialog = new ProgressDialog(CollectRecordActivity.this);  
				progressDialog.setTitle("");  
				progressDialog.setMessage("正在加载...");  
				progressDialog.show();
				//发删除请求
				new Thread(new Threads(url_del,4)).start();
			}
			break;
		}
	}
	 /**
	  * A positive result counts as success: the local count is reduced, the list is emptied and
	  * the first page is fetched again with code 1, which appends to temp and so needs temp
	  * cleared first.
	  */
	 private void Result(int i) {
		if (i>0) {
			ToastUtils.getInstance(this).makeText("删除成功");
			//针对用户所属数据同步删除
	    	PostNum("rrcount");
	    	//适配器列表清空
	    	temp.clear();
	    	ListAdapte();
	    	pageIndex = 2;
	    	//发刷新请求
			new Thread(new Threads(url,1)).start();
		}else{
			ToastUtils.getInstance(this).makeText("操作失败");
		}
		
	}
	 /**
     * 针对用户所属数据同步
     */
    private void PostNum(String s) {
		// Subtracts the server's success count from the count stored as a string under key s,
		// writes it back and broadcasts "datachanges"; for example, a stored "10" and a success of
		// "3" become "7".
		int t = Integer.parseInt(biaoshi.getString(s, ""));
        int i=Integer.parseInt(operatebean.getSucess());
        SharedPreferences.Editor edit = biaoshi.edit();
        edit.putString(s, ""+(t-i));
        edit.commit();
        Intent intent = new Intent();
        intent.setAction("datachanges");
        sendBroadcast(intent);
	}
    /**
     * Rebuilds the check map so that every row in temp starts unchecked, then rebinds the adapter
     * to temp.
     */
    private void ListAdapte() {
    	isSelected.clear();
    	// isSelected was just cleared, so the loop runs from 0; with 15 rows, keys 0 to 14 are set
    	// to false.
    	for(int i=isSelected.size();i<temp.size();i++){
			isSelected.put(i, false);
		}
    	adapter.setIsSelected(isSelected);
    	//适配器更新
		adapter.setList(temp);
		adapter.notifyDataSetChanged();
	}
    /**
     * Collects CCPG01 of every row whose isSelected value is true, using the map key as the index
     * into temp.
     */
    private void getIds() {
    	//初始化
		lid = new ArrayList<String>();
		Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet().iterator();
		while (iter.hasNext()) {
		Map.Entry<Integer, Boolean> entry =  iter.next();
		Integer i = entry.getKey();//获取key
		boolean b = entry.getValue();//获取value
		if (b == true) {
			CollectedResumeBean bean = temp.get(i);
			lid.add(bean.getCCPG01());			
			}
		}
		//变成string串
		for (int i = 0; i < lid.size(); i++) {
			// With rows 0 and 2 checked, holding ids "a" and "c", the result is "a,c,"; the delete
			// request strips the last comma.
			ids=ids+lid.get(i)+",";
		}
	}

/**
 * 请求线程
 *
 */
	class Threads implements Runnable {

		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private String url = "";
		private int code;
		private Map<String, String> params;

		public Threads(String url,int code) {
			this.url = url;
			this.code = code;
		}

		/**
		 * Only builds and queues the request; the reply comes back through the listeners, which
		 * post their outcome to hands.
		 */
		public void run() {
			params = new HashMap<String, String>();
			params.put("baseid",biaoshi.getString("aab001", ""));
			params.put("keywords", "");
			// Page 1 is the default for codes 1 and 3; code 2 replaces it with pageIndex.
			params.put("page", "1");
			
			switch (code) {
			case 1:
				//默认请求
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							public void onResponse(JSONObject response) {
								// An empty reply string sends no message, so the progress dialog
								// stays open.
								if (!response.toString().equals("")&&response.toString()!=null) {
									//正常返回	
									//解析对应数据,得到集合
									map = PullUtil.getCollect(response.toString());
									list = map.get("list");
									if (list != null && list.size()>0) {
										right_btn.setVisibility(View.VISIBLE);
										// Rows are appended, not replaced, so a reload through
										// code 1 relies on the caller clearing temp first.
										for (CollectedResumeBean bean : list) {
											temp.add(bean);
										}			
										hands.sendEmptyMessage(1);
									}else{
										//提示无数据
										hands.sendEmptyMessage(11);
										//隐藏删除按钮
										right_btn.setVisibility(View.GONE);
									}
									
								}
							}
						}, new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error) {
								//异常
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			//上拉加载
			case 2:
				params.put("page", pageIndex+"");
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						// Drops the previous page's rows before parsing; temp keeps its own
						// references to them.
						if (list != null) {
							list.clear();
						}
						if (!response.toString().equals("")&&response.toString()!=null) {
							//正常返回
							//解析对应数据,得到集合
							map = PullUtil.getCollect(response.toString());
							list = map.get("list");
							// A missing list reports no data, an empty list reports the end, and
							// only a non-empty page is appended and advances the page.
							if (list==null) {
								//提示无数据
								hands.sendEmptyMessage(11);
								mPullToRefreshView.onFooterRefreshComplete();
							}else if(list.size()==0){
								//提示到最后
								hands.sendEmptyMessage(6);
							}else{
								if (list.size()>0) {
									for (CollectedResumeBean bean : list) {
										temp.add(bean);
									}						
									System.out.println("list+++++++++"+list);
									//集合更新
								
										hands.sendEmptyMessage(2);									
								}else{
									//提示无数据
									hands.sendEmptyMessage(11);
								}
							}				
							
						}else {
							//提示异常 ，无数据
							hands.sendEmptyMessage(11);
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						//异常
						hands.sendEmptyMessage(5);
						mPullToRefreshView.onFooterRefreshComplete();
						Log.e(TAG, error.getMessage(), error);
					}
				});			
				break;	
			//下拉刷新
			case 3:
				params.put("page", "1");
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						// The list is emptied and redrawn before parsing, so a reply with no rows
						// leaves an empty screen instead of stale rows.
						temp.clear();
						ListAdapte();
						if (!response.toString().equals("")&&response.toString()!=null) {
							//正常返回	
							//解析对应数据,得到集合
							map = PullUtil.getCollect(response.toString());
							list = map.get("list");
							if (list==null) {
								hands.sendEmptyMessage(11);
							}else{
								if (list.size()>0) {	
									right_btn.setVisibility(View.VISIBLE);
									for (CollectedResumeBean bean : list) {
										temp.add(bean);
									}									
									//集合更新
									
										hands.sendEmptyMessage(3);
									
								}else{
									//没数据
									right_btn.setVisibility(View.GONE);
									hands.sendEmptyMessage(11);
								}
							}		
							
						}
						
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						//异常
						hands.sendEmptyMessage(5);
						Log.e(TAG, error.getMessage(), error);
					}
				});	
				break;
			//删除
			case 4:
				// A separate map that holds only baseid and ids; the paging fields are not sent
				// with a delete.
				Map<String, String> params = new HashMap<String, String>();
				params.put("baseid", biaoshi.getString("aab001", ""));
				// Strips the trailing comma; ids is never empty here because onClick starts code 4
				// only when it is not empty.
				params.put("ids", ids.substring(0, ids.length()-1));
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							public void onResponse(JSONObject response) {
								//成功返回
								operatebean = PullUtil.getOperate(response.toString());
									if (!response.toString().equals("{}")&&!StringUtil.isBlank(operatebean.getResult())) {
										hands.sendEmptyMessage(4);
									}else {
										hands.sendEmptyMessage(11);
									}
								}
						}, new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error) {
								//连接失败 请求异常
								hands.sendEmptyMessage(5);
							}
						});
				break;
		}
			// Every code sets request above, so one of the four requests is queued on each run.
			mRequestQueue.add(request);		
		}
	}

}
