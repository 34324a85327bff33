/*
 * Fills a list view with one checkbox row per job bean, showing the post name, planned hiring
 * count, publish time and monthly pay. getView inflates a row once, caches its views in a
 * ViewHolder kept as the row's tag, and reuses that row for later positions. Each checkbox starts
 * from this adapter's position-keyed isSelected map, and each later tap is written by position
 * into the static ActivitySceneJob.isSelected map. setList and setIsSelected only swap references,
 * so the list view redraws only after the caller notifies it.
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

import com.garterix.zkqyapp.activity.ActivitySceneJob;
import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.ZhiWeiGuanLiBean;

import java.util.HashMap;
import java.util.List;

//**
//* Class: BoothJobAdapter
//* Description:场景列表中列表适配器   
//*/
public class BoothJobAdapter extends BaseAdapter{
	private Context context;
	private List<ZhiWeiGuanLiBean> temp;
	/**
	 * Read in getView for every row shown, so it must hold a key for each position below getCount;
	 * the Boolean is unboxed into setChecked, and a missing key throws.
	 */
	public HashMap<Integer,Boolean> isSelected;
	public BoothJobAdapter(Context context, List<ZhiWeiGuanLiBean> temp, HashMap<Integer,Boolean> isSelected) {
		super();
		this.context = context;
		this.temp = temp;
		this.isSelected = isSelected;
	}


	public List<ZhiWeiGuanLiBean> getTemp() {
		return temp;
	}


	public void setList(List<ZhiWeiGuanLiBean> temp) {
		this.temp = temp;
	}


	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}


	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}


	@Override
	public int getCount() {
		// A null list counts as zero rows, so the view shows nothing instead of failing.
		return temp == null ? 0 : temp.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int positona=position;
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.zhiweiguanli_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_chk);
			holder.jobs_name = (TextView) convertView.findViewById(R.id.jobs_name);
			holder.zahopin_sum = (TextView) convertView.findViewById(R.id.zahopin_sum);
			holder.jobs_date = (TextView) convertView.findViewById(R.id.jobs_date);
			holder.zahopin_yuexin   = (TextView) convertView.findViewById(R.id.zahopin_yuexin);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZhiWeiGuanLiBean jobsean = temp.get(position);
		holder.jobs_name.setText(jobsean.getCCA113());		// 招聘岗位名称
		holder.zahopin_sum.setText(jobsean.getACB21R());	// 	计划招聘人数
		holder.jobs_date.setText(jobsean.getCCZY09());		// 发布时间
		// Only the literal text "null" switches the pay to 面议; a real null reference would throw
		// on equals.
		if(jobsean.getECC034().equals("null")){
			holder.zahopin_yuexin.setText("面议");				// 岗位月薪
		} else {
			holder.zahopin_yuexin.setText(jobsean.getECC034());				// 岗位月薪
		}
		// 先移除监听，避免复用视图时回调误触发
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(isSelected.get(position));
		
		// The listener is rebuilt on each bind, so a recycled row records taps under the position
		// it now shows, never its previous one.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					System.out.println("sssssssssssssssssstrue");
					holder.checkBox.setChecked(true);
					ActivitySceneJob.isSelected.put(positona, true); 
				}else {
					ActivitySceneJob.isSelected.put(positona, false); 
					System.out.println("ssssssssssssssssssfalse");
					holder.checkBox.setChecked(false);
				}
			}
		});
		return convertView;
	}
	/**
	 * Holds one row's child views so that recycled rows skip repeated findViewById lookups.
	 */
	private class ViewHolder {
		TextView jobs_name, zahopin_sum, jobs_date, zahopin_yuexin;
		CheckBox checkBox;
	}
}
