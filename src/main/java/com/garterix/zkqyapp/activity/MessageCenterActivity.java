/*
 * Shows two message pages in a ViewPager, with a tab above each. Tapping a tab container sets the
 * pager's current item. Both tapping and swiping end in onPageSelected, which recolors the two
 * labels. Colors change only on page selection, so the colors at start come from the layout. The
 * back button finishes the screen.
 */
package com.garterix.zkqyapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.adapter.FragmentAdapter;
import com.garterix.zkqyapp.fragment.ElsesFragment;
import com.garterix.zkqyapp.fragment.ReceivedResumeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：匹配推荐的人才、其他消息两个标签页
 */
public class MessageCenterActivity extends FragmentActivity implements View.OnClickListener {
	private ViewPager id_page_vp;
	private TextView id_received_resume, id_elses;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		id_page_vp = (ViewPager) findViewById(R.id.id_page_vp);
		id_received_resume = (TextView) findViewById(R.id.id_received_resume);
		id_elses = (TextView) findViewById(R.id.id_elses);
		findViewById(R.id.id_tab_received_resume).setOnClickListener(this);
		findViewById(R.id.id_tab_elses).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		// The order in which pages are added sets index 0 to ReceivedResumeFragment and index 1 to
		// ElsesFragment, matching onClick and the color checks.
		mFragmentList.add(new ReceivedResumeFragment());
		mFragmentList.add(new ElsesFragment());
		id_page_vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
		id_page_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 选中的标签文字变蓝
				int blue = getResources().getColor(R.color.blue);
				int grey = getResources().getColor(R.color.grey);
				id_received_resume.setTextColor(position == 0 ? blue : grey);
				id_elses.setTextColor(position == 1 ? blue : grey);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// The click listeners are on the tab containers, not on the text views whose colors
		// change.
		case R.id.id_tab_received_resume:
			id_page_vp.setCurrentItem(0);
			break;
		case R.id.id_tab_elses:
			id_page_vp.setCurrentItem(1);
			break;
		}
	}
}
