/*
 * Supplies pager pages from a fixed fragment list in list order; the list must be non-null, since
 * getCount calls size on it directly.
 */
package com.garterix.zkqyapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：按顺序显示传入的页面
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFragmentList;

	public FragmentAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
		super(fm);
		this.mFragmentList = mFragmentList;
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}
}
