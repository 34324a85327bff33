/*
 * Exercises SelectResultActivity against StubServer after a login. The helpers open it with the
 * four extras, wait for the header text, read rows and names from the ListView adapter, and tick a
 * row by clicking the checkbox in a freshly drawn view. Tests cover filtering, an empty result,
 * collecting with repeats, inviting through ApplyDialogActivity, the DialogActivity route for one
 * account, paging and reloads. The rrcount and yqcount strings in the denglu preferences are read
 * before and after to show that only successful actions raise them.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.bean.PersonListBean;
import com.garterix.zkqyapp.database.DatabaseHelper;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class SelectResultActivityTest extends AppTest {

	/** Opens the results as SearchJoberFragment does and waits for the first page. */
	static SelectResultActivity search(String zhiwei, String xueli, String riqi, String keywords) {
		Intent intent = new Intent().putExtra("zhiwei", zhiwei).putExtra("xueli", xueli).putExtra("riqi", riqi)
				.putExtra("keywords", keywords);
		SelectResultActivity activity = Robolectric.buildActivity(SelectResultActivity.class, intent).setup().get();
		// Any non-empty header ends the wait. Both a hit count and the "返回" text of an empty
		// result satisfy it.
		waitFor(() -> text(activity, R.id.top_text).length() > 0);
		return activity;
	}

	static ListView rows(SelectResultActivity activity) {
		return (ListView) activity.findViewById(R.id.read_list);
	}

	static String name(SelectResultActivity activity, int row) {
		// The items are PersonListBean, and getAAC003 is the value the tests compare row by row.
		return ((PersonListBean) rows(activity).getAdapter().getItem(row)).getAAC003();
	}

	/** Ticks a row's checkbox in the view the adapter draws for it. */
	static void tick(SelectResultActivity activity, int... positions) {
		// Each view is drawn with no convertView and is never attached. A tick counts only if the
		// checkbox click reaches state that the adapter or activity keeps.
		ListView list = rows(activity);
		for (int p : positions)
			list.getAdapter().getView(p, null, list).findViewById(R.id.select_chk).performClick();
	}

	@Test
	public void searchFiltersAndFindsNothing() {
		waitFor(login("hxkj", "123456")::isFinishing);
		SelectResultActivity activity = search("101,201", "51", "7", "");
		assertEquals("共搜索到3份简历", text(activity, R.id.top_text));
		// Two zhiwei values together with xueli and riqi leave exactly three hits, in this order.
		assertEquals("张伟 李娜 陈静", name(activity, 0) + " " + name(activity, 1) + " " + name(activity, 2));

		// A zhiwei with no hits must show the no_context view and a toast, and put "返回" in the
		// header instead of a count.
		SelectResultActivity none = search("103", "", "", "");
		assertEquals("返回", text(none, R.id.top_text));
		assertEquals(View.VISIBLE, none.findViewById(R.id.no_context).getVisibility());
		assertEquals("未获取到数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectCountsRepeatsAsFailed() {
		waitFor(login("hxkj", "123456")::isFinishing);
		// rrcount is kept as a string, so it is parsed for the comparison after the collects.
		int before = Integer.parseInt(denglu().getString("rrcount", ""));
		SelectResultActivity activity = search("101", "", "", "测试");
		assertEquals("刘洋 赵敏 周婷", name(activity, 0) + " " + name(activity, 1) + " " + name(activity, 2));
		// In the first collect both rows are new, so 2 succeed and 0 fail.
		tick(activity, 0, 1);
		activity.findViewById(R.id.imgebtn_collect).performClick();
		waitForToast("收藏成功2份简历,收藏失败0份");
		// Row 0 is now a repeat and row 2 is new, giving 1 success and 1 failure. The count toast
		// shows that the earlier ticks did not carry over, and rrcount rises by 2 + 1 = 3.
		tick(activity, 0, 2);
		activity.findViewById(R.id.imgebtn_collect).performClick();
		waitForToast("收藏成功1份简历,收藏失败1份");
		assertEquals(before + 3, Integer.parseInt(denglu().getString("rrcount", "")));
		// When every ticked row is a repeat, the toast switches to the repeat message instead of a
		// success/failure count.
		tick(activity, 1);
		activity.findViewById(R.id.imgebtn_collect).performClick();
		waitForToast("已收藏过,重复收藏无效");
		// Exactly three collect records exist for these rows, so no repeat added a record.
		assertEquals(3, StubServer.records("collect", "CCMC01", "8801000101").stream()
				.filter(r -> r.get("AAC003").matches("刘洋|赵敏|周婷")).count());
	}

	@Test
	public void inviteThroughApplyDialog() {
		waitFor(login("hxkj", "123456")::isFinishing);
		// Two invite rounds follow for the same row, one new and one repeat, and yqcount must rise
		// by only 1.
		int before = Integer.parseInt(denglu().getString("yqcount", ""));
		SelectResultActivity activity = search("101", "", "", "");
		// With nothing ticked the button only toasts, and with two rows ticked it refuses because
		// only one person can be invited at a time.
		activity.findViewById(R.id.imgebtn_apply).performClick();
		assertEquals("请选择要邀请的人", ShadowToast.getTextOfLatestToast());
		tick(activity, 4, 5);
		activity.findViewById(R.id.imgebtn_apply).performClick();
		assertEquals("一次只能邀请一人", ShadowToast.getTextOfLatestToast());

		// The same row is invited twice, each time through a full dialog round trip. The first
		// round must succeed and the second must give the repeat message.
		for (String expected : new String[] { "邀请成功", "已邀请过,重复邀请无效" }) {
			tick(activity, 5); // 杨帆
			activity.findViewById(R.id.imgebtn_apply).performClick();
			// The dialog is started for a result. It is built from that intent, and its result is
			// handed back by hand with receiveResult.
			ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
			ApplyDialogActivity dialog = Robolectric.buildActivity(ApplyDialogActivity.class, open.intent).setup()
					.get();
			ListView jobs = (ListView) dialog.findViewById(R.id.fair_list);
			assertEquals(3, jobs.getAdapter().getCount());
			dialog.findViewById(R.id.but_ok).performClick();
			assertEquals("请选择一个职位", ShadowToast.getTextOfLatestToast());
			// Dialog row 1 is chosen, and the stored invitation must carry ACB210 3301000002 and
			// the typed remark.
			jobs.getAdapter().getView(1, null, jobs).findViewById(R.id.select_chk).performClick();
			type(dialog, R.id.text_remark, "请来面试");
			dialog.findViewById(R.id.but_ok).performClick();
			assertTrue(dialog.isFinishing());
			shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
			waitForToast(expected);
		}
		assertEquals(before + 1, Integer.parseInt(denglu().getString("yqcount", "")));
		// The query takes field/value pairs, and the first matching record is the invitation.
		Map<String, String> invitation = StubServer.records("apply", "AAC001", "5101000006", "CCMU01", "8801000101").get(0);
		assertEquals("3301000002", invitation.get("ACB210"));
		assertEquals("请来面试", invitation.get("info"));

		// 无职位时不能邀请
		new DatabaseHelper(activity).getWritableDatabase().delete("tab_cmjob", null, null);
		// After tab_cmjob is emptied, the apply button must show the toast asking for a job to be
		// posted first.
		tick(activity, 5);
		activity.findViewById(R.id.imgebtn_apply).performClick();
		assertEquals("发布职位后才能邀请哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uncertifiedCompanyIsSentToCertify() {
		// This account's password comes from StubServer. For it, apply, collect and a row click
		// each start DialogActivity with mark "2".
		waitFor(login("lmsm", StubServer.password("lmsm"))::isFinishing);
		SelectResultActivity activity = search("101", "", "", "");
		tick(activity, 0);
		for (int button : new int[] { R.id.imgebtn_apply, R.id.imgebtn_collect }) {
			activity.findViewById(button).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("2", next.getStringExtra("mark"));
		}
		// Opening a row is routed the same way.
		shadowOf(rows(activity)).performItemClick(0);
		assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("mark"));
	}

	/** Pages; the hit count after an empty load-more, ticks left over from before a reload. */
	@Test
	public void pagesAndCollectsAfterEmptyLoadMoreAndReload() {
		waitFor(login("hxkj", "123456")::isFinishing);
		SelectResultActivity activity = search("101", "", "", "");
		// There are 11 hits: the first page holds 10 rows, the first footer refresh adds the 11th,
		// and the second one finds nothing.
		assertEquals("共搜索到11份简历", text(activity, R.id.top_text));
		assertEquals(10, rows(activity).getAdapter().getCount());
		activity.onFooterRefresh(null);
		waitFor(() -> rows(activity).getAdapter().getCount() == 11);
		assertEquals("徐丽", name(activity, 10));
		activity.onFooterRefresh(null);
		waitForToast("搜索结果已到最后");
		tick(activity, 1); // 李娜
		activity.findViewById(R.id.imgebtn_collect).performClick();
		waitFor(() -> !StubServer.records("collect", "CCMP01", "5101000002", "CCMC01", "8801000101").isEmpty());
		// After the empty load-more and a collect, the header must still report the 11 hits.
		waitFor(() -> text(activity, R.id.top_text).equals("共搜索到11份简历"));

		// Row 10 exists only in the second page. After the header refresh brings back 10 rows, its
		// tick must not be sent, so only row 2 gets a record.
		tick(activity, 10); // 徐丽, not shown after the reload
		activity.onHeaderRefresh(null);
		waitFor(() -> rows(activity).getAdapter().getCount() == 10);
		tick(activity, 2); // 王强
		activity.findViewById(R.id.imgebtn_collect).performClick();
		waitFor(() -> !StubServer.records("collect", "CCMP01", "5101000003", "CCMC01", "8801000101").isEmpty());
		assertTrue(StubServer.records("collect", "CCMP01", "5101000011", "CCMC01", "8801000101").isEmpty());
	}

	/** A reload that finds nothing empties the list and the ticks that went with its rows. */
	@Test
	public void reloadFindingNothingEmptiesTheList() {
		waitFor(login("hxkj", "123456")::isFinishing);
		SelectResultActivity activity = search("101", "", "", "");
		tick(activity, 3);
		// The reload is made to find nothing by changing the keyword extra on the activity's own
		// intent, which onHeaderRefresh is expected to read again.
		activity.getIntent().putExtra("keywords", "无此人"); // 重新加载时已无结果
		activity.onHeaderRefresh(null);
		// getChildCount counts the child views laid out, so zero means no row is shown.
		waitFor(() -> rows(activity).getChildCount() == 0);
		// The tick on row 3 must go away with its row, so apply reports that no one is selected.
		activity.findViewById(R.id.imgebtn_apply).performClick();
		assertEquals("请选择要邀请的人", ShadowToast.getTextOfLatestToast());
	}
}
