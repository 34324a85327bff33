/*
 * Tests the 职位管理 tab of MainActivity against StubServer and the local tab_cmjob table. It covers
 * posting a job through AddJobActivity and its pickers, editing a job while keeping its acb208,
 * refreshing a job's date, switching acb208 through ResumeSettingActivity, and saving an edit
 * after its job was deleted. It also checks that rows share one request queue and that a destroyed
 * screen survives a broadcast. Screens started for a result are built by hand from the started
 * intent, and their result intents are fed back with receiveResult. So each picker is opened,
 * answered and consumed in order, innermost first.
 */
package com.garterix.zkqyapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.activity.AddJobActivity;
import com.garterix.zkqyapp.activity.DialogActivity;
import com.garterix.zkqyapp.activity.MainActivity;
import com.garterix.zkqyapp.activity.ResumeSettingActivity;
import com.garterix.zkqyapp.activity.SelectCraftActivity;
import com.garterix.zkqyapp.activity.SelectCraftOneActivity;
import com.garterix.zkqyapp.activity.SelectEducationActivity;
import com.garterix.zkqyapp.activity.SelectExperiseActivity;
import com.garterix.zkqyapp.activity.SelectSalaryActivity;
import com.garterix.zkqyapp.adapter.JobsListAdapter;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.utils.CurrentTime;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class JobsManagerFragmentTest extends AppTest {

	/** Logs in and opens the 职位管理 page. */
	private MainActivity jobsPage(String user, String password) {
		// The login screen must finish before MainActivity is built and turned to the jobs tab.
		waitFor(login(user, password)::isFinishing);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.id_tab_friend_ll).performClick();
		waitFor(() -> true);
		return main;
	}

	/**
	 * The cast gives access to the LoginBean list behind the rows.
	 */
	private static JobsListAdapter adapter(MainActivity main) {
		return (JobsListAdapter) ((ListView) main.findViewById(R.id.job_list)).getAdapter();
	}

	/** The shown row of the job. */
	private static View row(MainActivity main, String acb210) {
		// Finds the job by ACB210 in the adapter list, scrolls it into view and lays the list out
		// at 480 by 800 so the row has a child view. The child index is the position minus the
		// first visible position. Returns null when the job is not listed, which the delete test
		// waits for.
		ListView list = (ListView) main.findViewById(R.id.job_list);
		for (int i = 0; i < adapter(main).getCount(); i++) {
			if (acb210.equals(adapter(main).getList().get(i).getACB210())) {
				list.setSelection(i);
				list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 480, 800);
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		return null;
	}

	/**
	 * Reads one column of the job's tab_cmjob row, or null when no row matches. The column name
	 * goes into the SQL text; only the id is bound.
	 */
	private static String cmjob(Activity activity, String acb210, String column) {
		Cursor c = new DatabaseHelper(activity).getReadableDatabase()
				.rawQuery("SELECT " + column + " FROM tab_cmjob WHERE acb210 = ?", new String[] { acb210 });
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return value;
	}

	/** Answers the screen started for a result with the result of the given finished screen. */
	private static <T extends Activity> T started(Activity host, Class<T> type) {
		// Peeking leaves the intent queued, so answer can consume it once the screen has been
		// built and used.
		Intent intent = shadowOf(host).peekNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void answer(Activity host, Activity picker) {
		// Takes the for-result intent, also drops the same start from the plain started queue so
		// that later checks see later screens, then delivers the picker's result with RESULT_OK.
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		shadowOf(host).getNextStartedActivity();
		shadowOf(host).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	@Test
	public void certifiedCompanyPostsJob() throws Exception {
		MainActivity main = jobsPage("xhjx", "246810");
		// The ACB210 ids are collected before adding, so the new job is the one id missing from
		// this set.
		Set<String> before = new HashSet<>();
		for (LoginBean job : adapter(main).getList())
			before.add(job.getACB210());
		main.findViewById(R.id.add_jobs_btn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AddJobActivity.class.getName(), intent.getComponent().getClassName());
		AddJobActivity add = Robolectric.buildActivity(AddJobActivity.class, intent).setup().get();
		// Saving with nothing chosen stops at the category check.
		add.findViewById(R.id.finish_btn).performClick();
		assertEquals("请选择职位类别", ShadowToast.getTextOfLatestToast());

		// 职位类别：第一级“计算机/互联网”下的“软件开发”，再选第三级
		add.findViewById(R.id.relative_job_category).performClick();
		SelectCraftActivity craft = started(add, SelectCraftActivity.class);
		ExpandableListView groups = (ExpandableListView) craft.findViewById(R.id.expandableListView);
		groups.expandGroup(0);
		// Once group 0 is expanded, the click needs the flat list position of group 0, child 0,
		// not the child index.
		int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		groups.performItemClick(groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups), flat, 0);
		// The second-level pick opens SelectCraftOneActivity, whose row 1 is the chosen third
		// level.
		SelectCraftOneActivity third = started(craft, SelectCraftOneActivity.class);
		shadowOf((ListView) third.findViewById(R.id.listview)).performItemClick(1);
		// Answers go innermost first: the third level to the craft screen, then the craft screen
		// to the add screen.
		answer(craft, third);
		answer(add, craft);
		assertEquals("Android开发工程师", text(add, R.id.text_position_name));

		// 学历选“不限”（新增时没有载入的职位可退）
		add.findViewById(R.id.relative_degree_required).performClick();
		// Education is answered with a hand-made intent carrying data and ids, so
		// SelectEducationActivity is never built.
		Intent education = shadowOf(add).getNextStartedActivityForResult().intent;
		shadowOf(add).receiveResult(education, Activity.RESULT_OK,
				new Intent().putExtra("data", "不限").putExtra("ids", "0"));
		pick(add, R.id.relative_salary_benefits, SelectSalaryActivity.class, 3);
		pick(add, R.id.relative_work_experience, SelectExperiseActivity.class, 2);
		add.findViewById(R.id.relative_end_tim).performClick();
		// DatePickerDialog months count from 0, so month 11 is December and the saved date reads
		// 2099-12-31.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2099, 11, 31);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		type(add, R.id.text_employ_num, "2");
		type(add, R.id.text_job_description, "移动端开发");
		type(add, R.id.text_connect_person, "韦强");
		type(add, R.id.text_connect_address, "南宁市江南区星光大道20号");
		// A five-digit phone fails the phone check; the 11-digit one typed next lets the save
		// finish.
		type(add, R.id.text_connect_phone, "12345");
		add.findViewById(R.id.finish_btn).performClick();
		assertEquals("请输正确的入手机号码", ShadowToast.getTextOfLatestToast());
		type(add, R.id.text_connect_phone, "13700137008");
		add.findViewById(R.id.finish_btn).performClick();
		waitFor(add::isFinishing);

		// The new job must show up in the list; its id is the one not in the set taken before.
		waitFor(() -> adapter(main).getCount() == before.size() + 1);
		String id = null;
		for (LoginBean job : adapter(main).getList())
			if (!before.contains(job.getACB210()))
				id = job.getACB210();
		Map<String, String> job = StubServer.job(id);
		assertEquals("Android开发工程师", job.get("CCA113"));
		// BCA111 is the category saved from the pickers, and AAC011 is empty for the 不限 choice.
		// The salary pick at position 3 and the experience pick at position 2 are stored as 4 and
		// 3.
		assertEquals("10102", job.get("BCA111"));
		assertEquals("", job.get("AAC011"));
		assertEquals("4", job.get("ACC034"));
		assertEquals("3", job.get("ACC217"));
		assertEquals("2099-12-31", job.get("AAE031"));
		// The new job is kept locally with acb208 "0".
		assertEquals("0", cmjob(main, id, "acb208"));
	}

	@Test
	public void uncertifiedCompanyIsSentToCertification() {
		// For this account the add button opens DialogActivity with mark "2" and a zzhm value, not
		// AddJobActivity.
		MainActivity main = jobsPage("xhsm", "135790");
		main.findViewById(R.id.add_jobs_btn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("mark"));
		assertEquals("91450100MA5KWWWW08", intent.getStringExtra("zzhm"));
	}

	@Test
	public void editsJobAndKeepsItsState() throws Exception {
		MainActivity main = jobsPage("xhjx", "246810");
		// The edit link passes the job's acb210. The form fills after a load, so the test waits
		// for the degree text.
		row(main, "3301000801").findViewById(R.id.resume_relative_update).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("3301000801", intent.getStringExtra("acb210"));
		AddJobActivity edit = Robolectric.buildActivity(AddJobActivity.class, intent).setup().get();
		TextView degree = (TextView) edit.findViewById(R.id.text_degree_required);
		waitFor(() -> "中专".equals(degree.getText().toString()));
		assertEquals("电工", text(edit, R.id.text_position_name));
		assertEquals("3000-5000元", text(edit, R.id.text_salary_benefits));

		// Picking position 4 makes the degree 本科, saved as AAC011 51. The loaded salary stays
		// ACC034 3, and ACB21R takes the typed 4.
		pick(edit, R.id.relative_degree_required, SelectEducationActivity.class, 4);
		assertEquals("本科", degree.getText().toString());
		type(edit, R.id.text_employ_num, "4");
		edit.findViewById(R.id.finish_btn).performClick();
		waitFor(edit::isFinishing);

		Map<String, String> job = StubServer.job("3301000801");
		assertEquals("51", job.get("AAC011"));
		assertEquals("3", job.get("ACC034"));
		assertEquals("4", job.get("ACB21R"));
		// 保存后本地职位表仍记得它不公开
		assertEquals("1", cmjob(main, "3301000801", "acb208"));
	}

	@Test
	public void refreshesJobDate() {
		MainActivity main = jobsPage("xhjx", "246810");
		// The date uses CurrentTime's format, which both the local cczy09 and the server's CCPR05
		// must match.
		String today = CurrentTime.get_Current_Date();
		row(main, "3301000802").findViewById(R.id.relative_update).performClick();
		waitFor(() -> today.equals(cmjob(main, "3301000802", "cczy09")));
		assertEquals(today, StubServer.job("3301000802").get("CCPR05"));
		// row() lays the list out again on each poll, so the wait sees the redrawn date.
		waitFor(() -> today.equals(text(row(main, "3301000802"), R.id.resume_update_time_text)));
	}

	@Test
	public void closesAndOpensJob() {
		MainActivity main = jobsPage("xhjx", "246810");
		row(main, "3301000803").findViewById(R.id.resume_relative_setting).performClick();
		// Pressing secrecy and answering must set acb208 to "1" locally and ACB208 on the server.
		ResumeSettingActivity setting = started(main, ResumeSettingActivity.class);
		setting.findViewById(R.id.secrecy_button).performClick();
		answer(main, setting);
		waitFor(() -> "1".equals(cmjob(main, "3301000803", "acb208")));
		assertEquals("1", StubServer.job("3301000803").get("ACB208"));

		// 再打开时“不公开”是选中的样子
		row(main, "3301000803").findViewById(R.id.resume_relative_setting).performClick();
		setting = started(main, ResumeSettingActivity.class);
		// On reopening, the secrecy button's text colour is white, the look of the chosen option.
		assertEquals(setting.getResources().getColor(R.color.white),
				((Button) setting.findViewById(R.id.secrecy_button)).getCurrentTextColor());
		setting.findViewById(R.id.open_button).performClick();
		answer(main, setting);
		waitFor(() -> "0".equals(cmjob(main, "3301000803", "acb208")));
		assertEquals("0", StubServer.job("3301000803").get("ACB208"));
	}

	@Test
	public void deletesJobAndItsOpenEditCantBeSaved() {
		MainActivity main = jobsPage("xhjx", "246810");
		row(main, "3301000804").findViewById(R.id.resume_relative_update).performClick();
		// The edit is opened and loaded before the delete so that it can be saved afterwards.
		AddJobActivity edit = Robolectric.buildActivity(AddJobActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor(() -> "普工".equals(text(edit, R.id.text_position_name)));
		row(main, "3301000804").findViewById(R.id.resume_relative_delete).performClick();
		// The delete asks through DialogActivity, and only its OK answer removes the job.
		DialogActivity ask = started(main, DialogActivity.class);
		assertEquals("确定删除该职位吗？", text(ask, R.id.hint_text));
		ask.findViewById(R.id.but_ok).performClick();
		answer(main, ask);
		// The job must vanish from the list, tab_cmjob and the server while other jobs stay.
		waitFor(() -> row(main, "3301000804") == null);
		assertNull(cmjob(main, "3301000804", "acb210"));
		assertNull(StubServer.job("3301000804"));
		assertNotNull(row(main, "3301000801"));

		// 删除之后保存仍开着的修改：保存失败，本地职位表不动
		edit.findViewById(R.id.finish_btn).performClick();
		waitForToast("保存失败！");
		assertNotNull(cmjob(main, "3301000801", "acb210"));
	}

	@Test
	public void rowsShareOneRequestQueue() {
		MainActivity main = jobsPage("xhjx", "246810");
		ListView list = (ListView) main.findViewById(R.id.job_list);
		// Drawing the first row ten times must start fewer than 10 new threads, so the rows cannot
		// each make their own queue.
		int threads = Thread.activeCount();
		for (int i = 0; i < 10; i++)
			adapter(main).getView(0, null, list);
		assertTrue(Thread.activeCount() - threads < 10);
	}

	@Test
	public void closedMainScreenHearsNoJobChanges() {
		waitFor(login("xhjx", "246810")::isFinishing);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.id_tab_friend_ll).performClick();
		// The broadcast is sent after destroy, and the test passes as long as handling it throws
		// nothing.
		main.pause().stop().destroy();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("datachanges"));
		waitFor(() -> true);
	}
}
