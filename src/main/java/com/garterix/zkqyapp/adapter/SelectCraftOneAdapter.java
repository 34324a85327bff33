/*
 * Shows DateBean choices as single-column list_item rows, with each NAME as the row text.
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
 * 单列选择列表适配器，每行显示名称
 */
public class SelectCraftOneAdapter extends BaseAdapter {

	private Context context;
	private List<DateBean> list;

	public SelectCraftOneAdapter(Context context, List<DateBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the DateBean, so a selection handler can read both CODE and NAME of the chosen
		// row.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
		}
		TextView list_text = (TextView) convertView.findViewById(R.id.list_text);
		list_text.setText(list.get(position).getNAME());
		// The list_item layout carries a listcb check box; hiding it on each bind leaves plain
		// text rows.
		convertView.findViewById(R.id.listcb).setVisibility(View.GONE);
		return convertView;
	}
}
