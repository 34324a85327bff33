/*
 * Shows saved search keywords from RecordBean in search_record_item rows, newest first, by reading
 * the list from its end.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.RecordBean;

import java.util.List;

/**
 * 搜索记录适配器，最新的记录排在最前
 */
public class SearchRecordAdapter extends BaseAdapter {
	private List<RecordBean> list;
	private Context context;

	public SearchRecordAdapter(List<RecordBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setList(List<RecordBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Maps a display position to a list index counted from the back, so with three records a,
		// b, c, position 0 returns c and position 2 returns a.
		return list.get(list.size() - 1 - position);
	}

	@Override
	public long getItemId(int position) {
		// This id is the display position, not the index into list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_record_item, null);
		}
		((TextView) convertView.findViewById(R.id.record_keywords))
				.setText(((RecordBean) getItem(position)).getKEY_WORDS());
		return convertView;
	}
}
