/*
 * Builds an employer home screen: a six-tile grid of shortcuts and three filter rows whose chosen
 * values feed a job-seeker search. Each filter row opens a picker for a result, and
 * onActivityResult shows the picked text and stores its ids. NoSearch blanks those ids for the one
 * choice it tests. The search button and the keyword text both pass the stored ids to a result
 * screen, and the search button then clears the filters it sent.
 */
package com.garterix.zkqyapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.activity.AddJobActivity;
import com.garterix.zkqyapp.activity.ApplyRecordActivity;
import com.garterix.zkqyapp.activity.DialogActivity;
import com.garterix.zkqyapp.activity.PopularInformationActivity;
import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.activity.ReceivedResumeActivity;
import com.garterix.zkqyapp.activity.RecruitmentActivity;
import com.garterix.zkqyapp.activity.SelectByKeywordActivity;
import com.garterix.zkqyapp.activity.SelectCraftTwoActivity;
import com.garterix.zkqyapp.activity.SelectEducationActivity;
import com.garterix.zkqyapp.activity.SelectMapAddress;
import com.garterix.zkqyapp.activity.SelectResultActivity;
import com.garterix.zkqyapp.activity.SelectUpdateTimeActivity;
import com.garterix.zkqyapp.adapter.MainAdapter;
import com.garterix.zkqyapp.utils.StringUtil;

public class SearchJoberFragment extends Fragment implements View.OnClickListener {

	private Button search_button;
	private RelativeLayout relative_position_name;
	private RelativeLayout relative_industry_name;
	private RelativeLayout relative_salary_name;
	private RequestQueue mRequestQueue;
	private MainAdapter adapter;
	private GridView _gridView1;
	private Intent intent;
	private SharedPreferences biaoshi;
	private String sh;
	/**
	 * Parallel to home_pic_text: index i pairs image i with label i, and grid position i maps to
	 * case i+1 in the click listener.
	 */
	private Integer[] ImageIds = { R.drawable.new_job, R.drawable.zph,
			R.drawable.get_jl, R.drawable.intive_list, R.drawable.icon_map,
			R.drawable.news };

	private String[] home_pic_text = { "发布新职位", "招聘会", "收到的简历", "邀请记录",
			"电子地图", "热门资讯" };

	private String str = "";
	private String str1 = "";
	private String str2 = "";
	/**
	 * Filter ids from the three picker screens, sent as the extras zhiwei, xueli and riqi. An
	 * empty string is what the reset, the post-search clearing and NoSearch leave behind.
	 */
	private String ids = "";
	private String ids1 = "";
	private String ids2 = "";
	private TextView position_term;
	private TextView industry_term;
	private TextView salary_term;

	/**
	 * Request codes for the three pickers, matched again in onActivityResult.
	 */
	public static final int ZHIWEI = 1;
	public static final int XUELI = 2;
	public static final int RIQI = 3;

