/*
 * Binds PersonListBean entries to rencai_item rows, reusing inflated views through a ViewHolder
 * tag. Each bind sets every field, writing an empty string when the value is blank, so a recycled
 * row never keeps the previous person's text. Sex and age drop their last character, the position
 * name is trimmed, and the apply time is passed through StringUtil.date. The date label is hidden
 * when no date exists.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.PersonListBean;
import com.garterix.zkqyapp.utils.StringUtil;

import java.util.List;

public class MateAdapter extends BaseAdapter {
	private Context context;
	private List<PersonListBean> list;

	public MateAdapter(Context context, List<PersonListBean> list) {
		this.context = context;
		this.list = list;
	}

	public List<PersonListBean> getList() {
		return list;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(List<PersonListBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rencai_item, null);
			holder.person_name = (TextView) convertView
					.findViewById(R.id.person_name);
			holder.sex = (TextView) convertView.findViewById(R.id.sex);
			holder.age = (TextView) convertView.findViewById(R.id.age);
			holder.degree = (TextView) convertView.findViewById(R.id.degree);
			holder.apply_name = (TextView) convertView
					.findViewById(R.id.apply_name);
			holder.update_time = (TextView) convertView
					.findViewById(R.id.update_time);
			holder.apply_time = (TextView) convertView
					.findViewById(R.id.apply_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset on each bind because a recycled row may arrive with any previous state.
		holder.update_time.setText("刷新日期");
		PersonListBean plBean = list.get(position);
		if (StringUtil.isBlank(plBean.getAAC003())) {
			holder.person_name.setText("");
		} else {
			holder.person_name.setText(plBean.getAAC003());
		}
		if (StringUtil.isBlank(plBean.getAAC004())) {
			holder.sex.setText("");
		} else {
			// Drops the final character: a 3-character value shows its first 2, and a 1-character
			// value becomes empty.
			holder.sex.setText(plBean.getAAC004().substring(0, plBean.getAAC004().length()-1));
		}
		if(StringUtil.isBlank(plBean.getACB223N())){
			holder.age.setText("");
		}else{
			// Same trimming as sex: the last character of ACB223N is cut before display.
			holder.age.setText(plBean.getACB223N().substring(0,plBean.getACB223N().length()-1));
		}
		if(StringUtil.isBlank(plBean.getAAC011N())){
			holder.degree.setText("");
		}else{
			holder.degree.setText(plBean.getAAC011N());
		}
		if(StringUtil.isBlank(plBean.getBCC20C())){
			holder.apply_name.setText("");
		}else{
			// trim removes leading and trailing whitespace from the position name before display.
			holder.apply_name.setText(plBean.getBCC20C().trim());
		}
		// Visibility is set in both branches; setting it in only one would leave a recycled row's
		// label hidden or shown from its last use.
		if(StringUtil.isBlank(plBean.getCCPR03())){
			holder.apply_time.setText("");
			// 无日期时隐藏标签
			holder.update_time.setVisibility(View.GONE);
		}else{
			holder.update_time.setVisibility(View.VISIBLE);
			holder.apply_time.setText(StringUtil.date(plBean.getCCPR03()));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView person_name;
		TextView sex;
		TextView age;
		TextView degree;
		TextView apply_name;
		TextView apply_time;
		TextView update_time;
	}
}
