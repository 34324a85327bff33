/*
 * Shows NewsBean items in news_item rows, with the CAND03 text as title and CAND11 as summary, and
 * caches the two views in a ViewHolder tag. Two other news adapters subclass it unchanged, so
 * layout or binding changes here reach all three lists.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.NewsBean;

import java.util.List;

/**
 * 资讯列表适配器：标题和摘要
 */
public class InformationOneAdapter extends BaseAdapter {

	private Context context;
	private List<NewsBean> list;

	public InformationOneAdapter(Context context, List<NewsBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged afterwards for the list
	 * to redraw.
	 */
	public void setList(List<NewsBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean, so item-click handlers can read the chosen NewsBean.
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.news_item, null);
			holder.news_title_name = (TextView) convertView.findViewById(R.id.news_title_name);
			holder.news_describe_name = (TextView) convertView.findViewById(R.id.news_describe_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsBean bean = list.get(position);
		holder.news_title_name.setText(bean.getCAND03());
		holder.news_describe_name.setText(bean.getCAND11());
		return convertView;
	}

	private class ViewHolder {
		TextView news_title_name;
		TextView news_describe_name;
	}
}
