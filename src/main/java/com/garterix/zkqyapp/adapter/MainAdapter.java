/*
 * Fills main_item entry cells from two parallel arrays, an image resource id and a caption per
 * position, and reuses cells through a ViewHolder tag.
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

/**
 * 首页功能入口适配器：图片加文字
 */
public class MainAdapter extends BaseAdapter {

	private Context context;
	private Integer[] imageIds;
	private String[] texts;

	public MainAdapter(Context context, Integer[] imageIds, String[] texts) {
		this.context = context;
		this.imageIds = imageIds;
		this.texts = texts;
	}

	@Override
	public int getCount() {
		// The count comes from texts alone, so imageIds must be at least as long; with six
		// captions and six ids, position 2 pairs imageIds[2] with texts[2].
		return texts != null ? texts.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the caption string, not the image id.
		return texts[position];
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
			convertView = LayoutInflater.from(context).inflate(R.layout.main_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.text = (TextView) convertView.findViewById(R.id.ItemText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setImageResource(imageIds[position]);
		holder.text.setText(texts[position]);
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
		TextView text;
	}
}
