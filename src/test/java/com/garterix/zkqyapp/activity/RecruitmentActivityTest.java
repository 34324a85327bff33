/*
 * Robolectric tests for job fair booking: listing fairs, opening their details, holding a booth
 * from BookingRecruitmentActivity's grid, publishing jobs through ActivitySceneJob or
 * AddSceneJobActivity, and listing or cancelling bookings in ScheduledRecruitmentActivity. Booth
 * state is read back from StubServer.booth by booth id. Its ECZY05 reads "3" after a hold, "2"
 * after jobs are published and "1" after leaving or cancelling. The BOOTH preference tracks how
 * many bookings the company has. Tests share accounts and booths, so
 * cancellingABookingFreesItsBooth reads the row count at run time. The helpers booking, hold and
 * click chain the steps most tests reuse.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class RecruitmentActivityTest extends AppTest {

	private static void click(AdapterView<?> list, int position) {
		// Idling the main looper first lets pending layout or data changes reach the AdapterView,
		// so getChildAt sees the current children.
		shadowOf(Looper.getMainLooper()).idle();
		// Children are indexed from the first visible position, so position 5 with nothing
		// scrolled is child 5.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	private static BookingRecruitmentActivity booking(String zphid) {
		// The fair id goes in the zphid extra; booking returns once the grid shows at least one
		// booth.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingRecruitmentActivity.class);
		BookingRecruitmentActivity a = Robolectric.buildActivity(BookingRecruitmentActivity.class,
				intent.putExtra("zphid", zphid)).setup().get();
		GridView grid = a.findViewById(R.id.booth_gridView);
		waitFor(() -> grid.getCount() > 0);
		return a;
	}

	// 点一个展位，预留成功后进入发布职位页
	private static Intent hold(BookingRecruitmentActivity a, int position) {
		click((GridView) a.findViewById(R.id.booth_gridView), position);
		// The hold is answered asynchronously, so the test polls with peek, which leaves the
		// intent queued, and then takes it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static String booth(Activity a, int i) {
		shadowOf(Looper.getMainLooper()).idle(); // 重新布局
		return text(((GridView) a.findViewById(R.id.booth_gridView)).getChildAt(i), R.id.text_booth_name);
	}

	// 招聘会列表 -> 详情 -> 预定展位 -> 发布职位 -> 预定的招聘会
	@Test
	public void bookingABoothAndPublishingJobsListsTheBooking() {
		SharedPreferences denglu = denglu("aab001", "4501000101", "BOOTH", "1");
		RecruitmentActivity list = Robolectric.buildActivity(RecruitmentActivity.class).setup().get();
		ListView fairs = list.findViewById(R.id.recruitment_listview);
		waitFor(() -> fairs.getCount() > 0);
		assertEquals(3, fairs.getCount()); // 已举办的不列出
		assertEquals("主题：信息技术专场招聘会", text(fairs.getChildAt(0), R.id.text_hread));
		click(fairs, 0);
		RecruitmentDetailsActivity details = Robolectric
				.buildActivity(RecruitmentDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("暂无", text(details, R.id.recruitment_conPhone));
		// Row 2 is fair 7003, whose id booking_btn forwards in the zphid extra.
		click(fairs, 2);
		details = Robolectric
				.buildActivity(RecruitmentDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("高校毕业生双选会", text(details, R.id.recruitment_name));
		details.findViewById(R.id.booking_btn).performClick();
		Intent toBooking = shadowOf(details).getNextStartedActivity();
		assertEquals("7003", toBooking.getStringExtra("zphid"));

		// Booth position 5 of fair 7003 is booth 804006; holding it sets ECZY05 to "3", and the
		// booth id goes to the jobs screen in the date extra.
		Intent toJobs = hold(booking("7003"), 5);
		assertEquals("804006", toJobs.getStringExtra("date"));
		assertEquals("3", StubServer.booth("804006").get("ECZY05"));

		ActivityController<ActivitySceneJob> controller = Robolectric.buildActivity(ActivitySceneJob.class, toJobs)
				.setup();
		ActivitySceneJob scene = controller.get();
		ListView jobs = scene.findViewById(R.id.read_list);
		waitFor(() -> jobs.getCount() == 3);
		// Checking row 1 and submitting confirms the booth: ECZY05 becomes "2", its jobs field
		// names the chosen job, BOOTH rises from "1" to "2" and the scene finishes.
		jobs.getChildAt(1).findViewById(R.id.select_chk).performClick();
		scene.findViewById(R.id.btn_submit).performClick();
		waitFor(scene::isFinishing);
		assertEquals("摊位预定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("2", denglu.getString("BOOTH", ""));
		assertEquals("3301000002", StubServer.booth("804006").get("jobs"));
		controller.destroy(); // 离开时的退出不放开已确认的展位

		ScheduledRecruitmentActivity booked = Robolectric.buildActivity(ScheduledRecruitmentActivity.class).setup()
				.get();
		ListView rows = booked.findViewById(R.id.read_list);
		// The list now has two bookings, with the new D06 booth in row 1.
		waitFor(() -> rows.getCount() == 2);
		assertEquals("D06", text(rows.getChildAt(1), R.id.text_booth_name));
		assertEquals("2", StubServer.booth("804006").get("ECZY05"));
	}

	@Test
	public void refusedBookingsShowWhy() {
		denglu("aab001", "4501000901", "BOOTH", "2");
		BookingRecruitmentActivity a = booking("7001");
		click((GridView) a.findViewById(R.id.booth_gridView), 2); // A03 已被华信预订
		waitForToast("摊位已被预订");
		// A refused hold starts no activity.
		assertNull(shadowOf(a).getNextStartedActivity());

		a = booking("7002"); // 今天举办
		click((GridView) a.findViewById(R.id.booth_gridView), 0);
		assertEquals("不可预订当天招聘会", ShadowToast.getTextOfLatestToast());
		// Fair 7002's first booth, 803001, is still free ("1") after the same-day refusal.
		assertEquals("1", StubServer.booth("803001").get("ECZY05"));
	}

	@Test
	public void leavingBeforePublishingFreesTheBooth() {
		denglu("aab001", "4501000901", "BOOTH", "2");
		// Position 7 is booth 804008; pressing back_btn before submitting frees it, and the
		// release is awaited because it is asynchronous.
		Intent toJobs = hold(booking("7003"), 7);
		assertEquals("3", StubServer.booth("804008").get("ECZY05"));
		ActivitySceneJob scene = Robolectric.buildActivity(ActivitySceneJob.class, toJobs).setup().get();
		scene.findViewById(R.id.back_btn).performClick();
		waitFor(() -> "1".equals(StubServer.booth("804008").get("ECZY05")));
	}

	// 130 个展位共 5 页；重新加载留在当前页；只看未预定的
	@Test
	public void boothsPageThirtyAtATimeAndFilter() {
		denglu("aab001", "4501000901", "BOOTH", "2");
		ActivityController<BookingRecruitmentActivity> controller = Robolectric
				.buildActivity(BookingRecruitmentActivity.class,
						new Intent().putExtra("zphid", "7001"))
				.setup();
		BookingRecruitmentActivity a = controller.get();
		GridView grid = a.findViewById(R.id.booth_gridView);
		waitFor(() -> grid.getCount() == 30);
		// Pages hold 30 booths, so 130 booths make pages of 30, 30, 30, 30 and 10; the fifth next
		// click has no page beyond the last, so the grid ends with 10 booths.
		for (int i = 0; i < 5; i++)
			a.findViewById(R.id.relat_next).performClick();
		assertEquals(10, grid.getCount());
		assertEquals("B16", booth(a, 0));
		// Three up clicks go from page five back to page two, whose first booth is the 31st.
		for (int i = 0; i < 3; i++)
			a.findViewById(R.id.relat_up).performClick();
		assertEquals("A31", booth(a, 0));
		// The pause, stop, restart and resume cycle reloads the grid behind a progress dialog;
		// seeing A31 after it closes shows the reload keeps the current page.
		controller.pause().stop().restart().resume();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("A31", booth(a, 0));

		// With the filter on, booked booths drop out and the grid restarts at page one, so the
		// third booth shown is A04.
		a.findViewById(R.id.relat_collect).performClick();
		assertEquals("全部", text(a, R.id.pending_state));
		assertEquals("A04", booth(a, 2));
		// 未预定的第二页，重新加载后仍是它；回到全部从第一页起
		a.findViewById(R.id.relat_next).performClick();
		assertEquals("A32", booth(a, 0));
		controller.pause().stop().restart().resume();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("A32", booth(a, 0));
		a.findViewById(R.id.relat_collect).performClick();
		a.findViewById(R.id.relat_next).performClick();
		// Turning the filter off goes back to page one, so one next click shows A31 again, and
		// relat_up then returns to page one.
		assertEquals("A31", booth(a, 0));
		a.findViewById(R.id.relat_up).performClick();

		// 选二号馆
		a.findViewById(R.id.relat_address).performClick();
		// The hall picker is a PopupWindow whose date_list holds the halls; row 1 is the hall
		// whose booths start at B01.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView places = popup.getContentView().findViewById(R.id.date_list);
		click(places, 1);
		// Choosing a hall reloads the grid asynchronously from that hall's first page, and the
		// later lifecycle cycle keeps the hall.
		waitFor(() -> "B01".equals(booth(a, 0)));
		assertEquals("会展中心二号馆", text(a, R.id.text_address));
		controller.pause().stop().restart().resume();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("B01", booth(a, 0));
	}

	// 加载中离开招聘会列表：进度框随之关闭
	@Test
	public void leavingTheFairsWhileLoadingClosesTheDialog() {
		synchronized (StubServer.class) { // 服务器答得慢：离开之后回复才到
			Robolectric.buildActivity(RecruitmentActivity.class).setup().destroy();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	// 要编辑的职位已不在：回复为空，只关掉进度框
	@Test
	public void editingAJobThatIsGoneLeavesTheFormEmpty() {
		denglu("aab001", "4501000901", "CCMU01", "8801000901");
		AddSceneJobActivity add = Robolectric.buildActivity(AddSceneJobActivity.class,
				new Intent().putExtra("date", "3301009999").putExtra("tanwei", "804020")).setup().get();
		// An empty reply only closes the progress dialog, so the test waits for that before
		// checking that the degree field stays blank.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(add, R.id.text_degree_required));
	}

	// 进入新增职位又返回、发布职位页旋转，都不放开展位；新增时学历选“不限”（没有载入的职位可退）
	@Test
	public void publishingANewJobAfterBackAndRotation() {
		denglu("aab001", "4501000901", "BOOTH", "2");
		// Booth position 11 is held for a brand-new job.
		Intent toJobs = hold(booking("7003"), 11);
		ActivityController<ActivitySceneJob> scene = Robolectric.buildActivity(ActivitySceneJob.class, toJobs).setup();
		scene.get().findViewById(R.id.add_jobs_btn).performClick();
		Intent toAdd = shadowOf(scene.get()).getNextStartedActivity();
		// Building and destroying AddSceneJobActivity stands for going in and backing out, and
		// recreate rotates the jobs screen; the test then goes on to publish on the same held
		// booth.
		Robolectric.buildActivity(AddSceneJobActivity.class, toAdd).setup().destroy();
		scene.recreate();
		AddSceneJobActivity add = Robolectric.buildActivity(AddSceneJobActivity.class, toAdd).setup().get();
		add.findViewById(R.id.relative_job_category).performClick();
		// receiveResult hands the picker's reply straight back without running the picker: "data"
		// is the label shown and "ids" the code sent.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", "会展专员").putExtra("ids", "20101"));
		add.findViewById(R.id.relative_degree_required).performClick();
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", "不限").putExtra("ids", "0"));
		// pick answers the salary and experience pickers with rows 3 and 2.
		pick(add, R.id.relative_salary_benefits, SelectSalaryActivity.class, 3);
		pick(add, R.id.relative_work_experience, SelectExperiseActivity.class, 2);
		type(add, R.id.text_employ_num, "2");
		type(add, R.id.text_job_description, "接待参展企业");
		add.findViewById(R.id.finish_btn).performClick();
		waitFor(add::isFinishing);
		// The new job is found through the booth's jobs field; its AAC011 is stored empty,
		// although the picker returned id "0".
		assertEquals("", StubServer.job(StubServer.booth(toJobs.getStringExtra("date")).get("jobs")).get("AAC011"));
	}

	// 把编辑过的职位发布到展位：载入原职位，改名称、选薪资，提交后新职位确认展位
	@Test
	public void publishingAnEditedJobConfirmsTheBooth() {
		SharedPreferences denglu = denglu("aab001", "4501000901", "BOOTH", "2", "CCMU01", "8801000901");
		// Booth position 9 is 804010, as read back at the end.
		ActivitySceneJob scene = Robolectric.buildActivity(ActivitySceneJob.class, hold(booking("7003"), 9)).setup()
				.get();
		ListView jobs = scene.findViewById(R.id.read_list);
		waitFor(() -> jobs.getCount() > 0);
		scene.findViewById(R.id.add_jobs_btn).performClick();
		// add_jobs_btn sends an empty date extra, so the form opens for a new job; tapping a row
		// instead opens that job for editing.
		assertEquals("", shadowOf(scene).getNextStartedActivity().getStringExtra("date"));
		click(jobs, 0);
		AddSceneJobActivity add = Robolectric
				.buildActivity(AddSceneJobActivity.class, shadowOf(scene).getNextStartedActivity()).setup().get();
		// The form fills asynchronously, and the degree label reading the original value shows the
		// job has loaded.
		waitFor(() -> "大专".equals(text(add, R.id.text_degree_required)));
		assertEquals("编辑职位", text(add, R.id.top_text));
		((TextView) add.findViewById(R.id.text_position_name)).setText("会展销售主管");
		add.findViewById(R.id.relative_salary_benefits).performClick();
		Intent salary = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(SelectSalaryActivity.class.getName(), salary.getComponent().getClassName());
		shadowOf(add).receiveResult(salary, Activity.RESULT_OK,
				new Intent().putExtra("data", "5000-8000元").putExtra("ids", "4"));
		// Only the name and the salary change. Finishing saves the job to booth 804010, which
		// confirms the booth (ECZY05 "2"). It also raises BOOTH from "2" to "3" and finishes the
		// jobs screen too.
		add.findViewById(R.id.finish_btn).performClick();
		waitFor(add::isFinishing);
		assertEquals("摊位预定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("3", denglu.getString("BOOTH", ""));
		assertTrue(scene.isFinishing());
		Map<String, String> booth = StubServer.booth("804010"), job = StubServer.job(booth.get("jobs"));
		assertEquals("2", booth.get("ECZY05"));
		assertEquals("会展销售主管", job.get("CCA113"));
		assertEquals("4", job.get("ACC034"));
		assertEquals("41", job.get("AAC011")); // 未改的按原职位的代码
	}

	@Test
	public void cancellingABookingFreesItsBooth() {
		denglu("aab001", "4501000901", "BOOTH", "2");
		ScheduledRecruitmentActivity a = Robolectric.buildActivity(ScheduledRecruitmentActivity.class).setup().get();
		ListView rows = a.findViewById(R.id.read_list);
		waitFor(() -> rows.getCount() > 0);
		int n = rows.getCount(); // 发布职位的测试可能已多订了一个展位
		rows.getChildAt(0).findViewById(R.id.select_chk).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.right_btn).getVisibility());
		a.findViewById(R.id.right_btn).performClick();
		// Cancelling row 0 frees booth 804001 and reloads the list, so the booth state and the
		// shorter list are awaited together; afterwards D02 is first and BOOTH is "1".
		waitFor(() -> "1".equals(StubServer.booth("804001").get("ECZY05")) && rows.getCount() == n - 1);
		assertEquals("摊位退订成功", ShadowToast.getTextOfLatestToast());
		assertEquals("D02", text(rows.getChildAt(0), R.id.text_booth_name));
		assertEquals("1", denglu().getString("BOOTH", ""));
	}

	// 退订后从第一页重新载入，上拉接着载入第二页
	@Test
	public void loadingMoreAfterACancellationGivesPageTwo() {
		// This account has 12 bookings: ten on page one and two more after pullUp. After one is
		// cancelled, the list reloads page one and the next pull reaches 11.
		denglu("aab001", "4501000902", "BOOTH", "12");
		ScheduledRecruitmentActivity a = Robolectric.buildActivity(ScheduledRecruitmentActivity.class).setup().get();
		ListView rows = a.findViewById(R.id.read_list);
		waitFor(() -> rows.getCount() == 10);
		pullUp(a, rows, 12);
		rows.getChildAt(0).findViewById(R.id.select_chk).performClick();
		a.findViewById(R.id.right_btn).performClick();
		waitForToast("摊位退订成功");
		waitFor(() -> rows.getCount() == 10);
		pullUp(a, rows, 11);
	}

	// 下拉刷新时已没有预定（换了没有预定的企业）：列表随之清空
	@Test
	public void refreshingWithNoBookingsEmptiesTheList() {
		denglu("aab001", "4501000902");
		ScheduledRecruitmentActivity a = Robolectric.buildActivity(ScheduledRecruitmentActivity.class).setup().get();
		ListView rows = a.findViewById(R.id.read_list);
		waitFor(() -> rows.getCount() > 0);
		// Logging in as a company with no bookings before the refresh makes the reply empty; the
		// test expects the no-data toast and no rows left from before.
		denglu("aab001", "4501000102");
		a.onHeaderRefresh(null);
		waitForToast("未获取到数据");
		assertEquals(0, rows.getCount());
	}
}
