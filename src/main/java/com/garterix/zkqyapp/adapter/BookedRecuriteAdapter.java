/*
 * Shows booked job-fair rows from BookRecruitmentBean in booked_item. It caches the row's views in
 * a ViewHolder kept as the view tag, so reused rows skip findViewById. Each row carries a check
 * box whose state is read from and written to the caller's position-keyed map, which lets the
 * caller collect the ticked fairs.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.BookRecruitmentBean;

import java.util.HashMap;
import java.util.List;

/**
 * 预定的招聘会列表适配器
 */
public class BookedRecuriteAdapter extends BaseAdapter {

	private Context context;
	private List<BookRecruitmentBean> list;
	/**
	 * Keyed by list position; replace it via setIsSelected whenever setList changes the rows, or
	 * old ticks land on new rows.
	 */
	private HashMap<Integer, Boolean> isSelected;

	public BookedRecuriteAdapter(Context context, List<BookRecruitmentBean> list, HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	public void setList(List<BookRecruitmentBean> list) {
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
		// Returns null, so callers must fetch a row from their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.booked_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_chk);
			holder.fair_name = (TextView) convertView.findViewById(R.id.fair_name);
			holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
			holder.text_address = (TextView) convertView.findViewById(R.id.text_address);
			holder.text_booth_name = (TextView) convertView.findViewById(R.id.text_booth_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BookRecruitmentBean bean = list.get(position);
		holder.fair_name.setText(bean.getACB331());			// 招聘会名称
		holder.text_time.setText(bean.getAAE036());			// 日期
		holder.text_address.setText(bean.getACD253());		// 场地
		holder.text_booth_name.setText(bean.getACE201());	// 展位
		// 先移除监听，避免复用视图时回调误触发
		holder.checkBox.setOnCheckedChangeListener(null);
		// A missing key counts as unchecked because Boolean.TRUE.equals(null) is false.
		holder.checkBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		// The listener captures this bind's position; rebinding a recycled view installs a new
		// one, so writes go to the row now shown.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSelected.put(position, isChecked);
			}
		});
		return convertView;
	}

	/**
	 * Built once per inflated view and stored as its tag, then fetched again when the view is
	 * reused.
	 */
	private class ViewHolder {
		TextView fair_name, text_time, text_address, text_booth_name;
		CheckBox checkBox;
	}
}
