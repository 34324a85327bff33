/*
 * Identical in behaviour to InformationOneAdapter; its only member is a constructor that passes
 * both arguments through.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;

import com.garterix.zkqyapp.bean.NewsBean;

import java.util.List;

/**
 * 资讯列表适配器，与第一页相同
 */
public class InformationTwoAdapter extends InformationOneAdapter {

	public InformationTwoAdapter(Context context, List<NewsBean> list) {
		super(context, list);
	}
}
