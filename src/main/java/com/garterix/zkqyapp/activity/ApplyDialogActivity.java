/*
 * Dialog-style screen that lists the jobs stored in tab_cmjob with selection flags and returns the
 * chosen job, plus a remark, to its caller. onStart reloads the list from the database, resets the
 * shared selection map and hands both to the adapter. OK scans the map and accepts exactly one
 * selected job, returning its acb210 as "id", its CCA113 as "name" and the remark text through
 * setResult.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.garterix.zkqyapp.adapter.ApplayListAdapter;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应聘弹窗 
 */
public class ApplyDialogActivity extends Activity implements View.OnClickListener{
	
	private Button but_ok,but_cancel;
	private EditText text_remark;
	private ListView fair_list;
	private ApplayListAdapter adapter;
	private View view;
	/**
	 * Static map keyed by list position, shared with the adapter; true marks a selected job.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private List<LoginBean> list;
	private DatabaseUtils databaseutils;
	private String id,name;
	private List<String> lid ;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.activity_apply_dialog, null);
		setContentView(view);
		init();
	}

	private void init() {
		text_remark = (EditText)view.findViewById(R.id.text_remark);
		but_ok = (Button)view.findViewById(R.id.but_ok);
		but_cancel = (Button)view.findViewById(R.id.but_cancel);
		fair_list = (ListView)view.findViewById(R.id.fair_list);
		adapter = new ApplayListAdapter(this, list,isSelected);
		fair_list.setAdapter(adapter);
		but_ok.setOnClickListener(this);
		but_cancel.setOnClickListener(this);
		
	}

	@Override
	protected void onStart() {
		databaseutils = new DatabaseUtils<LoginBean>(this, "tab_cmjob", null, null);
		list = databaseutils.getCMJob();
		// With no stored jobs, the OK button is made unclickable.
		if(list.size()==0){
			but_ok.setClickable(false);
		}
		adapter = new ApplayListAdapter(this, list,isSelected);
		SetList();
		fair_list.setAdapter(adapter);
		super.onStart();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_ok:
			geId();
			// This passes only when exactly one job is selected: one selection returns it, while
			// zero or two show the "请选择一个职位" toast.
			if(lid.size()<=1 && lid.size()!=0){
				Intent intent = new Intent();
				intent.putExtra( "remark",text_remark.getText().toString().trim());
				intent.putExtra("id", id);
				intent.putExtra("name", name);
				setResult(RESULT_OK,intent);
				finish();
			}else{
				Toast.makeText(getApplicationContext(), "请选择一个职位", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.but_cancel:
			finish();
			break;
		}
	}
	private void geId() {
		// Collects the acb210 of every entry marked true. id and name end up holding the last one
		// found, which is the only one whenever the selection is accepted.
		lid = new ArrayList<String>();
		Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet().iterator();
		while (iter.hasNext()) {
		 Map.Entry<Integer, Boolean> entry = iter.next();
		 Integer i = entry.getKey();
		 boolean b = entry.getValue();
		 if(b){
			 LoginBean bean = list.get(i);
			 id = bean.getACB210();
			 name = bean.getCCA113();
			 lid.add(bean.getACB210());
		 }
	}
	}
	private void SetList(){
		// After the clear, isSelected.size() is 0, so the loop marks every position unselected;
		// for example, three jobs give keys 0, 1 and 2 set to false.
		isSelected.clear();
		for(int i=isSelected.size();i<list.size();i++){
			isSelected.put(i, false);
		}
		adapter.setIsSelected(isSelected);
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
}
