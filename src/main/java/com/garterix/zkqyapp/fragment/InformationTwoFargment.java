/*
 * Shows a paged news list but sends no request at creation: the list is first filled by a
 * "com.chaorui.getnews" broadcast that carries its items under "qzzx". Pulling the footer starts a
 * Threads runnable that posts a page request with the current pageIndex. The Volley listener
 * stores the parsed map and messages the Handler, which appends the "qzzx" items and ends the
 * footer spinner, or on error shows a toast and ends it. onDestroyView cancels pending requests,
 * stops the queue and unregisters the receiver.
 */
package com.garterix.zkqyapp.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.activity.NewsDetailsActivity;
import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.adapter.InformationTwoAdapter;
import com.garterix.zkqyapp.bean.NewsBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.pull_to_refresh_view.PullRefreshView;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InformationTwoFargment extends Fragment implements
		PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener {
	private PullRefreshView mPullToRefreshView;
	private InformationTwoAdapter adapter;
	private ListView read_list;
	private RequestQueue mRequestQueue;
	private Handler hands;
	/**
	 * Holds the latest parsed reply between the Volley listener and Handler case 2.
	 */
	private Map<String, List<NewsBean>> map;
	/**
	 * The adapter's backing list; the broadcast swaps in a new reference and load-more appends to
	 * whichever list is current, so item clicks index the same data the adapter shows.
	 */
	private List<NewsBean> list = new ArrayList<NewsBean>();
	private List<NewsBean> temp;
	private NewsBean bean;
	private ProgressDialog progressDialog;
	/**
	 * Page for the next footer pull, starting at 2 and advanced only when a load-more reply
	 * arrives.
	 */
	private byte pageIndex = 2;
	private SharedPreferences biaoshi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View friendView = inflater.inflate(R.layout.information_two_f,
				container, false);
		mPullToRefreshView = (PullRefreshView) friendView
				.findViewById(R.id.com_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mRequestQueue = Volley.newRequestQueue(getActivity());
		read_list = (ListView) friendView.findViewById(R.id.read_list);
		registerBoradcastReceiver();
		// Bound to the UI thread's looper because onCreateView runs on that thread.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 正常返回
				case 1:
					// Case 1 only dismisses the dialog and leaves the list untouched.
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				// 加载更多
				case 2:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					// Incremented in the success case only, so after pages 2 and 3 arrive the next
					// pull asks for page 4, while a failure keeps the same page.
					pageIndex++;
					temp = map.get("qzzx");
					if(temp.size()>0){
						for (NewsBean news : temp) {
							list.add(news);
						}
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				// 网络异常
				case 3:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getActivity()).makeText(
							R.string.toast_network_null);
					// The footer spinner is ended on failure too, since load-more is the only
					// request this class sends.
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				}
			}
		};
		adapter = new InformationTwoAdapter(getActivity(), list);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				bean = list.get(position);
				Intent intent = new Intent(getActivity(),
						NewsDetailsActivity.class);
				intent.putExtra("name", bean.getCAND03());
				// The detail screen gets CAND03 as its name and infourl followed by CAND01 as its
				// URL.
				intent.putExtra("url", bean.getInfourl() + bean.getCAND01());
				startActivity(intent);
			}
		});
		return friendView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.chaorui.getnews")) {
				Bundle bundle = intent.getExtras();
				// The broadcast replaces the whole list with its "qzzx" extra, and later load-more
				// pages are appended to this list.
				list = (List<NewsBean>) bundle.get("qzzx");
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}

	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.chaorui.getnews");
		// 只收本应用发出的广播
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter,
				"com.garterix.zkqyapp.permission.NEWS", null);
	}

	@Override
	public void onDestroyView() {
		// 离开时取消未返回的请求并停止队列，回复不再送到已离开的页面
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		// Stopping the queue matters because each onCreateView creates a new one.
		mRequestQueue.stop();
		getActivity().unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}

	// 加载更多
	@Override
	public void onFooterRefresh(PullRefreshView view) {
		// This dialog is dismissed by whichever Handler case answers the request.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载...");
		progressDialog.show();
		new Thread(new Threads(Api.BASE_URI + Api.GET_INFOS.toString(), 2))
				.start();
	}

	// 刷新
	@Override
	public void onHeaderRefresh(PullRefreshView view) {
		// A header pull just closes its spinner without fetching again.
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	/**
	 * For code 2, builds a POST request with types "14", 10 items per page and the current
	 * pageIndex, then enqueues it; Volley reports the result to the Handler as message 2 or 3.
	 */
	class Threads implements Runnable {
		private String url;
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
			// 访问更多
			case 2:
				params = new HashMap<String, String>();
				params.put("types", "14");
				params.put("pagenum", "10");
				params.put("page", pageIndex + "");
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								System.out.println("+++++++++++++++"
										+ response.toString());
								map = PullUtil.getNews(response.toString());
								hands.sendEmptyMessage(2);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
							}
						});
				break;
			}
			// Only enqueues the request; the network call runs on Volley's own threads, so this
			// thread ends right after.
			mRequestQueue.add(request);
		}
	}

}
