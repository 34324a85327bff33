/*
 * Lists the salary options and returns the tapped one to the calling activity. onCreate reads the
 * rows once through DatabaseUtils and hands that same list to the adapter and the click handler,
 * so a row position maps straight to its DateBean.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.adapter.SelectCraftOneAdapter;
import com.garterix.zkqyapp.bean.DateBean;
import com.garterix.zkqyapp.database.DatabaseUtils;

import java.util.List;

public class SelectSalaryActivity extends Activity implements OnClickListener{
	private Button back_btn;
	private TextView top_text;
	private ListView listview;
	private SelectCraftOneAdapter adapter;
	private Intent intent;
	private DatabaseUtils databaseutils;
	private List<DateBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_item_one);
		listview = (ListView)findViewById(R.id.listview);
		top_text = (TextView)findViewById(R.id.top_text);
		back_btn = (Button)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text.setText("选择薪资待遇");
		intent = getIntent();
		// The caller's "ids" extra is passed on unchanged with the table name, and getType() on
		// this helper supplies every row listed.
		databaseutils = new DatabaseUtils(this, "tab_salary", null, intent.getStringExtra("ids"));
		list = databaseutils.getType();
		listview.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the same list the adapter shows, so the returned bean is the
				// row that was tapped.
				DateBean datebean = list.get(position);
				Intent intent = new Intent();
				// The caller receives the row's NAME under "data" and its CODE under "ids", with
				// RESULT_OK.
				intent.putExtra("data", datebean.getNAME());
				intent.putExtra("ids", datebean.getCODE());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		adapter = new SelectCraftOneAdapter(SelectSalaryActivity.this, list);
		listview.setAdapter(adapter);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Back finishes without a result, so the caller gets RESULT_CANCELED and no extras.
			finish();
			break;
		}
	}

}
