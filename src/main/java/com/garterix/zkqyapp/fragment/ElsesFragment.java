/*
 * Shows the saved records of the local "tab_else" table in a list. When the view is created it
 * opens a DatabaseUtils on that table, reads the records once and binds them to the ListView
 * through an ElseAdapter.
 */
package com.garterix.zkqyapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.adapter.ElseAdapter;
import com.garterix.zkqyapp.bean.DateBean;
import com.garterix.zkqyapp.database.DatabaseUtils;

import java.util.List;

/**
 * 扫码记录fragment
 */
public class ElsesFragment extends Fragment {

	private DatabaseUtils databaseutils;
	private ListView list_view;
	private List<DateBean> list ;
	private ElseAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_list, container , false);
		list_view = (ListView) v.findViewById(R.id.list_view);
		databaseutils = new DatabaseUtils<DateBean>(getActivity(), "tab_else", null, null);
		// The records are read only here, so rows added later appear only after the view is
		// created again.
		list = databaseutils.getSweepRecord();
		adapter = new ElseAdapter(getActivity(), list);
		list_view.setAdapter(adapter);
		return v;
	}

}
