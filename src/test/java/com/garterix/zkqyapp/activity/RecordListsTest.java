/*
 * Robolectric tests for the three record lists (received résumés, invitations and collections) and
 * for the row adapter behind them. Each test logs a company in through denglu and builds a list
 * activity. It waits for the first page of ten rows, then pages with pullUp, opens a row through
 * open, or deletes checked rows. It then checks the stored counters and StubServer's records. The
 * two private helpers run the same flow against both ApplyRecordActivity and
 * CollectRecordActivity; the callers differ in the counter key, the expected ACB210 and the text
 * of the first row.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.adapter.ReceivedAdapter;
import com.garterix.zkqyapp.bean.ReceivedResumeBean;
import com.garterix.zkqyapp.pull_to_refresh_view.PullRefreshView;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

public class RecordListsTest extends AppTest {

	// 点第 row 行，返回打开简历的 intent
	private static Intent open(Activity a, ListView list, int row) {
		// The row is passed as both position and id, with no view; getNextStartedActivity removes
		// the intent from the queue, so each click is checked once.
		list.performItemClick(null, row, row);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ResumeDetailsActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	// 邀请、收藏记录（jlcs 的 13 条）：首行第二行字、翻页、点开末行；勾选两行删除，计数减 2，从第 1 页重载后上拉取第 2 页
	private static void pageOpenAndDelete(Class<? extends Activity> screen, String counter, String acb210, String secondLine) {
		// Both counters start at "13"; only the one named by counter is checked after the delete.
		SharedPreferences denglu = denglu("aab001", "4501000110", "yqcount", "13", "rrcount", "13");
		Activity a = Robolectric.buildActivity(screen).setup().get();
		ListView list = (ListView) a.findViewById(R.id.read_list);
		waitFor(() -> list.getCount() == 10);
		assertEquals(secondLine, text(list.getChildAt(0), R.id.apply_name));
		// Ten rows come on page one and pullUp brings the other three, so position 12 is the 13th
		// and last record.
		pullUp(a, list, 13);
		Intent intent = open(a, list, 12);
		assertEquals("5101000013", intent.getStringExtra("AAC001"));
		assertEquals(acb210, intent.getStringExtra("ACB210"));

		// Checking rows 0 and 1 and pressing right_btn deletes two records: the counter goes from
		// "13" to "11", and page one reloads with ten rows, leaving one more for pullUp.
		for (int i = 0; i < 2; i++)
			list.getChildAt(i).findViewById(R.id.select_chk).performClick();
		a.findViewById(R.id.right_btn).performClick();
		waitForToast("删除成功");
		waitFor(() -> list.getCount() == 10);
		assertEquals("11", denglu.getString(counter, ""));
		pullUp(a, list, 11);
	}

	@Test
	public void receivedResumesPageAndOpenTheTappedOne() {
		denglu("aab001", "4501000101");
		ReceivedResumeActivity a = Robolectric.buildActivity(ReceivedResumeActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.read_list);
		waitFor(() -> list.getCount() == 10);
		assertEquals("张伟", text(list.getChildAt(0), R.id.person_name));
		assertEquals("Java开发工程师", text(list.getChildAt(0), R.id.apply_name));
		// The account has 12 rows, so position 11 is the second row of page two.
		pullUp(a, list, 12);
		// 第 2 页之后点的行仍是它自己
		Intent intent = open(a, list, 11);
		assertEquals("5101000012", intent.getStringExtra("AAC001"));
		assertEquals("3301000001", intent.getStringExtra("ACB210"));
	}

	@Test
	public void invitationsPageOpenAndDelete() {
		pageOpenAndDelete(ApplyRecordActivity.class, "yqcount", "3301000010", "行政专员");
		// Invitations are stored under "apply" and keyed by AAB001; collections, below, are stored
		// under "collect" and keyed by CCMC01.
		assertEquals(11, StubServer.records("apply", "AAB001", "4501000110").size());
	}

	@Test
	public void collectionsPageOpenAndDelete() {
		pageOpenAndDelete(CollectRecordActivity.class, "rrcount", "", "3-5年");
		assertEquals(11, StubServer.records("collect", "CCMC01", "8801000110").size());
	}

	// jlqk 仅一条记录：另开一页删掉它，两页都不再有行（删后重载、下拉刷新得到空表）
	private static void deleteTheOnlyRecord(Class<? extends Activity> screen) {
		denglu("aab001", "4501000127", "yqcount", "1", "rrcount", "1");
		// Both instances show the same account; b deletes while a still holds the old row.
		Activity a = Robolectric.buildActivity(screen).setup().get(), b = Robolectric.buildActivity(screen).setup().get();
		ListView list = (ListView) a.findViewById(R.id.read_list), other = (ListView) b.findViewById(R.id.read_list);
		waitFor(() -> list.getCount() == 1 && other.getCount() == 1);
		other.getChildAt(0).findViewById(R.id.select_chk).performClick();
		b.findViewById(R.id.right_btn).performClick();
		// Only a header refresh makes a reload from the server, so a's row goes only after
		// onHeaderRefresh.
		waitFor(() -> other.getCount() == 0);
		((PullRefreshView.OnHeaderRefreshListener) a).onHeaderRefresh(null);
		waitFor(() -> list.getCount() == 0);
	}

	@Test
	public void deletingTheLastRecordLeavesNoRows() {
		// The helper runs once per screen, with the same login each time, so both kinds of record
		// for the account are deleted.
		deleteTheOnlyRecord(ApplyRecordActivity.class);
		deleteTheOnlyRecord(CollectRecordActivity.class);
	}

	// 复用的行：先绑空日期的简历，再绑有日期的，日期标签仍显示
	@Test
	public void recycledRowShowsTheDateLabel() {
		ReceivedResumeBean blank = new ReceivedResumeBean(), dated = new ReceivedResumeBean();
		dated.setAAE036("2015-06-27");
		ReceivedAdapter adapter = new ReceivedAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(blank, dated), new HashMap<Integer, Boolean>(), "应聘");
		// The view built for row 0, whose bean has no AAE036, is passed back as convertView for
		// row 1, so row 1 binds into a view that row 0 has already set up.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.update_time).getVisibility());
	}
}
