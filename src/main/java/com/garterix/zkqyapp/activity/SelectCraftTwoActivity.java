/*
 * Shows job categories as an expandable checkbox list and returns every checked child when the
 * right button is pressed. InitData loads groups and children through DatabaseUtils.getJobList and
 * sets up mCheckedObj and mAllSelectedSize before the adapter is built. Child taps toggle both the
 * adapter's checkbox and mCheckedObj without leaving the screen. On confirmation, the picks are
 * read from the static SelcetIndustryAdapter.isSelected and joined into one name string and one ID
 * string. The "flag" extra set to 1 limits the result to a single pick.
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
import android.widget.Toast;

import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.adapter.SelcetIndustryAdapter;
import com.garterix.zkqyapp.bean.IndustryBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectCraftTwoActivity<T> extends Activity implements
		View.OnClickListener {
	private static final String TAG = "ExpandableListViewCheckboxActivity";
	private ExpandableListView mListView;
	private SelcetIndustryAdapter mListViewAdapter = null;
	private List<String> mGroupData = new ArrayList<String>();
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	private Button back_btn, right_btn;
	private TextView top_text;
	private Boolean mAllSelected = false;
	private DatabaseUtils<T> database;
	private Map<String, T> map;
	private List<IndustryBean> induslist;
	/**
	 * One map per group, keyed by child position. A present key means checked; unchecking removes
	 * the key, so map sizes give checked counts.
	 */
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>(); // 处理选中状态
	private int mAllSelectedSize = 0; // 所有数目
	/**
	 * Comes from the "flag" extra and defaults to 0. 0 accepts any non-empty selection, 1 accepts
	 * exactly one pick, and any other value never returns.
	 */
	private int flag = 0;
	private String fields = "0";
	private IndustryBean iBean;
	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_item_two);

		mListView = (ExpandableListView) findViewById(R.id.expandableListView);
		back_btn = (Button) findViewById(R.id.back_btn);
		right_btn = (Button) findViewById(R.id.right_btn);
		flag = getIntent().getIntExtra("flag", 0);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("选择职位");

		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);

		mListView.setGroupIndicator(null);

		// Runs before the adapter is created so the adapter receives the loaded lists.
		InitData();

		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}
		});
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// 让子班组前面的CheckBox选中或者不选中

				mListViewAdapter.setItemCheckBoxStatus(v, groupPosition,
						childPosition);

				// Adds the key if absent and removes it if present. For example, two taps on child
				// 0 of group 1 leave that group's map empty.
				if (mCheckedObj.get(groupPosition).containsKey(childPosition))
					mCheckedObj.get(groupPosition).remove(childPosition);
				else
					mCheckedObj.get(groupPosition).put(childPosition, true);
				// The flag changes only at zero checked or all checked; counts in between keep the
				// earlier value.
				if (getCheckedObjSize() == 0) {
					mAllSelected = false;
				} else if (getCheckedObjSize() == mAllSelectedSize) {
					mAllSelected = true;
				}
				// false keeps default handling, and the screen stays open so several children can
				// be checked.
				return false;
			}
		});
		mListViewAdapter = new SelcetIndustryAdapter(getLayoutInflater(),
				SelectCraftTwoActivity.this, mGroupData, mChildData);// 实例化Adapter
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
		for (int i = 0; i < mGroupData.size(); i++) {
			HashMap<Integer, Boolean> temp = new HashMap<Integer, Boolean>();
			// Child list i is read for each group i, so mChildData must cover every group index.
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				mAllSelectedSize++;
			}
			mCheckedObj.add(temp);

		}
	}

	/**
	 * Sums the group map sizes, which is the number of checked children because unchecking deletes
	 * keys.
	 */
	private int getCheckedObjSize() {
		int res = 0;
		for (int i = 0; i < mGroupData.size(); i++) {
			res += mCheckedObj.get(i).size();
		}
		return res;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			String name = "";
			String ids = "";
			List<String> lname = new ArrayList<String>();
			List<String> id = new ArrayList<String>();
			// isSelected is indexed by group, and each map goes from child position to a Boolean.
			// Only entries whose value is true are collected.
			for (int i = 0; i < SelcetIndustryAdapter.isSelected.size(); i++) {
				Iterator<?> iter = SelcetIndustryAdapter.isSelected.get(i)
						.entrySet().iterator();
				while (iter.hasNext()) {
					@SuppressWarnings("rawtypes")
					Map.Entry entry = (Map.Entry) iter.next();
					Integer in = (Integer) entry.getKey();
					boolean b = (Boolean) entry.getValue();
					if (b == true) {

						// Finds the checked bean by group index i and child key in. This depends
						// on isSelected and mChildData using the same group order.
						IndustryBean industrybean = mChildData.get(i).get(in);
						lname.add(industrybean.getNAME());
						id.add(industrybean.getID());
					}
				}

			}
			// Every piece gets a trailing separator. For example, picks A and B with IDs 3 and 7
			// produce "A|B|" and "3,7,".
			for (int t = 0; t < lname.size(); t++) {
				name += lname.get(t) + "|";
				ids += id.get(t) + ",";
				System.out.println(lname.get(t));
			}
			// An empty name means no true entry was found, so only a toast is shown and the screen
			// stays open.
			if (name.equals("")) {
				Toast.makeText(getApplicationContext(), "请选择职位",
						Toast.LENGTH_SHORT).show();
			} else {
				// With flag 1 and more than one pick, the warning toast appears. The following
				// test also fails, so nothing is returned and the user can change the selection.
				if (flag == 1 && lname.size() > 1) {
					Toast.makeText(getApplicationContext(), "只能选择1个职位",
							Toast.LENGTH_SHORT).show();
				}
				// Replies when flag is 0, or when flag is 1 and exactly one pick was made. The
				// "data" and "ids" extras hold the joined strings.
				if ((flag == 0) || (flag == 1 && lname.size() == 1)) {
					Intent intent = new Intent();
					intent.putExtra("data", name);
					intent.putExtra("ids", ids);
					System.out.println("++++++++++++++" + ids);
					System.out.println("ids2+++++" + ids);
					setResult(RESULT_OK, intent);
					finish();
				}
			}

			break;

		default:
			break;
		}
	}
}
