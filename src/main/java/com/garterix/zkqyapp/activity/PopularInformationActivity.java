/*
 * Shows three information pages in a ViewPager, with three tab labels held in an array whose index
 * equals the page index. Tapping a label moves the pager. onPageSelected then colors label i blue
 * when i equals the selected position and grey otherwise.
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
import com.garterix.zkqyapp.fragment.InformationOneFargment;
import com.garterix.zkqyapp.fragment.InformationThreeFargment;
import com.garterix.zkqyapp.fragment.InformationTwoFargment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯：三个标签页
 */
public class PopularInformationActivity extends FragmentActivity implements View.OnClickListener {
	private ViewPager id_page_vp;
	private TextView[] tabs;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popular_information);
		id_page_vp = (ViewPager) findViewById(R.id.id_page_vp);
		// The array order must match the order in which fragments are added below, because
		// onPageSelected pairs tabs[i] with page i.
		tabs = new TextView[] { (TextView) findViewById(R.id.id_information_one),
				(TextView) findViewById(R.id.id_information_two),
				(TextView) findViewById(R.id.id_information_three) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		findViewById(R.id.back_btn).setOnClickListener(this);
		mFragmentList.add(new InformationOneFargment());
		mFragmentList.add(new InformationTwoFargment());
		mFragmentList.add(new InformationThreeFargment());
		id_page_vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
		id_page_vp.setOffscreenPageLimit(2); // 三页的视图一直保留，各页的页码随之有效
		id_page_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 选中的标签文字变蓝
				for (int i = 0; i < tabs.length; i++) {
					tabs[i].setTextColor(getResources().getColor(i == position ? R.color.blue : R.color.grey));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.id_information_one:
			id_page_vp.setCurrentItem(0);
			break;
		case R.id.id_information_two:
			id_page_vp.setCurrentItem(1);
			break;
		case R.id.id_information_three:
			id_page_vp.setCurrentItem(2);
			break;
		}
	}
}
