/*
 * Binds ReceivedResumeBean entries to select_result_item rows, showing only the name, a date and
 * the position name. The layout's sex, age, degree and check-box views are hidden on every bind,
 * since recycled rows reach getView again. The date label is built from the title given to the
 * constructor or setTitle. A selection map supplied by the caller is stored and exposed through a
 * getter and setter; getView does not read it.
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
import com.garterix.zkqyapp.bean.ReceivedResumeBean;
import com.garterix.zkqyapp.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class ReceivedAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stores the caller's map instance itself, so changes made through either reference are seen
	 * by both.
	 */
	public HashMap<Integer, Boolean> isSelected;
	private List<ReceivedResumeBean> list;
	/**
	 * Prefix for the date label: a title of "X" yields the label "X日期".
	 */
	private String title;

	public ReceivedAdapter(Context context, List<ReceivedResumeBean> list,
			HashMap<Integer, Boolean> isSelected, String title) {
		super();
		this.context = context;
		this.isSelected = isSelected;
		this.list = list;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ReceivedResumeBean> getList() {
		return list;
	}

	public void setList(List<ReceivedResumeBean> list) {
		this.list = list;
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than an exception.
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
					R.layout.select_result_item, null);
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
			holder.select_chk = (CheckBox)convertView
					.findViewById(R.id.select_chk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden on each bind, not only on inflation, so the hiding holds no matter how a recycled
		// row arrived.
		holder.sex.setVisibility(View.GONE);
		holder.age.setVisibility(View.GONE);
		holder.degree.setVisibility(View.GONE);
		holder.select_chk.setVisibility(View.GONE);
		// Set before the null checks; setTitle followed by notifyDataSetChanged relabels all
		// visible rows.
		holder.update_time.setText(title + "日期");
		ReceivedResumeBean plBean = list.get(position);
		if (StringUtil.isBlank(plBean.getAAC003())) {
			holder.person_name.setText("");
		} else {
			holder.person_name.setText(plBean.getAAC003());
		}
		// A blank AAE036 hides the label and clears the text; otherwise the label is shown again
		// in case a recycled row had it hidden. The date is shown as given, without formatting.
		if (StringUtil.isBlank(plBean.getAAE036())) {
			holder.apply_time.setText("");
			holder.update_time.setVisibility(View.GONE);
		} else {
			holder.update_time.setVisibility(View.VISIBLE);
			holder.apply_time.setText(plBean.getAAE036());
		}
		// Blank CCA113 is cleared so a recycled row doesn't keep another resume's position name.
		if (StringUtil.isBlank(plBean.getCCA113())) {
			holder.apply_name.setText("");
		} else {
			holder.apply_name.setText(plBean.getCCA113());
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
		CheckBox select_chk;
	}

}
