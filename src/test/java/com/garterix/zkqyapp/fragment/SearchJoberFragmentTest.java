package com.garterix.zkqyapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.activity.AddJobActivity;
import com.garterix.zkqyapp.activity.ApplyRecordActivity;
import com.garterix.zkqyapp.activity.DialogActivity;
import com.garterix.zkqyapp.activity.LoginActivity;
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

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchJoberFragmentTest extends AppTest {

	/** Logs in; the main screen opens on 搜索人才. */
	private MainActivity home() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText("hxkj");
		((EditText) login.findViewById(R.id.edit_password)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		waitFor(login::isFinishing);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the picker of the row and hands its result back to the home tab. */
	private static void pick(MainActivity main, int row, Class<? extends Activity> type, Consumer<Activity> choose) {
		main.findViewById(row).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(type, intent).setup().get();
		choose.accept(picker);
		shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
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
		pick(main, R.id.relative_industry_name, SelectEducationActivity.class,
				p -> shadowOf((ListView) p.findViewById(R.id.listview)).performItemClick(4));
		pick(main, R.id.relative_salary_name, SelectUpdateTimeActivity.class,
				p -> shadowOf((ListView) p.findViewById(R.id.listview)).performItemClick(1));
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
		SelectResultActivity result = Robolectric.buildActivity(SelectResultActivity.class, search).setup().get();
		waitFor(() -> text(result, R.id.top_text).length() > 0);
		assertEquals("共搜索到3份简历", text(result, R.id.top_text));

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
		assertEquals("热门资讯", ((TextView) grid.getAdapter().getView(5, null, grid).findViewById(R.id.ItemText)).getText());
		Class<?>[] screens = { AddJobActivity.class, RecruitmentActivity.class, ReceivedResumeActivity.class,
				ApplyRecordActivity.class, SelectMapAddress.class, PopularInformationActivity.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// 未认证企业发布职位先去认证（每次点击都重读认证标志）
		main.getSharedPreferences("denglu", 0).edit().putString("CAOA07", "0").commit();
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2 华信科技有限公司", next.getStringExtra("mark") + " " + next.getStringExtra("qyname"));
	}
}
