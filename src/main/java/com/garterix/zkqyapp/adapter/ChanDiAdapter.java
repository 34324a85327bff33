/*
 * Fills dordown_item rows for a drop-down of fair venues or dates from ZPXiangQingBean, one text
 * view per row. The same adapter serves both lists, and each row picks its text by whether ACD253
 * is blank.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.ZPXiangQingBean;
import com.garterix.zkqyapp.utils.StringUtil;

import java.util.List;

/**
 * 招聘会场地、日期下拉列表适配器
 */
public class ChanDiAdapter extends BaseAdapter {

	private Context context;
	private List<ZPXiangQingBean> list;

	public ChanDiAdapter(Context context, List<ZPXiangQingBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null; selection handlers must read the bean from their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dordown_item, null);
		}
		TextView rencai_name = (TextView) convertView.findViewById(R.id.rencai_name);
		ZPXiangQingBean bean = list.get(position);
		// 场地行显示场地名称，日期行显示日期
		if (StringUtil.isBlank(bean.getACD253())) {
			// Falls back to getDate only when StringUtil.isBlank reports ACD253 blank, so a row
			// with both values set shows the venue.
			rencai_name.setText(bean.getDate());
		} else {
			rencai_name.setText(bean.getACD253());
		}
		return convertView;
	}
}
