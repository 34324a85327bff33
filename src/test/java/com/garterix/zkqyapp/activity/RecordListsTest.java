package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class RecordListsTest extends AppTest {

	private static SharedPreferences denglu(String aab001) {
		SharedPreferences denglu = RuntimeEnvironment.getApplication().getSharedPreferences("denglu", 0);
		denglu.edit().putString("aab001", aab001).putString("yqcount", "13").putString("rrcount", "13").commit();
		return denglu;
	}

	// 滚到底部后上拉，等列表长到 rows 行
	private static void pullUp(Activity a, ListView list, int rows) {
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		long t = SystemClock.uptimeMillis();
		View decor = a.getWindow().getDecorView();
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int i = 1; i <= 10; i++)
			decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 - 38 * i, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 20, 0));
		waitFor(() -> list.getCount() == rows);
	}

	// 点第 row 行，返回打开简历的 intent
	private static Intent open(Activity a, ListView list, int row) {
		list.performItemClick(null, row, row);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ResumeDetailsActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	// 邀请、收藏记录（jlcs 的 13 条）：翻页、点开末行；勾选两行删除，计数减 2，从第 1 页重载后上拉取第 2 页
	private static void pageOpenAndDelete(Class<? extends Activity> screen, String counter, String acb210) {
		SharedPreferences denglu = denglu("4501000110");
		Activity a = Robolectric.buildActivity(screen).setup().get();
		ListView list = (ListView) a.findViewById(R.id.read_list);
		waitFor(() -> list.getCount() == 10);
		pullUp(a, list, 13);
		Intent intent = open(a, list, 12);
		assertEquals("5101000013", intent.getStringExtra("AAC001"));
		assertEquals(acb210, intent.getStringExtra("ACB210"));

		for (int i = 0; i < 2; i++)
			list.getChildAt(i).findViewById(R.id.select_chk).performClick();
		a.findViewById(R.id.right_btn).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == 10);
		assertEquals("11", denglu.getString(counter, ""));
		pullUp(a, list, 11);
	}

	@Test
	public void receivedResumesPageAndOpenTheTappedOne() {
		denglu("4501000101");
		ReceivedResumeActivity a = Robolectric.buildActivity(ReceivedResumeActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.read_list);
		waitFor(() -> list.getCount() == 10);
		View first = list.getChildAt(0);
		assertEquals("张伟", ((TextView) first.findViewById(R.id.person_name)).getText().toString());
		assertEquals("Java开发工程师", ((TextView) first.findViewById(R.id.apply_name)).getText().toString());
		pullUp(a, list, 12);
		// 第 2 页之后点的行仍是它自己
		Intent intent = open(a, list, 11);
		assertEquals("5101000012", intent.getStringExtra("AAC001"));
		assertEquals("3301000001", intent.getStringExtra("ACB210"));
	}

	@Test
	public void invitationsPageOpenAndDelete() {
		pageOpenAndDelete(ApplyRecordActivity.class, "yqcount", "3301000010");
		assertEquals(11, StubServer.records("apply", "AAB001", "4501000110").size());
	}

	@Test
	public void collectionsPageOpenAndDelete() {
		pageOpenAndDelete(CollectRecordActivity.class, "rrcount", "");
		assertEquals(11, StubServer.records("collect", "CCMC01", "8801000110").size());
	}
}
