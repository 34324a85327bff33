/*
 * Lists the DateBean entries for the job ID received in the "ids" extra and returns the tapped
 * one. onCreate builds DatabaseUtils with "craft_as" and that ID, then fetches rows through
 * getThreeeJobList. The list is shared between the adapter and the click listener so positions
 * line up. SelectCraftActivity starts this screen with request code 1 and reads the two extras it
 * returns.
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

public class SelectCraftOneActivity extends Activity implements
		View.OnClickListener {

	private ListView listview;
	private List<DateBean> list;
	private Button back_btn;
	private TextView top_text;

	private SelectCraftOneAdapter adapter;
	private DatabaseUtils databaseutils;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_item_one);

		listview = (ListView) findViewById(R.id.listview);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (Button) findViewById(R.id.back_btn);

		back_btn.setOnClickListener(this);
		top_text.setText("选择职位");

		intent = getIntent();
		databaseutils = new DatabaseUtils(this, "craft_as", null,
				intent.getStringExtra("ids"));
		list = databaseutils.getThreeeJobList();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes list directly, because the adapter shows this same list in order.
				DateBean datebean = list.get(arg2);
				Intent intent = new Intent();
				// NAME is returned as "data" and CODE as "ids"; SelectCraftActivity forwards
				// exactly these keys.
				intent.putExtra("data", datebean.getNAME());
				intent.putExtra("ids", datebean.getCODE());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		adapter = new SelectCraftOneAdapter(this, list);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			// Finishing without setResult gives the caller RESULT_CANCELED with null data, which
			// SelectCraftActivity ignores.
			finish();
			break;

		default:
			break;
		}
	}
}