	/** 搜索文字 */
	private TextView btn_text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_search_jober, container,
				false);

		relative_position_name = (RelativeLayout) v
				.findViewById(R.id.relative_position_name);
		relative_position_name.setOnClickListener(this);
		relative_industry_name = (RelativeLayout) v
				.findViewById(R.id.relative_industry_name);
		relative_industry_name.setOnClickListener(this);
		relative_salary_name = (RelativeLayout) v
				.findViewById(R.id.relative_salary_name);
		relative_salary_name.setOnClickListener(this);

		search_button = (Button) v.findViewById(R.id.search_button);
		search_button.setOnClickListener(this);
		btn_text = (TextView) v.findViewById(R.id.btn_text);
		btn_text.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(getActivity());

		_gridView1 = (GridView) v.findViewById(R.id.gridView1);

		position_term = (TextView) v.findViewById(R.id.position_term);
		industry_term = (TextView) v.findViewById(R.id.industry_term);
		salary_term = (TextView) v.findViewById(R.id.salary_term);

		adapter = new MainAdapter(getActivity(), ImageIds, home_pic_text);
		_gridView1.setAdapter(adapter);

		_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position is 0-based, so the first tile, at index 0, hits case 1.
				int picnum = position+1;
				switch (picnum) {
				case 1:
					// Unlike JobsManagerFragment, the certification flag is read again on every
					// tap, so a change in the preferences takes effect at once; only the exact
					// value "1" opens AddJobActivity.
					biaoshi = getActivity().getSharedPreferences("denglu",
							Context.MODE_PRIVATE);
					sh = biaoshi.getString("CAOA07", ""); // 0 显示未认证
																		// 1已认证

					if (sh.equals("1")) {
						intent = new Intent(getActivity(), AddJobActivity.class);
						startActivity(intent);

					} else {
						Intent intent = new Intent(getActivity(), DialogActivity.class);
						intent.putExtra("hint", "只有认证企业才能发布职位\n现在去认证...");
						intent.putExtra("qyname",
								biaoshi.getString("AAB004", ""));
						intent.putExtra("zzhm",
								biaoshi.getString("AAB007", ""));
						intent.putExtra("mark", "2");
						startActivity(intent);
					}
					break;
				case 2:
					intent = new Intent(getActivity(),RecruitmentActivity.class);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(getActivity(),
							ReceivedResumeActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(getActivity(),
							ApplyRecordActivity.class);
					startActivity(intent);
					break;
				case 5:
					intent = new Intent(getActivity(), SelectMapAddress.class);
					startActivity(intent);
					break;
				case 6:
					intent = new Intent(getActivity(),
							PopularInformationActivity.class);
					startActivity(intent);
					break;
				}

			}
		});

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Clears the filters each time the hosting activity is created, so the screen starts with
		// no ids and blank labels; the str fields keep their values.
		ids = "";
		ids1 = "";
		ids2 = "";
		position_term.setText("");
		industry_term.setText("");
		salary_term.setText("");

	}

	@Override
	public void onDestroyView() {
		mRequestQueue.stop(); // 视图销毁时停止请求队列
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result leaves the filters unchanged.
		if (data != null) {
			switch (requestCode) {
			case ZHIWEI:
				str = data.getStringExtra("data");
				// Drops the last character of the returned text before it is displayed and before
				// NoSearch compares it; a 5-character text keeps its first 4. An empty text would
				// make substring throw StringIndexOutOfBoundsException.
				str = str.substring(0, str.length() - 1);

				position_term.setText(str.trim());
				ids = NoSearch(str, data.getStringExtra("ids"));
				break;
			case XUELI:
				str1 = data.getStringExtra("data");
				industry_term.setText(str1);
				// Unlike the first row, the text is used as returned, so NoSearch compares it
				// whole.
				ids1 = NoSearch(str1, data.getStringExtra("ids"));
				break;
			case RIQI:
				str2 = data.getStringExtra("data");
				salary_term.setText(str2);
				ids2 = NoSearch(str2, data.getStringExtra("ids"));
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:
			intent = new Intent(getActivity(), SelectResultActivity.class);
			// Values longer than one character lose their last character, so a 6-character ids is
			// sent as 5 characters; a single-character or empty value is sent unchanged.
			if (ids.length() > 1) {
				intent.putExtra("zhiwei",
						ids.substring(0, ids.length() - 1));
			} else {
				intent.putExtra("zhiwei", ids);
			}
			intent.putExtra("xueli", ids1);
			intent.putExtra("riqi", ids2);
			intent.putExtra("keywords","");
			startActivity(intent);
			// Clearing happens after the Intent is built, so the launched screen still receives
			// the old ids. Each id is reset only when its label is non-blank.
			if (!StringUtil.isBlank(position_term.getText().toString().trim())) {
				position_term.setText("");
				ids = "";
			}
			if (!StringUtil.isBlank(salary_term.getText().toString().trim())) {
				salary_term.setText("");
				ids2 = "";
			}
			if (!StringUtil.isBlank(industry_term.getText().toString().trim())) {
				industry_term.setText("");
				ids1 = "";
			}
			break;
			
		case R.id.relative_position_name:

			intent = new Intent(getActivity(), SelectCraftTwoActivity.class);
			startActivityForResult(intent, ZHIWEI);
			break;
		case R.id.relative_industry_name:
			intent = new Intent(getActivity(), SelectEducationActivity.class);
			startActivityForResult(intent, XUELI);
			break;
		case R.id.relative_salary_name:

			intent = new Intent(getActivity(), SelectUpdateTimeActivity.class);
			startActivityForResult(intent, RIQI);
			break;
		case R.id.btn_text:

			// Sends the same filter extras as the search button but leaves the filters in place
			// afterwards.
			intent = new Intent(getActivity(), SelectByKeywordActivity.class);
			if (ids.length() > 1) {
				intent.putExtra("zhiwei",
						ids.substring(0, ids.length() - 1));
			} else {
				intent.putExtra("zhiwei", ids);
			}
			intent.putExtra("xueli", ids1);
			intent.putExtra("riqi", ids2);
			intent.putExtra("keywords","");
			startActivity(intent);
			
			break;
		}
	}

	/**
	 * Returns an empty string when the shown text equals the literal tested here, so that choice
	 * sends no id; any other text returns the picker's ids unchanged. A null str throws
	 * NullPointerException.
	 */
	public String NoSearch(String str, String ids) {
		if (str.equals("不限")) {
			return "";
		} else {
			return ids;
		}
	}

}
