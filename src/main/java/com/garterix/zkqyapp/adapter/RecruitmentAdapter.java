/*
 * Binds RecruitmentBean entries to recruitment_item rows, reusing inflated views through a
 * ViewHolder tag. Each row shows a heading prefixed with "主题：", plus a time, a type and an
 * address. A blank heading shows "无" after the prefix, and other blank fields are cleared so
 * recycled rows show no old text.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.RecruitmentBean;
import com.garterix.zkqyapp.utils.StringUtil;

import java.util.List;

/**
 * 招聘会具体内容适配器
 */
public class RecruitmentAdapter extends BaseAdapter {

	private Context context;
	private List<RecruitmentBean> list;
	/**
	 * Overwritten on every getView call, so after a layout pass it holds whichever row was bound
	 * last.
	 */
	private RecruitmentBean bean;

	public RecruitmentAdapter(Context context, List<RecruitmentBean> list) {
		this.context = context;
		this.list = list;
	}

	public List<RecruitmentBean> getList() {
		return list;
	}

	/**
	 * Replaces only the reference; a redraw still needs notifyDataSetChanged from the caller.
	 */
	public void setList(List<RecruitmentBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.recruitment_item, null);
			// Layout id text_hread is stored in the text_heard holder slot.
			holder.text_heard = (TextView)convertView.findViewById(R.id.text_hread);
			holder.text_time = (TextView)convertView.findViewById(R.id.text_time);
			holder.text_type = (TextView)convertView.findViewById(R.id.text_type);
			holder.text_address = (TextView)convertView.findViewById(R.id.text_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bean = list.get(position);
		if(StringUtil.isBlank(bean.getACB331())){
			// The prefix is kept even when blank, so the heading reads "主题：无" instead of being
			// empty.
			holder.text_heard.setText("主题：无");
		}else{
			holder.text_heard.setText("主题："+bean.getACB331());
		}
		if(StringUtil.isBlank(bean.getACB333())){
			holder.text_time.setText("");
		}else{
			holder.text_time.setText(bean.getACB333());
		}
		if(StringUtil.isBlank(bean.getACB335N())){
			holder.text_type.setText("");
		}else{
			holder.text_type.setText(bean.getACB335N());
		}
		// Address is cleared when blank, like time and type, so a recycled row doesn't keep
		// another fair's address.
		if(StringUtil.isBlank(bean.getADDRESS())){
			holder.text_address.setText("");
		}else{
			holder.text_address.setText(bean.getADDRESS());
		}
		return convertView;
	}
	private class ViewHolder {
		TextView text_heard;
		TextView text_time;
		TextView text_type;
		TextView text_address;
	}
       
}
