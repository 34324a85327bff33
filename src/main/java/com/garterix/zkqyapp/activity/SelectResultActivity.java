/*
 * Shows a paged list of resumes matching search criteria passed in the launching Intent, and lets
 * the user tick rows to invite one person or collect several resumes. Each network call is a
 * Threads runnable started on a new thread; it builds one Volley request and adds it to
 * mRequestQueue. The response callbacks parse the body with PullUtil, add rows to temp and post a
 * message code to the handler hands, which updates the adapter, the pull-refresh view and the
 * title. The shared state is temp, the static isSelected tick map, pageIndex and the ids string.
 * getIds must fill ids before a collect or invite request is built, because those requests read
 * it.
 */
package com.garterix.zkqyapp.activity;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.adapter.ResultItemAdapter;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.bean.OperateBean;
import com.garterix.zkqyapp.bean.PersonListBean;
import com.garterix.zkqyapp.database.DatabaseUtils;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.pull_to_refresh_view.PullRefreshView;
import com.garterix.zkqyapp.pull_to_refresh_view.PullRefreshView.OnFooterRefreshListener;
import com.garterix.zkqyapp.pull_to_refresh_view.PullRefreshView.OnHeaderRefreshListener;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 简历搜索的结果activity
 */
public class SelectResultActivity extends Activity implements OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {
	/**
	 * url serves the first load, load-more and reload; url1 is given to the collect request, and
	 * url_apply is given to the invite request sent after the invite dialog returns.
	 */
	private String url = (Api.BASE_URI + Api.GET_RESUME_LIST.toString());
	private String url1 = (Api.BASE_URI + Api.COLLECT_RESUME.toString());
	private String url_apply = (Api.BASE_URI + Api.ADD_APPLY.toString());
	private ListView read_list; // 查看简历控件listview
	/**
	 * map and list hold only the latest parsed page and are replaced on each response, while temp
	 * keeps every row shown.
	 */
	private Map<String, List<PersonListBean>> map;
	private List<PersonListBean> list;
	/**
	 * Positions in temp are the ListView positions used in onItemClick and the keys of isSelected.
	 */
	private List<PersonListBean> temp = new ArrayList<PersonListBean>();

	private PersonListBean bean;

	/**
	 * Handler message codes. Alongside these, the handler also uses the literals 2 (load-more
	 * succeeded), 8 (show the empty background) and 11 (no data toast). APPLY shares the value 1
	 * with LOAD_COMPLETE but is only used as a startActivityForResult request code.
	 */
	private static final int LOAD_COMPLETE = 1;
	public static final int APPLY = 1;
	private static final int RELOAD_COMPLETE = 3;
	private static final int RRESULT = 4;
	private static final int FAIL = 5;
	private static final int NOLIST = 6;
	private Button imgebtn_apply, back_btn, imgebtn_collect;
	private Intent intents;
	private TextView top_text;
	private Handler hands;
	private RequestQueue mRequestQueue;
	/**
	 * Starts at 2 because the first load and every reload fetch page 1. Load-more sends this value
	 * and the handler raises it only after a page arrives: after the first load it requests page
	 * 2, then page 3.
	 */
	private byte pageIndex = 2;
	private PullRefreshView mPullToRefreshView;
	/**
	 * Selection state keyed by position in temp. It is static, so it is shared by every instance
	 * of this screen. SetList and the reload handler clear it, and the load-more handler adds false
	 * only for positions not yet present.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * Comma-terminated ids of ticked rows, such as "11,12,". Users strip the last character with
	 * substring.
	 */
	private String ids = "";
	/**
	 * Set to the invite or collect text in onClick. Result reads it to pick the toast text and
	 * which counter to raise.
	 */
	private String flag = "";
	/**
	 * Value stored under CAOA07, read once in init. Only "1" lets the user open a resume, invite
	 * or collect; any other value opens DialogActivity instead.
	 */
	private String sh;
	private List<LoginBean> lists;
	/**
	 * Invite request parameters built in onActivityResult and sent by Threads with code FAIL.
	 */
	private Map<String, String> param;
	private ProgressDialog progressDialog;
	private String info = "";
	private String jid = "";
	private String name = "";
	/**
	 * Amount PostNum adds to the stored counter: 1 for an invite, the reported success count for a
	 * collect.
	 */
	private int j = 0;

	private ResultItemAdapter resultAdapter;

	/**
	 * AAC001 values of the ticked rows from the last getIds call; its size enforces the one-person
	 * invite limit.
	 */
	private List<String> lid;

