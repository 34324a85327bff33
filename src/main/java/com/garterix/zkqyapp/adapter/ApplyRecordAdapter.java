/*
 * Reuses the received-resume row from ReceivedAdapter for invitation records and makes a check box
 * visible in each row. The box is drawn from the isSelected map handed to the superclass, while
 * changes go to the static ApplyRecordActivity.isSelected map. The two match only when the
 * activity passes that same map in.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garterix.zkqyapp.activity.ApplyRecordActivity;
import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.ReceivedResumeBean;

import java.util.HashMap;
import java.util.List;

/**
 * 邀请记录列表适配器：行同收到的简历，另显示勾选框，勾选状态写入 ApplyRecordActivity.isSelected
 */
public class ApplyRecordAdapter extends ReceivedAdapter {

	public ApplyRecordAdapter(Context context, List<ReceivedResumeBean> list,
			HashMap<Integer, Boolean> isSelected, String title) {
		super(context, list, isSelected, title);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		CheckBox select_chk = (CheckBox) convertView.findViewById(R.id.select_chk);
		select_chk.setVisibility(View.VISIBLE);
		// 先移除监听，避免复用视图时回调误触发
		select_chk.setOnCheckedChangeListener(null);
		// Unboxes the stored Boolean, so the map needs an entry for every position shown.
		select_chk.setChecked(isSelected.get(position));
		select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ApplyRecordActivity.isSelected.put(position, isChecked);
			}
		});
		return convertView;
	}
}
