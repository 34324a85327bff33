/*
 * Shows resume search results from PersonListBean in select_result_item rows. Each row has name,
 * sex, age and degree, the BCC20C text, a refresh date run through StringUtil.date, and a check
 * box. Tick state is read from and written to the caller's position-keyed map, so the caller
 * learns the chosen resumes by scanning it.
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
import com.garterix.zkqyapp.bean.PersonListBean;
import com.garterix.zkqyapp.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 简历搜索结果适配器，勾选状态写入页面传入的 isSelected
 */
public class ResultItemAdapter extends BaseAdapter {
	private Context context;
	private List<PersonListBean> list;
	/**
	 * Keys are positions in list; setList should be paired with setIsSelected so ticks follow the
	 * new rows.
	 */
	private HashMap<Integer, Boolean> isSelected;

	public ResultItemAdapter(Context context, List<PersonListBean> list,
			HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	public void setList(List<PersonListBean> list) {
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
		// Without a ViewHolder, every bind looks each view up again with findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_result_item, null);
		}
		PersonListBean plBean = list.get(position);
		((TextView) convertView.findViewById(R.id.person_name)).setText(plBean.getAAC003());
		((TextView) convertView.findViewById(R.id.sex)).setText(plBean.getAAC004());
		((TextView) convertView.findViewById(R.id.age)).setText(plBean.getACB223N());
		((TextView) convertView.findViewById(R.id.degree)).setText(plBean.getAAC011N());
		((TextView) convertView.findViewById(R.id.apply_name)).setText(plBean.getBCC20C());
		((TextView) convertView.findViewById(R.id.update_time)).setText("刷新日期");
		((TextView) convertView.findViewById(R.id.apply_time)).setText(StringUtil.date(plBean.getCCPR03()));
		final CheckBox select_chk = (CheckBox) convertView.findViewById(R.id.select_chk);
		// A missing key reads as unchecked, since Boolean.TRUE.equals(null) is false.
		select_chk.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		// A click listener is not fired by the setChecked call above, so refilling a reused view
		// does not write into the map; only a user tap does.
		select_chk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSelected.put(position, select_chk.isChecked());
			}
		});
		return convertView;
	}
}
