/*
 * Hosts the three main pages in a ViewPager and keeps the tab texts and a sliding underline in
 * step with it. Tapping a tab sets the pager's current item, which fires onPageSelected and so
 * selectTab. Dragging moves the underline continuously through onPageScrolled. The static isthis
 * holds the running instance. Two header buttons open the more and message-center screens.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.adapter.FragmentAdapter;
import com.garterix.zkqyapp.fragment.EnterpriseCenterFragment;
import com.garterix.zkqyapp.fragment.JobsManagerFragment;
import com.garterix.zkqyapp.fragment.SearchJoberFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：搜索人才、职位管理、企业中心三个页面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	// 注销登录时由DialogActivity关闭
	public static Activity isthis;

	private ViewPager id_page_vp;
	private LinearLayout id_tab_chat_ll, id_tab_friend_ll, id_tab_contacts_ll;
	private TextView id_chat_tv, id_friend_tv, id_contacts_tv;
	private ImageView id_tab_line_iv;
	/**
	 * The order in which pages are added fixes the indices 0, 1 and 2 that selectTab and onClick
	 * rely on.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isthis = this;
		setContentView(R.layout.activity_main);
		init();
	}

	private void init() {
		id_page_vp = (ViewPager) findViewById(R.id.id_page_vp);
		id_tab_chat_ll = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
		id_tab_friend_ll = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
		id_tab_contacts_ll = (LinearLayout) findViewById(R.id.id_tab_contacts_ll);
		id_chat_tv = (TextView) findViewById(R.id.id_chat_tv);
		id_friend_tv = (TextView) findViewById(R.id.id_friend_tv);
		id_contacts_tv = (TextView) findViewById(R.id.id_contacts_tv);
		id_tab_line_iv = (ImageView) findViewById(R.id.id_tab_line_iv);
		id_tab_chat_ll.setOnClickListener(this);
		id_tab_friend_ll.setOnClickListener(this);
		id_tab_contacts_ll.setOnClickListener(this);
		findViewById(R.id.more_but).setOnClickListener(this);
		findViewById(R.id.mssage_but).setOnClickListener(this);

		// 第一页：搜索人才
		mFragmentList.add(new SearchJoberFragment());
		// 第二页：职位管理
		mFragmentList.add(new JobsManagerFragment());
		// 第三页：企业中心
		mFragmentList.add(new EnterpriseCenterFragment());
		id_page_vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
		id_page_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// 指示线跟随滑动
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) id_tab_line_iv
						.getLayoutParams();
				// The margin follows the fractional page position. With screenWidth 1080, position
				// 0 and offset 0.5 give (0 + 0.5) × 1080 / 3 = 180, halfway across the first
				// 360-pixel slot.
				lp.leftMargin = (int) ((position + offset) * screenWidth / 3);
				id_tab_line_iv.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// 指示线宽度为屏幕的三分之一
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// screenWidth must be set before selectTab(0) below, because both the width and the margin
		// are derived from it.
		screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) id_tab_line_iv
				.getLayoutParams();
		// Integer division: a 1080-pixel screen gives a 360-pixel line; a width not divisible by 3
		// loses the remainder.
		lp.width = screenWidth / 3;
		id_tab_line_iv.setLayoutParams(lp);
		// Starts on the first page: its text turns blue and the line's margin is 0.
		selectTab(0);
	}

	/**
	 * 选中的标签文字变蓝
	 */
	private void selectTab(int position) {
		int blue = getResources().getColor(R.color.blue);
		int grey = getResources().getColor(R.color.grey);
		id_chat_tv.setTextColor(position == 0 ? blue : grey);
		id_friend_tv.setTextColor(position == 1 ? blue : grey);
		id_contacts_tv.setTextColor(position == 2 ? blue : grey);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) id_tab_line_iv
				.getLayoutParams();
		// Snaps the line to the chosen slot; position 2 on a 1080-pixel screen gives a margin of
		// 720.
		lp.leftMargin = position * screenWidth / 3;
		id_tab_line_iv.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_tab_chat_ll:
			id_page_vp.setCurrentItem(0);
			break;
		case R.id.id_tab_friend_ll:
			id_page_vp.setCurrentItem(1);
			break;
		case R.id.id_tab_contacts_ll:
			id_page_vp.setCurrentItem(2);
			break;
		case R.id.more_but: // 更多
			startActivity(new Intent(this, MoreActivity.class));
			break;
		case R.id.mssage_but: // 消息中心
			startActivity(new Intent(this, MessageCenterActivity.class));
			break;
		}
	}
}
