/*
 * Shows saved resumes from CollectedResumeBean in the select_result_item layout shared with the
 * resume search list, with a check box per row. Each bind reads the tick from the adapter's public
 * isSelected map. The change listener writes to the static CollectRecordActivity.isSelected map,
 * so the two agree only when the activity hands that same map in and keeps its entries in step
 * with list positions.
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

import com.garterix.zkqyapp.activity.CollectRecordActivity;
import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.CollectedResumeBean;
import com.garterix.zkqyapp.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 收藏记录列表适配器：行同 select_result_item，勾选状态写入 CollectRecordActivity.isSelected
 */
public class CollectAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Public and replaceable through setIsSelected; keys are list positions, and every shown
	 * position needs an entry.
	 */
	public HashMap<Integer, Boolean> isSelected;
	private List<CollectedResumeBean> list;

	public CollectAdapter(Context context, List<CollectedResumeBean> list,
			HashMap<Integer, Boolean> isSelected) {
		super();
		this.context = context;
		this.isSelected = isSelected;
		this.list = list;
	}

	public void setList(List<CollectedResumeBean> list) {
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
		// Returns null; callers read beans from their own list by position.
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_result_item, null);
			holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
			holder.sex = (TextView) convertView.findViewById(R.id.sex);
			holder.age = (TextView) convertView.findViewById(R.id.age);
			holder.degree = (TextView) convertView.findViewById(R.id.degree);
			holder.apply_name = (TextView) convertView.findViewById(R.id.apply_name);
			holder.update_time = (TextView) convertView.findViewById(R.id.update_time);
			holder.apply_time = (TextView) convertView.findViewById(R.id.apply_time);
			holder.select_chk = (CheckBox) convertView.findViewById(R.id.select_chk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The shared layout also holds sex, age and degree views that this data does not fill, so
		// they are hidden on each bind.
		holder.sex.setVisibility(View.GONE);
		holder.age.setVisibility(View.GONE);
		holder.degree.setVisibility(View.GONE);
		CollectedResumeBean cBean = list.get(position);
		// A value that StringUtil.isBlank judges blank is shown as an empty string instead of the
		// raw getter value.
		holder.person_name.setText(StringUtil.isBlank(cBean.getAAC003()) ? "" : cBean.getAAC003());	// 姓名
		holder.apply_name.setText(StringUtil.isBlank(cBean.getACAA12()) ? "" : cBean.getACAA12());	// 工作经验
		// The shared layout's date label is given this text here; the search list sets its own
		// text for the same view.
		holder.update_time.setText("收藏日期");
		holder.apply_time.setText(StringUtil.isBlank(cBean.getCCPG02()) ? "" : cBean.getCCPG02());	// 收藏时间
		// 先移除监听，避免复用视图时回调误触发
		holder.select_chk.setOnCheckedChangeListener(null);
		// Requires a Boolean stored for this position, since the value is unboxed.
		holder.select_chk.setChecked(isSelected.get(position));
		holder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				CollectRecordActivity.isSelected.put(position, isChecked);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView person_name, sex, age, degree, apply_name, apply_time, update_time;
		CheckBox select_chk;
	}
}
