/*
 * Lists a fair's booths from ZPXiangQingBean in booth_item, showing booth name, number and an
 * image that marks whether the booth is free or booked. Inflated rows keep their views in a
 * ViewHolder stored as the tag, and getView refills them on every bind.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.ZPXiangQingBean;

import java.util.List;

/**
 * 招聘会展位适配器
 */
public class BoothAdapter extends BaseAdapter {

	private Context context;
	private List<ZPXiangQingBean> list;

	public BoothAdapter(Context context, List<ZPXiangQingBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<ZPXiangQingBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null; row data is reachable only through the caller's list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.booth_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.text_booth_name = (TextView) convertView.findViewById(R.id.text_booth_name);
			holder.text_booth_num = (TextView) convertView.findViewById(R.id.text_booth_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZPXiangQingBean bean = list.get(position);
		holder.text_booth_name.setText(bean.getACE201());	// 展位名称
		holder.text_booth_num.setText(bean.getCCZY13());	// 展位号
		// eczy05 为 1 的展位未预定
		if ("1".equals(bean.getECZY05())) {
			holder.image.setImageResource(R.drawable.no_scheduled);
		} else {
			// Reached for null and any value other than "1", so a reused row gets one of the two
			// images and never keeps the previous booth's.
			holder.image.setImageResource(R.drawable.has_been_scheduled);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
		TextView text_booth_name, text_booth_num;
	}
}
