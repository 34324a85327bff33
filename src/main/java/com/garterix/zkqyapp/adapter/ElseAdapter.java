/*
 * Binds DateBean messages into else_item rows, with CODE placed in the time view and NAME in the
 * content view. Views are found once per inflated row and kept in a ViewHolder set as the view
 * tag, so recycled rows are only refilled.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.DateBean;

import java.util.List;

/**
 * 其他消息列表适配器：时间（CODE）和内容（NAME）
 */
public class ElseAdapter extends BaseAdapter {

	private Context context;
	private List<DateBean> list;

	public ElseAdapter(Context context, List<DateBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives a count of 0, so the list shows empty rather than failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, so click handlers can read CODE and NAME straight from the
		// adapter.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.else_item, null);
			holder.capture_time = (TextView) convertView.findViewById(R.id.capture_time);
			holder.capture_result_text = (TextView) convertView.findViewById(R.id.capture_result_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DateBean bean = list.get(position);
		holder.capture_time.setText(bean.getCODE());
		holder.capture_result_text.setText(bean.getNAME());
		return convertView;
	}

	private class ViewHolder {
		TextView capture_time;
		TextView capture_result_text;
	}
}
