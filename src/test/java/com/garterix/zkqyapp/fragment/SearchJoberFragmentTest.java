package com.garterix.zkqyapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.android.volley.NetworkDispatcher;
import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.activity.AddJobActivity;
import com.garterix.zkqyapp.activity.ApplyRecordActivity;
import com.garterix.zkqyapp.activity.DialogActivity;
import com.garterix.zkqyapp.activity.MainActivity;
import com.garterix.zkqyapp.activity.PopularInformationActivity;
import com.garterix.zkqyapp.activity.ReceivedResumeActivity;
import com.garterix.zkqyapp.activity.RecruitmentActivity;
import com.garterix.zkqyapp.activity.SelectByKeywordActivity;
import com.garterix.zkqyapp.activity.SelectCraftTwoActivity;
import com.garterix.zkqyapp.activity.SelectEducationActivity;
import com.garterix.zkqyapp.activity.SelectMapAddress;
import com.garterix.zkqyapp.activity.SelectResultActivity;
import com.garterix.zkqyapp.activity.SelectUpdateTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchJoberFragmentTest extends AppTest {

	/** Logs in; the main screen opens on 搜索人才. */
	private MainActivity home() {
		waitFor(login("hxkj", "123456")::isFinishing);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void searchWithFiltersThenClears() {
		MainActivity main = home();
		// 职位：软件开发、销售（两组各选一项）
		pick(main, R.id.relative_position_name, SelectCraftTwoActivity.class, craft -> {
			ExpandableListView list = (ExpandableListView) craft.findViewById(R.id.expandableListView);
			for (int group : new int[] { 0, 1 }) {
				list.expandGroup(group);
				View v = list.getExpandableListAdapter().getChildView(group, 0, false, null, list);
				list.performItemClick(v, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
			}
			craft.findViewById(R.id.right_btn).performClick();
		});
		pick(main, R.id.relative_industry_name, SelectEducationActivity.class, 4);
		pick(main, R.id.relative_salary_name, SelectUpdateTimeActivity.class, 1);
		assertEquals("软件开发|销售 本科 最近一周", text(main, R.id.position_term) + " "
				+ text(main, R.id.industry_term) + " " + text(main, R.id.salary_term));

		main.findViewById(R.id.btn_text).performClick();
		Intent keyword = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectByKeywordActivity.class.getName(), keyword.getComponent().getClassName());
		assertEquals("101,201 51 7", keyword.getStringExtra("zhiwei") + " " + keyword.getStringExtra("xueli")
				+ " " + keyword.getStringExtra("riqi"));

		main.findViewById(R.id.search_button).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("101,201 51 7", search.getStringExtra("zhiwei") + " " + search.getStringExtra("xueli")
				+ " " + search.getStringExtra("riqi"));
		assertEquals("", search.getStringExtra("keywords"));

		// 搜索后条件清空；“不限”即不按它筛选
		assertEquals("", text(main, R.id.position_term) + text(main, R.id.industry_term) + text(main, R.id.salary_term));
		main.findViewById(R.id.relative_industry_name).performClick();
		Intent education = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(education, Activity.RESULT_OK, new Intent().putExtra("data", "不限").putExtra("ids", "41"));
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.search_button).performClick();
		search = shadowOf(main).getNextStartedActivity();
		assertEquals("  ", search.getStringExtra("zhiwei") + " " + search.getStringExtra("xueli")
				+ " " + search.getStringExtra("riqi"));
	}

	@Test
	public void tilesOpenTheirScreens() {
		MainActivity main = home();
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		assertEquals("热门资讯", text(grid.getAdapter().getView(5, null, grid), R.id.ItemText));
		Class<?>[] screens = { AddJobActivity.class, RecruitmentActivity.class, ReceivedResumeActivity.class,
				ApplyRecordActivity.class, SelectMapAddress.class, PopularInformationActivity.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), started(main));
		}
		// 未认证企业发布职位先去认证（每次点击都重读认证标志）
		denglu("CAOA07", "0");
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2 华信科技有限公司", next.getStringExtra("mark") + " " + next.getStringExtra("qyname"));
	}

	/** Volley's network threads now alive. */
	private static long dispatchers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
	}

	@Test
	public void closingTheTabStopsItsQueue() {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		long before = dispatchers();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchJoberFragment()).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		assertEquals(before + 4, dispatchers());
		host.pause().stop().destroy();
		waitFor(() -> dispatchers() == before);
	}
}
