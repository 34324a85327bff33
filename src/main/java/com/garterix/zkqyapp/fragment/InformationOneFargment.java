/*
 * Shows a news list that loads more on a pull at the footer. onCreateView shows a progress dialog
 * and runs Threads with code 1, which queues a Volley POST for page 1 of types "21,14,19". Each
 * response is parsed by PullUtil.getNews into the shared map field, then a Handler message updates
 * the UI. Message 1 puts the "msjq" list into the adapter and broadcasts the "qzzx" and "xshq"
 * lists under the action "com.chaorui.getnews". A footer pull runs code 2 for page pageIndex of
 * type "21", and message 2 appends the results. Either request failing sends message 3, which
 * shows a network toast.
 */
package com.garterix.zkqyapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.garterix.zkqyapp.adapter.InformationOneAdapter;
import com.garterix.zkqyapp.bean.NewsBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.pull_to_refresh_view.PullRefreshView;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 资讯fragment
 */
public class InformationOneFargment extends Fragment implements PullRefreshView.OnHeaderRefreshListener,PullRefreshView.OnFooterRefreshListener{
	private NewsBean bean;
	private Handler hands;
	private ListView read_list;
	private SharedPreferences store;
	private PullRefreshView mPullToRefreshView;
	private InformationOneAdapter adapter;
	/**
	 * Message 1 replaces this list with the "msjq" list, and message 2 appends to it; item clicks
	 * read from it.
	 */
	private List<NewsBean> list = new ArrayList<NewsBean>();
	/**
	 * Written by the response listeners and read by the handler; it holds the keys "msjq", "qzzx"
	 * and "xshq".
	 */
	private Map<String, List<NewsBean>> map;
	private RequestQueue mRequestQueue;
	private ProgressDialog progressDialog;
	/**
	 * Starts at 2 because the first load asks for page 1. It rises only after a successful
	 * load-more, so a failed load-more asks for the same page again.
	 */
	private byte pageIndex = 2;
	private List<NewsBean> temp;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View friendView = inflater.inflate(R.layout.information_one_f, container, false);
		read_list = (ListView) friendView.findViewById(R.id.read_list);
		mPullToRefreshView = (PullRefreshView)friendView.findViewById(R.id.com_pull_refresh_view); 
		mPullToRefreshView.setOnHeaderRefreshListener(this); 
		mPullToRefreshView.setOnFooterRefreshListener(this); 
		store = getActivity().getSharedPreferences("storenews", Context.MODE_PRIVATE);
		mRequestQueue = Volley.newRequestQueue(getActivity());
		// Created on the main thread, so handleMessage runs there and can update the views and the
		// adapter.
		hands = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// This dismisses the dialog most recently stored in progressDialog, since
					// onFooterRefresh replaces it with a new one.
					if(progressDialog.isShowing() && progressDialog != null){
						progressDialog.dismiss();
					}
					list = map.get("msjq");
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// These casts succeed only if the lists from PullUtil implement Serializable.
					bundle.putSerializable("qzzx", (Serializable)map.get("qzzx"));
					bundle.putSerializable("xshq", (Serializable)map.get("xshq"));
					intent.putExtras(bundle);
					intent.setAction("com.chaorui.getnews");// 定义action
					getActivity().sendBroadcast(intent);
					break;
				case 2:
					if(progressDialog.isShowing() && progressDialog != null){
						progressDialog.dismiss();
					}
			        // After page 2 loads, pageIndex becomes 3, which is the next page requested.
			        pageIndex++;
					 temp = map.get("msjq");
					 // New items are appended to the existing list, which stays empty if the first
					 // load failed.
					 if (temp.size()>0) {
						 for (NewsBean news : temp) {
							 list.add(news);
						 }
					 }
					 adapter.setList(list);
					 adapter.notifyDataSetChanged();
					 mPullToRefreshView.onFooterRefreshComplete();
					break;
				case 3:
					if(progressDialog.isShowing() && progressDialog != null){
					progressDialog.dismiss();
				}
					// Message 3 comes from either request, so the footer is completed even when it
					// was the first load that failed.
					ToastUtils.getInstance(getActivity()).makeText(R.string.toast_network_null);
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				}
			}
		};
		// list is still empty here; the adapter receives the real list only in message 1.
		adapter = new InformationOneAdapter(getActivity(), list);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked row's position in the current list. The detail URL is
				// infourl with CAND01 appended.
				bean = list.get(arg2);
		   	    Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
		   	    intent.putExtra("url", bean.getInfourl()+bean.getCAND01());
		   	    intent.putExtra("name", bean.getCAND03());
		   	    startActivity(intent);
			}
		});
		// The dialog stays up until message 1, 2 or 3 arrives.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载...");
		progressDialog.show();
		// The new thread only builds and queues the request; Volley does the network work on its
		// own threads.
		new Thread(new Threads(Api.BASE_URI + Api.GET_INFOS.toString(), 1)).start();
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
	@Override
	public void onDestroyView() {
		// 离开时取消未返回的请求并停止队列，回复不再送到已离开的页面
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		mRequestQueue.stop();
		super.onDestroyView();
	}
	@Override
	public void onFooterRefresh(PullRefreshView view) {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载...");
		progressDialog.show();
		new Thread(new Threads(Api.BASE_URI + Api.GET_INFOS.toString(), 2)).start();
	}
	@Override
	public void onHeaderRefresh(PullRefreshView view) {
		// Pulling at the header reloads nothing; it only ends the refresh animation.
		mPullToRefreshView.onHeaderRefreshComplete();
	}
	
	/**
	 * code selects the request: 1 asks for the first page of three types, and 2 asks for the page
	 * held in pageIndex of type "21". Each request asks for 10 items.
	 */
	class Threads implements Runnable{
		private String url;
		private Request<JSONObject> request;
		private Map<String, String> params;
		private int code;
		public Threads(String url,int code) {
			this.url = url;
			this.code = code;
		}
		@Override
		public void run() {
			switch (code) {
			case 1:
				params = new HashMap<String, String>();
				params.put("types", "21,14,19");
				params.put("pagenum", "10");
				params.put("page", "1");
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("+++++++++++++++"+response.toString());
								map = PullUtil.getNews(response.toString());
								hands.sendEmptyMessage(1);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
							}
						});
				break;
			case 2:
				params = new HashMap<String, String>();
				params.put("types", "21");
				params.put("pagenum", "10");
				// pageIndex is read when run executes, not when the thread is created.
				params.put("page", pageIndex+"");
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("+++++++++++++++"+response.toString());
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
			// Volley delivers the listener callbacks on the main thread by default, so map is set
			// before the matching handler message is processed.
			mRequestQueue.add(request);
		}
	}
}
