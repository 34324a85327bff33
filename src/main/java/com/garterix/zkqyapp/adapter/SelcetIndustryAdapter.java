/*
 * Extends SelectCraftActivityAdapter's grouped list by making the listcb check box in each child
 * row visible and setting it from isSelected.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.IndustryBean;

import java.util.List;
import java.util.Map;

/**
 * 职位多选列表：同 SelectCraftActivityAdapter，但显示子项的 CheckBox，勾选状态在静态的 isSelected 中
 */
public class SelcetIndustryAdapter extends SelectCraftActivityAdapter {

	public SelcetIndustryAdapter(LayoutInflater inflater, Context mcontext,
			List<String> mGroup, List<Map<Integer, IndustryBean>> mChild) {
		super(inflater, mcontext, mGroup, mChild);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		CheckBox listcb = (CheckBox) v.findViewById(R.id.listcb);
		listcb.setVisibility(View.VISIBLE);
		// isSelected is indexed by group, then by child position, and must hold a Boolean for each
		// shown child, since the value is unboxed. This method only displays the state and sets no
		// listener.
		listcb.setChecked(isSelected.get(groupPosition).get(childPosition));
		return v;
	}
}
