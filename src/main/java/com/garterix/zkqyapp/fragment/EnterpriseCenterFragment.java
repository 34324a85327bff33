/*
 * Builds the enterprise centre page. It shows an avatar and four counters read from the "denglu"
 * preferences, and opens a separate activity for each tappable row or the avatar. onCreateView
 * binds the views, creates a Volley queue and ImageLoader, and registers a receiver on the
 * activity for the "datachanges" action. LoginDate rereads the preferences and rewrites the views;
 * it runs on every onStart and on each "datachanges" broadcast. The queue is stopped in
 * onDestroyView, and the receiver is unregistered in onDestroy.
 */
package com.garterix.zkqyapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.activity.ApplyRecordActivity;
import com.garterix.zkqyapp.activity.CollectRecordActivity;
import com.garterix.zkqyapp.activity.EditEnterpriseInfActivity;
import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.activity.ReceivedResumeActivity;
import com.garterix.zkqyapp.activity.ScheduledRecruitmentActivity;
import com.garterix.zkqyapp.bean.EnterpriseBasicInfBean;
import com.garterix.zkqyapp.pull_to_refresh_view.CircularImage;
import com.garterix.zkqyapp.utils.BitmapCache;
import com.garterix.zkqyapp.utils.StringUtil;

/**
 * 个人中心界面
 */
public class EnterpriseCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * Holds the Intent of the last tap; onClick overwrites it each time.
	 */
	private Intent intent;
	
	/**
	 * Created per view; it backs the ImageLoader and is stopped in onDestroyView.
	 */
	private RequestQueue requestQueue;
	private RelativeLayout relative_apply_record, relative_collection_record,
			relative_received_resume, relative_scheduled_recruitment;
	
	private CircularImage cover_user_photo;
	private ImageLoader imageLoader;
	private TextView no_pic,resume_num,collection_num,apply_num,recruitment_num;
	private SharedPreferences biaoshi;
	private EnterpriseBasicInfBean bean;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_enterprise_center,
				container, false);
		requestQueue = Volley.newRequestQueue(getActivity());
		// 申请记录
		relative_apply_record = (RelativeLayout) v
				.findViewById(R.id.relative_apply_record);
		relative_apply_record.setOnClickListener(this);
		// 收藏记录
		relative_collection_record = (RelativeLayout) v
				.findViewById(R.id.relative_collection_record);
		relative_collection_record.setOnClickListener(this);
		// 收到的简历
		relative_received_resume = (RelativeLayout) v
				.findViewById(R.id.relative_received_resume);
		relative_received_resume.setOnClickListener(this);
		// 招聘计划
		relative_scheduled_recruitment = (RelativeLayout) v
				.findViewById(R.id.relative_scheduled_recruitment);
		relative_scheduled_recruitment.setOnClickListener(this);
		
		no_pic=(TextView)v.findViewById(R.id.no_pic);
		resume_num =(TextView) v.findViewById(R.id.resume_num);
		collection_num=(TextView)v.findViewById(R.id.collection_num);
		apply_num=(TextView)v.findViewById(R.id.apply_num);
		recruitment_num=(TextView)v.findViewById(R.id.recruitment_num);
		cover_user_photo = (CircularImage)v.findViewById(R.id.cover_user_photo);
		cover_user_photo.setOnClickListener(this);
		// The loader keeps decoded bitmaps in BitmapCache, so LoginDate can reuse the avatar image
		// on later refreshes.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		biaoshi = getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
		// Registered on the activity, so a "datachanges" broadcast can refresh the counters while
		// the page exists.
		registerBoradcastReceiver();
		return v;
	}
	@Override
	public void onStart() {
		// LoginDate runs before super.onStart, after onCreateView has already set the views and
		// the loader it uses.
		LoginDate();
		super.onStart();
	}

	/**
	 * Each counter follows the same rule: a value that is not blank and not the string "0" is
	 * shown with "条" appended, and otherwise "无" is shown. For example, BOOTH "3" shows "3条",
	 * while "0" or a missing key shows "无". The no_pic text changes only when AAB004 is not blank;
	 * otherwise it keeps its old text.
	 */
	private void LoginDate() {
		biaoshi = getActivity().getSharedPreferences("denglu",
				Context.MODE_PRIVATE);
		// The avatar is loaded only when CCMU15 is not blank, but the image URL comes from the
		// separate "weburl" key.
		if (!StringUtil.isBlank(biaoshi.getString("CCMU15", ""))) {
			// The same drawable is used both while the image loads and when loading fails.
			ImageLoader.ImageListener listener1 = ImageLoader.getImageListener(cover_user_photo, R.drawable.user_no_heard_bg,  R.drawable.user_no_heard_bg);
			imageLoader.get(biaoshi.getString("weburl", ""),listener1);
		}
		if (!StringUtil.isBlank(biaoshi.getString("AAB004", ""))) {
			no_pic.setText(biaoshi.getString("AAB004", ""));	
		}
		// The check compares strings, so a value such as "00" passes it and is shown as "00条".
		if (!StringUtil.isBlank(biaoshi.getString("BOOTH", ""))&&!(biaoshi.getString("BOOTH", "").equals("0"))) {
			recruitment_num.setText(biaoshi.getString("BOOTH", "")+"条");	
		}else{
			recruitment_num.setText("无");
		}
		if (!StringUtil.isBlank(biaoshi.getString("ZWSQ", ""))&&!(biaoshi.getString("ZWSQ", "").equals("0"))) {
			resume_num.setText(biaoshi.getString("ZWSQ", "")+"条");
		}else{
			resume_num.setText("无");
		}
		if (!StringUtil.isBlank(biaoshi.getString("rrcount", ""))&&!(biaoshi.getString("rrcount", "").equals("0"))) {
			collection_num.setText(biaoshi.getString("rrcount", "")+"条");
		}else{
			collection_num.setText("无");
		}
		if (!StringUtil.isBlank(biaoshi.getString("yqcount", ""))&&!(biaoshi.getString("yqcount", "").equals("0"))) {
			apply_num.setText(biaoshi.getString("yqcount", "")+"条");
		}else{
			apply_num.setText("无");
		}
	
	}
	@Override
	public void onClick(View v) {
		// Each row or the avatar starts its own activity; any other id does nothing.
		switch (v.getId()) {
		case R.id.cover_user_photo:
			intent = new Intent(getActivity(),EditEnterpriseInfActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_apply_record:
			intent = new Intent(getActivity(), ApplyRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_collection_record:
			intent = new Intent(getActivity(),CollectRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_received_resume:
			intent = new Intent(getActivity(),ReceivedResumeActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_scheduled_recruitment:
			intent = new Intent(getActivity(),ScheduledRecruitmentActivity.class);
			startActivity(intent);
			break;
		}
	}
	private IntentFilter myIntentFilter;
	/**
	 * The filter matches only "datachanges"; the receiver is unregistered in onDestroy.
	 */
	public void registerBoradcastReceiver(){
		myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("datachanges");
		//注册广播        
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void onDestroyView() {
		// Stopping the queue keeps image responses from reaching the views after they are
		// destroyed.
		requestQueue.stop();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// This unregisters the receiver that was registered on the activity in onCreateView.
		getActivity().unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	/**
	 * Any matching broadcast simply reruns LoginDate, so the preferences must be updated before
	 * the broadcast is sent.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent intent) {
			String action = intent.getAction();
			if (action.equals("datachanges")) {
				LoginDate();
			}
		}
	};
}
