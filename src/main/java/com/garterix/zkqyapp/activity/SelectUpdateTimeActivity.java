/*
 * Shows a list of DateBean rows read through DatabaseUtils from the "tab_date" table and hands the
 * tapped row back to the activity that started this one. The caller's "ids" extra is passed into
 * the DatabaseUtils constructor. The chosen row's NAME returns as "data" and its CODE as "ids",
 * with RESULT_OK. The back button finishes without setting a result.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.adapter.SelectCraftOneAdapter;
import com.garterix.zkqyapp.bean.DateBean;
import com.garterix.zkqyapp.database.DatabaseUtils;

import java.util.List;

/**
 * 选择简历更新时间Activity
 */
public class SelectUpdateTimeActivity extends Activity implements View.OnClickListener{
	private ListView listview;
	private TextView top_text;
	private Button back_btn;
	private SelectCraftOneAdapter adapter;
	private List<DateBean> list;
	private Intent intent;
	private DatabaseUtils databaseutils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_item_one);
		listview = (ListView) findViewById(R.id.listview);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text.setText("选择简历更新时间");
		intent = getIntent();
		// The launching intent's "ids" extra goes to DatabaseUtils together with the table name,
		// and getType then supplies the rows shown in the list.
		databaseutils = new DatabaseUtils<DateBean>(SelectUpdateTimeActivity.this, "tab_date", null, intent.getStringExtra("ids"));
		list = databaseutils.getType();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// position indexes the same list that is given to the adapter below, so the tapped
				// row and the returned bean match.
				DateBean datebean = list.get(position);
		    	
		    	Intent intent=new Intent();
		    	intent.putExtra("data",datebean.getNAME());
		    	intent.putExtra("ids",datebean.getCODE());

		    	// A fresh intent carries only the two extras back, so the caller reads "data" and
		    	// "ids" in onActivityResult.
		    	setResult(RESULT_OK, intent);
				finish();

			}
		});
		adapter = new SelectCraftOneAdapter(SelectUpdateTimeActivity.this, list);
		listview.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
		}
	}

}
