/*
 * Shows job categories as an expandable two-level list and returns the tapped child straight to
 * the caller, with no further screen. InitData loads groups and children through
 * DatabaseUtils.getJobList, gives mCheckedObj one empty map per group and counts all children into
 * mAllSelectedSize. The adapter is built only after that, so it gets the loaded lists. A child tap
 * updates the checkbox and check state, then replies with the child's ID and NAME and finishes. A
 * writable database handle is opened in onCreate and closed in onDestroy.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.adapter.SelectCraftActivityAdapter;
import com.garterix.zkqyapp.bean.IndustryBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCraftModActivity<T> extends Activity implements
		View.OnClickListener {
	private ExpandableListView mListView;
	private SelectCraftActivityAdapter mListViewAdapter = null;
	private List<String> mGroupData = new ArrayList<String>();
	/**
	 * Maps child position to bean for each group. InitData replaces this list with the loaded one
	 * before the adapter sees it.
	 */
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	private Button back_btn, right_btn;
	private TextView top_text;
	private Boolean mAllSelected = false;
	private DatabaseUtils<T> database;
	private Map<String, T> map;
	private List<IndustryBean> induslist;
	/**
	 * Keeps one map per group, aligned with mGroupData by index. Checked children are present
	 * keys; unchecked ones are removed, so a map's size is that group's checked count.
	 */
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>(); // 处理选中状态
	/**
	 * Total number of children across all groups, computed once in InitData.
	 */
	private int mAllSelectedSize = 0; // 所有数目
	/**
	 * Constant code passed to DatabaseUtils when InitData loads the list.
	 */
	private String fields = "0";
	private IndustryBean iBean;
	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_item_two);

		mListView = (ExpandableListView) findViewById(R.id.expandableListView);
		back_btn = (Button) findViewById(R.id.back_btn);
		right_btn = (Button) findViewById(R.id.right_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("选择职位 ");
		right_btn.setVisibility(View.GONE);

		back_btn.setOnClickListener(this);

		mListView.setGroupIndicator(null);

		databaseheiper = new DatabaseHelper(this);
		// The handle from getWritableDatabase is kept in db until onDestroy closes it.
		db = databaseheiper.getWritableDatabase();

		// Has to precede the adapter construction below, since it replaces mGroupData and
		// mChildData with the loaded data.
		InitData();

		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// false keeps the list's default expand and collapse handling for group taps.
				return false;
			}
		});
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// 让子班组前面的CheckBox选中或者不选中
				System.out.println("//////////////////");
				mListViewAdapter.setItemCheckBoxStatus(v, groupPosition,
						childPosition);

				// Adds the key if absent and removes it if present. For example, a first tap on
				// child 1 of group 3 stores {1=true}, and a second tap empties that map.
				if (mCheckedObj.get(groupPosition).containsKey(childPosition))
					mCheckedObj.get(groupPosition).remove(childPosition);
				else
					mCheckedObj.get(groupPosition).put(childPosition, true);
				// Zero checked clears mAllSelected and all checked sets it; any count in between
				// leaves it unchanged.
				if (getCheckedObjSize() == 0) {
					mAllSelected = false;
				} else if (getCheckedObjSize() == mAllSelectedSize) {
					mAllSelected = true;
				}
				IndustryBean datebean = mChildData.get(groupPosition).get(
						childPosition);
				// Unlike the chained screen, this replies at once: "ids" is the child's ID and
				// "data" is its NAME, and the activity closes on the first tap.
				Intent intent = new Intent();
				intent.putExtra("ids", datebean.getID());
				intent.putExtra("data", datebean.getNAME());
				setResult(RESULT_OK, intent);
				finish();
				return false;
			}
		});
		mListViewAdapter = new SelectCraftActivityAdapter(getLayoutInflater(),
				SelectCraftModActivity.this, mGroupData, mChildData);// 实例化Adapter
		mListView.setAdapter(mListViewAdapter);// 给View设置适配器
	}

	/*
	 * 获取数据
	 */
	private void InitData() {
		database = new DatabaseUtils(this, "craft_as", null, fields);
		map = database.getJobList();
		mChildData = (List<Map<Integer, IndustryBean>>) map.get("mChildData");
		mGroupData = (List<String>) map.get("mGroupData");
		// Child list i is read for every group index i, so mChildData needs at least as many
		// entries as mGroupData.
		for (int i = 0; i < mGroupData.size(); i++) {
			HashMap<Integer, Boolean> temp = new HashMap<Integer, Boolean>();
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				mAllSelectedSize++;
			}
			mCheckedObj.add(temp);

		}
	}

	/**
	 * Adds up each group map's size. Because unchecking deletes keys, the result is the number of
	 * checked children.
	 */
	private int getCheckedObjSize() {
		int res = 0;
		for (int i = 0; i < mGroupData.size(); i++) {
			res += mCheckedObj.get(i).size();
		}
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null data, as from a back press, skips the relay entirely and leaves the screen open.
		if (data != null) {
			switch (requestCode) {
			case 1:
				Intent intent = new Intent();
				// For request code 1, the incoming "data" and "ids" are copied unchanged into a
				// RESULT_OK reply to this activity's caller.
				intent.putExtra("data", data.getStringExtra("data"));
				intent.putExtra("ids", data.getStringExtra("ids"));
				setResult(RESULT_OK, intent);
				finish();
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// 退出时关闭数据库
		db.close();
		super.onDestroy();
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
