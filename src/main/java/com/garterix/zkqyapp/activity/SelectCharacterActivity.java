/*
 * Shows a one-level pick list of DateBean rows and hands the tapped row back to the caller.
 * onCreate builds a DatabaseUtils from "tab_character" and the incoming "ids" extra, then loads
 * the rows with getType. The same list feeds both the adapter and the click listener, so list
 * positions match rows. A tap replies with RESULT_OK. The back button finishes without setting a
 * result, so the caller gets RESULT_CANCELED.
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

public class SelectCharacterActivity extends Activity implements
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
		top_text.setText("选择公司性质");

		intent = getIntent();
		// If the "ids" extra is absent, getStringExtra returns null, and that null is passed
		// straight to DatabaseUtils.
		databaseutils = new DatabaseUtils(this, "tab_character", null,
				intent.getStringExtra("ids"));

		list = databaseutils.getType();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped position. It can index list directly because the adapter was
				// built from this very list.
				DateBean datebean = list.get(arg2);
                Intent intent =new Intent();
                // The reply carries NAME as "data" and CODE as "ids", the same two extras the
                // other pick screens return.
                intent.putExtra("data", datebean.getNAME());
                intent.putExtra("ids", datebean.getCODE());
                setResult(RESULT_OK,intent);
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
			finish();
			break;

		default:
			break;
		}
	}
}
