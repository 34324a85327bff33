/*
 * Keyword search screen that opens SelectResultActivity and keeps a search history in the SQLite
 * table t_rec_search. The three filter codes arrive from the calling screen as the extras zhiwei,
 * xueli and riqi. onClick stores the typed keyword with them once per distinct keyword, and
 * onStart reloads the table into the list, so tapping an entry repeats that search. getRecord
 * refreshes the shared list field, which both the item click handler and the clear-history button
 * rely on.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garterix.zkqyapp.adapter.SearchRecordAdapter;
import com.garterix.zkqyapp.bean.RecordBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索页面
 *
 */
public class SelectByKeywordActivity extends Activity implements
		View.OnClickListener {

	private EditText edit_search;
	private Button delete_note_btn, shearch_job_btn;
	private Intent intents;
	private ListView read_list;
	/**
	 * Opened writable in inits and used for every query, insert and delete on t_rec_search.
	 */
	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;
	private SearchRecordAdapter adapter;
	private List<RecordBean> list;
	private TextView back_btn;
	private RecordBean recordbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		inits();

	}

	// 初始化方法
	private void inits() {
		// 获取按钮
		shearch_job_btn = (Button) findViewById(R.id.shearch_job_btn);
		delete_note_btn = (Button) findViewById(R.id.delete_note_btn);
		// 获取编辑框
		edit_search = (EditText) findViewById(R.id.edit_search);
		read_list = (ListView) findViewById(R.id.read_list);
		back_btn = (TextView) findViewById(R.id.back_btn);
		// 设置监听
		shearch_job_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		delete_note_btn.setOnClickListener(this);
		// 获取上个页面传输过来的数值
		intents = getIntent();
		// 初始化数据库
		databaseheiper = new DatabaseHelper(this);
		db = databaseheiper.getWritableDatabase();

	}

	/**
	 * Runs each time the screen becomes visible, so a keyword saved before opening the results
	 * appears on return.
	 */
	protected void onStart() {
		// 获取数据库查询的数值
		adapter = new SearchRecordAdapter(getRecord(), this);
		read_list.setAdapter(adapter);
		// 点击搜索记录，按该记录的条件重新搜索
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions count from the end of list: with 3 rows, position 0 picks index 2, the
				// last row the query returned.
				recordbean = list.get(list.size() - (arg2 + 1));

				Intent intent = new Intent(getApplicationContext(),
						SelectResultActivity.class);
				// Extras mirror insertRecord: zhiwei was stored as hy_code and xueli as zw_code,
				// so each value goes back under the key it came from.
				intent.putExtra("xueli", recordbean.getZW_CODE());
				intent.putExtra("zhiwei", recordbean.getHY_CODE());
				intent.putExtra("riqi", recordbean.getXZ_CODE());
				intent.putExtra("keywords", recordbean.getKEY_WORDS());
				startActivity(intent);
			}
		});

		super.onStart();
	}

	/**
	 * 关键字搜索
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.shearch_job_btn:
			// Input flagged by StringUtil.containsAny only shows a toast; nothing is saved or
			// searched.
			if (StringUtil.containsAny(edit_search.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_feifazifu);
			} else {
				// An empty keyword is not saved, but the search still starts with an empty
				// keywords extra.
				if (!edit_search.getText().toString().equals("")) {
					insertRecord(edit_search.getText().toString());
				}
				Intent intent = new Intent(getApplicationContext(),
						SelectResultActivity.class);
				intent.putExtra("zhiwei", intents.getStringExtra("zhiwei"));
				intent.putExtra("xueli", intents.getStringExtra("xueli"));
				intent.putExtra("riqi", intents.getStringExtra("riqi"));
				intent.putExtra("keywords", edit_search.getText().toString());
				startActivity(intent);

			}

			break;
		case R.id.delete_note_btn:
			delete();
			// 重新刷新list
			getRecord();
			adapter.setList(list);
			adapter.notifyDataSetChanged();

			break;
		}
	}

	// 把数据库数据放入list集合方法
	private List<RecordBean> getRecord() {
		// 获取数据库数据
		Cursor cursors = db.query("t_rec_search", null, null, null, null, null,
				null);
		list = new ArrayList<RecordBean>();
		while (cursors.moveToNext()) {
			recordbean = new RecordBean();
			String key_word = cursors.getString(cursors
					.getColumnIndex("key_word"));
			String hy_code = cursors.getString(cursors
					.getColumnIndex("hy_code"));
			String zw_code = cursors.getString(cursors
					.getColumnIndex("zw_code"));
			String xz_code = cursors.getString(cursors
					.getColumnIndex("xz_code"));
			// 把值设置给bean
			recordbean.setKEY_WORDS(key_word);
			recordbean.setHY_CODE(hy_code);
			recordbean.setZW_CODE(zw_code);
			recordbean.setXZ_CODE(xz_code);
			// 把bean的值加入集合
			list.add(recordbean);
		}
		cursors.close();
		// 返回集合
		return list;
	}

	/**
	 * 把值插入数据库的方法
	 * 
	 * @param keywords
	 *            用户输入的关键字
	 */
	private void insertRecord(String keywords) {
		// Only the keyword is compared, so a repeated keyword with different filter codes is not
		// saved again.
		boolean b = queryKeywords(keywords);
		if (!b) {
			ContentValues values = new ContentValues();
			// Reads the edit box again instead of using keywords; onClick passes that same text.
			values.put("key_word", edit_search.getText().toString());
			values.put("hy_code", intents.getStringExtra("zhiwei"));
			values.put("zw_code", intents.getStringExtra("xueli"));
			values.put("xz_code", intents.getStringExtra("riqi"));
			db.insert("t_rec_search", null, values);
		}
	}

	/**
	 * 查询数据库中是否含有相同用户输入关键字的判断
	 * 
	 * @param keywords
	 *            用户输入的关键字
	 * @return 是否含有相同关键字的值
	 */
	private boolean queryKeywords(String keywords) {
		boolean b = false;

		Cursor cursor = db.query("t_rec_search", new String[] { "key_word" },
				"key_word =? ", new String[] { keywords }, null, null, null);

		while (cursor.moveToNext()) {

			b = true;
		}
		cursor.close();

		return b;
	}

	/**
	 * 删除数据库的方法
	 */
	private void delete() {
		// A null where clause removes every row, which clears the whole history.
		db.delete("t_rec_search", null, null);
	}
}
