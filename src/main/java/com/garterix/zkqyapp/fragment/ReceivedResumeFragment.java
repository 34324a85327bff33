/*
 * Lists the talent records stored in the local tab_talents table. onCreateView inflates the list
 * layout, loads the rows once through getIn and binds them with a MateAdapter; nothing reloads
 * them while the view lives.
 */
package com.garterix.zkqyapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.adapter.MateAdapter;
import com.garterix.zkqyapp.bean.PersonListBean;
import com.garterix.zkqyapp.database.DatabaseUtils;

import java.util.List;

public class ReceivedResumeFragment extends Fragment {

	private ListView list_view;
	private List<PersonListBean> list;
	private MateAdapter adapter;
	private DatabaseUtils databaseutils;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_list, container, false);
		list_view = (ListView) v.findViewById(R.id.list_view);

		// Must run before the adapter is built, because it fills the list that the adapter
		// receives.
		getIn();
		
		adapter = new MateAdapter(getActivity(), list);
		list_view.setAdapter(adapter);

		return v;
	}

	private void getIn() {
		databaseutils = new DatabaseUtils<PersonListBean>(getActivity(),
				"tab_talents", null, null);
		list = databaseutils.getRenCai();
	}

}