	/**
	 * Parsed result of the last collect or invite response, read when the RRESULT message is
	 * handled.
	 */
	private OperateBean operatebean;
	private SharedPreferences biaoshi;

	private RelativeLayout no_context; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_result);
		// init must come first because the no-network branch uses no_context and top_text.
		init();
		// 若无网络则提示
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			System.out.println("+++++++++++"
					+ NetworkControl.getNetworkState(getApplicationContext()));
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
			no_context.setVisibility(View.VISIBLE);
			top_text.setText("返回"); 

		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();

		new Thread(new Threads(url, LOAD_COMPLETE)).start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clears every tick and redraws from temp, so coming back from another screen, such as a
		// resume detail, drops the previous selection.
		SetList();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue keeps it from dispatching requests that are still queued once the
		// screen is gone.
		mRequestQueue.stop(); // 停止请求队列
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private void init() {
		// 初始化控件

		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		imgebtn_apply = (Button) findViewById(R.id.imgebtn_apply);
		imgebtn_apply.setOnClickListener(this);
		imgebtn_collect = (Button) findViewById(R.id.imgebtn_collect);
		imgebtn_collect.setOnClickListener(this);

		// 无简历的时候显示提示背景
		no_context = (RelativeLayout) findViewById(R.id.no_context); 
		 
		
		mPullToRefreshView = (PullRefreshView) findViewById(R.id.com_pull_refresh_view);
		// 设置监听器
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		read_list = (ListView) findViewById(R.id.read_list);
		read_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position indexes temp directly, so temp and the adapter's list must
				// stay in the same order.
				if (!sh.equals("1")) {
					Intent intent = new Intent(SelectResultActivity.this,
							DialogActivity.class);
					intent.putExtra("hint", "只有认证企业才能查看简历\n现在去认证...");
					intent.putExtra("qyname", biaoshi.getString("AAB004", ""));
					intent.putExtra("zzhm", biaoshi.getString("AAB007", ""));
					intent.putExtra("mark", "2");
					startActivity(intent);
				} else {
					PersonListBean pBean = temp.get(arg2);
					Intent intent = new Intent(SelectResultActivity.this,
							ResumeDetailsActivity.class);
					intent.putExtra("AAC001", pBean.getAAC001());
					intent.putExtra("ACB210", "");
					startActivity(intent);
				}
			}

		});
		// list has not been assigned yet at this point; the adapter gets temp later through
		// setList.
		mRequestQueue = Volley.newRequestQueue(this);
		resultAdapter = new ResultItemAdapter(this, list,
				isSelected);
		read_list.setAdapter(resultAdapter);
		intents = getIntent();
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		sh = biaoshi.getString("CAOA07", "");
		// Created in init on the main thread, so handleMessage runs there and every view and
		// adapter update goes through it.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case LOAD_COMPLETE:// 加载数据成功
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Every row carries the total hit count in NUM. temp holds the rows shown, so
					// this also serves the collect and invite responses, which post LOAD_COMPLETE
					// after a load-more may have left list empty.
					bean = temp.get(0);
					top_text.setText("共搜索到" + bean.getNUM() + "份简历");
					SetList();
					break;
				// Load-more succeeded. Ticks start at isSelected.size(), so existing ticks are
				// kept and only new rows get false. For example, with 10 rows shown and 10 more
				// arriving, positions 10 to 19 are added.
				case 2:// 加载数据成功
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					pageIndex++;
					for (int i = isSelected.size(); i < temp.size(); i++) {
						isSelected.put(i, false); // 初始化全不选中
					}
					resultAdapter.setIsSelected(isSelected);
					resultAdapter.setList(temp);
					resultAdapter.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				case RELOAD_COMPLETE:// 加载数据成功
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Page 1 was just fetched again, so the next load-more asks for page 2.
					pageIndex = 2;
					isSelected.clear(); // 重新加载后旧的勾选作废
					for (int i = isSelected.size(); i < temp.size(); i++) {
						isSelected.put(i, false); // 初始化全不选中
					}
					resultAdapter.setIsSelected(isSelected);
					resultAdapter.setList(temp);
					resultAdapter.notifyDataSetChanged();
					mPullToRefreshView.onHeaderRefreshComplete();
					break;
				case RRESULT:// 返回结果
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// The response's result must be an integer string, or parseInt throws. Result
					// treats any value above 0 as success.
					int i = Integer.parseInt(operatebean.getResult());
					Result(i);
					break;
				case FAIL:// 加载出错
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Posted for any failed request, including the collect and invite requests.
					mPullToRefreshView.onFooterRefreshComplete(); // 加载更多失败时收起底部
					ToastUtils.getInstance(SelectResultActivity.this).makeText(
							R.string.toast_network_null);
					break;

				case NOLIST: // 无新数据 
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					mPullToRefreshView.onFooterRefreshComplete();
					ToastUtils.getInstance(SelectResultActivity.this)
							.makeText("搜索结果已到最后");
					break;

				// Posted together with 11 when the first page is empty, and together with FAIL
				// when the first load errors.
				case 8: // 无数据时显示提示背景
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					 
					no_context.setVisibility(View.VISIBLE);
					top_text.setText("返回");
					break;
				
				
				case 11:// 返回无数据
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"未获取到数据");
					break;
				default:
					break;
				}
			}

		};
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.back_btn:
			finish();
			break;

		case R.id.imgebtn_apply:
			if (!sh.equals("1")) {
				Intent intent = new Intent(SelectResultActivity.this,
						DialogActivity.class);
				intent.putExtra("hint", "只有认证企业才能发送邀请\n现在去认证...");
				intent.putExtra("qyname", biaoshi.getString("AAB004", ""));
				intent.putExtra("zzhm", biaoshi.getString("AAB007", ""));
				intent.putExtra("mark", "2");
				startActivity(intent);
				SetList();
			} else {
				// ids is emptied first because getIds appends to it.
				ids = "";
				flag = "邀请";
				getIds(); 
				if (ids.equals("")) {
					Toast.makeText(getApplicationContext(), "请选择要邀请的人",
							Toast.LENGTH_SHORT).show();
				} else { 
					DatabaseUtils databaseutils = new DatabaseUtils(this,
							"tab_cmjob", null, null);
					lists = databaseutils.getCMJob(); 
					// Inviting needs at least one row from getCMJob on the tab_cmjob table.
					if (lists.size() == 0) {
						 Toast.makeText(getApplicationContext(), "发布职位后才能邀请哦",
								Toast.LENGTH_SHORT).show();
						 SetList();
					} else { 
						// Exactly one ticked id reaches the dialog. For example, ids "11," becomes
						// baseid "11".
						if (lid.size() > 1) {
							Toast.makeText(getApplicationContext(), "一次只能邀请一人",
									Toast.LENGTH_SHORT).show();
							SetList();
						} else {
							Intent intent = new Intent(getApplicationContext(),
									ApplyDialogActivity.class);
							intent.putExtra("mid",
									biaoshi.getString("CCMU01", ""));
							intent.putExtra("baseid",
									ids.substring(0, ids.length() - 1));
							// ids is kept as is, since onActivityResult reads it again to build
							// baseid.
							startActivityForResult(intent, APPLY);
						}
					}
				}
			}
			break;
		case R.id.imgebtn_collect:
			if (!sh.equals("1")) {
				Intent intent = new Intent(SelectResultActivity.this,
						DialogActivity.class);
				intent.putExtra("hint", "只有认证企业才能收藏简历\n现在去认证...");
				intent.putExtra("qyname", biaoshi.getString("AAB004", ""));
				intent.putExtra("zzhm", biaoshi.getString("AAB007", ""));
				intent.putExtra("mark", "2");
				startActivity(intent);
				SetList();
			} else {
				ids = "";
				flag = "收藏";
				getIds();
				if (ids.equals("")) {
					Toast.makeText(getApplicationContext(), "请选择要收藏的简历",
							Toast.LENGTH_SHORT).show();
				} else {
					progressDialog = new ProgressDialog(this);
					progressDialog.setTitle("");
					progressDialog.setMessage("正在加载...");
					progressDialog.show();
					// The collect request is built by Threads with code RRESULT and posted to
					// url1.
					new Thread(new Threads(url1, RRESULT)).start();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one Volley request for its code and only enqueues it; Volley does the network work
	 * and calls the listeners. Every search request sends 10 rows per page and the criteria from
	 * the extras zhiwei, xueli, riqi and keywords. A blank riqi is sent as pubdate "0".
	 */
	class Threads implements Runnable {
		private Request<JSONObject> request;
		protected static final String TAG = "test";
		private String url = "";
		private int code;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		private Map<String, String> params;

		@Override
		public void run() {
			params = new HashMap<String, String>();
			// These search params are built for every code; the collect case uses its own local
			// map and the invite case uses the param field.
			params.put("pagnum", "10");
			params.put("page", "1");
			params.put("jobids", intents.getStringExtra("zhiwei"));
			params.put("dipid", intents.getStringExtra("xueli"));
			if (StringUtil.isBlank(intents.getStringExtra("riqi"))) {
				params.put("pubdate", "0");
			} else {
				params.put("pubdate", intents.getStringExtra("riqi"));
			}
			params.put("keywords", intents.getStringExtra("keywords"));
			System.out.println("------------------" + params);
			switch (code) {

			case LOAD_COMPLETE:
				request = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (!response.toString().equals("") && response.toString() != null) {
									map = PullUtil.getJobers(response.toString());
									list = map.get("list");
									// Rows are copied into temp before LOAD_COMPLETE, because the
									// handler reads temp.get(0). An empty page posts 8 and 11
									// instead.
									if (list.size() > 0) {
										for (PersonListBean person : list) {
											temp.add(person);
										}
										hands.sendEmptyMessage(LOAD_COMPLETE);
									} else {
										hands.sendEmptyMessage(8);
										hands.sendEmptyMessage(11);
									}
								}
							}
						}, new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								// A failed first load shows the failure toast and the empty
								// background.
								hands.sendEmptyMessage(FAIL);
								hands.sendEmptyMessage(8);
								//查看该异常 
								Log.e(TAG, volleyError.getMessage(), volleyError);
							}
						});
				break;

			case 2:
				// The page number is read when run executes, not when the thread is created.
				params.put("page", pageIndex + "");
				request = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// Clearing the previous page's list does not remove rows from
								// temp, which holds its own references.
								if (list != null) {
									list.clear();
								}
								if (!response.toString().equals("") && response.toString() != null) {
									map = PullUtil.getJobers(response.toString());
									list = map.get("list");
									// A null list posts 11, and an empty list posts NOLIST to
									// signal the end of the results.
									if (list == null)
										hands.sendEmptyMessage(11);
									else if (list.size() == 0)
										hands.sendEmptyMessage(NOLIST);
									else if (list.size() > 0) {
										for (PersonListBean person : list) {
											temp.add(person);
										}
										System.out.println("list+++++++++" + list);
										hands.sendEmptyMessage(2);
									} else {
										hands.sendEmptyMessage(11);
									}
								}
							}
						}, new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								hands.sendEmptyMessage(FAIL);
								//查看该异常 
								Log.e(TAG, volleyError.getMessage(), volleyError);
							}
						});
				break;
			case RELOAD_COMPLETE:
				params.put("page", "1");
				request = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// A reload replaces all rows, so temp is emptied before the first
								// page is added back, and the list is redrawn even when none came.
								temp.clear();
								if (!response.toString().equals("") && response.toString() != null) {
									map = PullUtil.getJobers(response.toString());
									list = map.get("list");
									if (list == null)
										hands.sendEmptyMessage(11);
									else if (list.size() > 0) {
										for (PersonListBean person : list) {
											temp.add(person);
										}
									} else {
										hands.sendEmptyMessage(11);
									}
									hands.sendEmptyMessage(RELOAD_COMPLETE);
								}
							}
						}, new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								hands.sendEmptyMessage(FAIL);
								//查看该异常 
								Log.e(TAG, volleyError.getMessage(), volleyError);
							}
						});
				break;
			case RRESULT:
				// Sends the CCMU01 preference as mid and the ticked ids without the trailing
				// comma: "11,12," becomes "11,12".
				Map<String, String> params = new HashMap<String, String>();
				params.put("mid", biaoshi.getString("CCMU01", ""));
				params.put("down_id",
				ids.substring(0, ids.length() - 1));
				System.out.println("++++++++++++++"
						+ ids.substring(0, ids.length() - 1) + "----"
						+ biaoshi.getString("CCMU01", ""));
				request = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("response+++++++++++++++++"
										+ response.toString());
								// A "{}" body posts 11. Otherwise RRESULT shows the outcome, and
								// LOAD_COMPLETE resets the title from temp and clears the ticks.
								if (response.toString().equals("{}")) {
									hands.sendEmptyMessage(11);
								} else {
									operatebean = PullUtil.getOperate(response.toString());
									hands.sendEmptyMessage(RRESULT);																			
									hands.sendEmptyMessage(LOAD_COMPLETE);
								}
							}
						}, new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								hands.sendEmptyMessage(FAIL);
								//查看该异常 
								Log.e(TAG, volleyError.getMessage(), volleyError);
							}
						});
				// The parameters already hold the substring, so clearing ids here lets the next
				// getIds start fresh.
				ids = "";
				break;
			case FAIL:
				System.out
						.println("param++++++++++++++++++" + String.valueOf(param));
				// The FAIL code carries the invite request: it posts the param map built in
				// onActivityResult to the url this runnable was given, and handles the response
				// the same way as collect.
				request = new NormalPostRequest(url, param, new Listener<JSONObject>() {
	            @Override 
	            public void onResponse(JSONObject response) { 
	                        if (response.toString().equals("{}")) {
	                            hands.sendEmptyMessage(11);
	                        } else {
	                        	operatebean = PullUtil.getOperate(response.toString());
	                            hands.sendEmptyMessage(RRESULT);
	                            hands.sendEmptyMessage(LOAD_COMPLETE);
	                        }
	            	} 
	      		}, new ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError volleyError) {
	            	hands.sendEmptyMessage(FAIL);
	                //查看该异常 
					Log.e(TAG, volleyError.getMessage(), volleyError);
	            }
	        	});
				ids = "";
	    		break;           
			default:
				break;
			}
			// The request runs on Volley's own threads; the listeners above post the handler
			// messages.
			mRequestQueue.add(request);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the dialog returns no data, nothing is sent.
		if (data != null) {
			switch (requestCode) {
			case APPLY:
				info = data.getStringExtra("remark");
				jid = data.getStringExtra("id");
				name = data.getStringExtra("name");
				// remark, id and name come from the dialog's result; baseid reuses the single id
				// kept in ids.
				param = new HashMap<String, String>();

				param.put("info", info);
				param.put("jid", jid);
				param.put("mid", biaoshi.getString("CCMU01", ""));
				param.put("baseid",
						ids.substring(0, ids.length() - 1));
				param.put("qyname", biaoshi.getString("AAB004", ""));
				param.put("pname", name);

				System.out.println("////////////" + param);
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();
				new Thread(new Threads(url_apply, FAIL)).start();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 刷新页面数据
	 */

	@Override
	public void onFooterRefresh(PullRefreshView view) {
		// Requests the page in pageIndex; the handler's code 2 appends it to the list.
		new Thread(new Threads(url, 2)).start();
	}

	@Override
	public void onHeaderRefresh(PullRefreshView view) {
		new Thread(new Threads(url, RELOAD_COMPLETE)).start();
		// The header is collapsed right away; the RELOAD_COMPLETE handler calls this again when
		// the data arrives.
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	/**
	 * A result above 0 counts as success. An invite adds 1 to yqcount; a collect shows the success
	 * and fail counts and adds the success count to rrcount. Any other result shows the
	 * already-done toast. Every path ends by clearing the ticks.
	 */
	private void Result(int i) {
		if (i > 0) {
			if (flag.equals("邀请")) {
				ToastUtils.getInstance(this).makeText(flag + "成功");
				j = 1;
				PostNum("yqcount");
			}
			if (flag.equals("收藏")) {
				ToastUtils.getInstance(this).makeText(
						flag + "成功" + operatebean.getSucess() + "份简历"
								+ "," + flag + "失败"
								+ operatebean.getFail() + "份", 500);
				j = Integer.parseInt(operatebean.getSucess());
				PostNum("rrcount");
			}
		} else {
			ToastUtils.getInstance(this).makeText("已" + flag + "过,重复" + flag + "无效");
		}
		SetList();
	}

	private void PostNum(String s) {
		// The stored counter must be an integer string, or parseInt throws. For example, rrcount
		// "5" with j = 3 becomes "8". The datachanges broadcast tells other screens the counters
		// changed.
		int t = Integer.parseInt(biaoshi.getString(s, ""));
		SharedPreferences.Editor edit = biaoshi.edit();
		edit.putString(s, j + t + "");
		edit.commit();
		Intent intent = new Intent();
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}

	private void SetList() {
		// Because the map was just cleared, the loop starts at 0 and marks every row in temp
		// unticked.
		isSelected.clear();
		for (int i = isSelected.size(); i < temp.size(); i++) {
			isSelected.put(i, false); // 初始化全不选中
		}
		resultAdapter.setIsSelected(isSelected);
		resultAdapter.setList(temp);
		resultAdapter.notifyDataSetChanged();
	}

	private void getIds() {
		// Collects the AAC001 of every ticked position, then appends each one followed by a comma.
		// HashMap order decides the order of the ids, so it need not follow row order.
		lid = new ArrayList<String>();
		Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter.next();
			Integer i = entry.getKey();
			boolean b = entry.getValue();
			if (b) {
				PersonListBean person = temp.get(i);
				lid.add(person.getAAC001());
			}
		}
		for (int i = 0; i < lid.size(); i++) {
			ids += lid.get(i) + ",";
		}
	}
}
