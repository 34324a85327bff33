/*
 * Feeds a list of LoginBean jobs into apply_list_item rows, each showing the CCA113 text next to a
 * check box. Tick state lives in a HashMap keyed by row position that the caller supplies. The
 * adapter writes each user click back into that same map, so the caller reads the map afterwards
 * to learn which rows are ticked.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.LoginBean;

import java.util.HashMap;
import java.util.List;

/**
 * 邀请时选择职位的列表，勾选状态写入 ApplyDialogActivity.isSelected
 */
public class ApplayListAdapter extends BaseAdapter {
	private Context context;
	private List<LoginBean> list;
	/**
	 * Keys are list positions, so after setList the caller should also pass a fresh map through
	 * setIsSelected, or ticks stay on whatever new row takes that position.
	 */
	private HashMap<Integer, Boolean> isSelected;

	public ApplayListAdapter(Context context, List<LoginBean> list,
			HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	public void setList(List<LoginBean> list) {
		this.list = list;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.apply_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.fair_name)).setText(list.get(position).getCCA113());
		final CheckBox select_chk = (CheckBox) convertView.findViewById(R.id.select_chk);
		select_chk.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		// A click listener, unlike a checked-change listener, is not fired by the setChecked call
		// above, so binding a reused view never writes a stale value into the map.
		select_chk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSelected.put(position, select_chk.isChecked());
			}
		});
		return convertView;
	}
}
