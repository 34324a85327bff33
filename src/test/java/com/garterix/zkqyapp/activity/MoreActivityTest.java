/*
 * Covers the More menu opened from the main screen. Its settings row starts settings and keeps the
 * menu open, and its feedback row starts feedback and closes the menu. Its login row starts login
 * when nobody is logged in, and a touch outside the menu closes it. When someone is logged in, the
 * login row asks for confirmation, and confirming clears the stored login and returns to the login
 * screen.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MoreActivityTest extends AppTest {

	// 主界面的“更多”打开菜单；设置、反馈、登录各行，菜单外一点就关
	@Test
	public void moreMenuOpensItsRowsAndClosesOnOutsideTouch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.more_but).performClick();
		assertEquals(MoreActivity.class.getName(), started(main));

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.relative_more_item_sz).performClick();
		assertEquals(SettingActivity.class.getName(), started(more));
		// The settings row leaves the menu running; the feedback row finishes it after starting
		// feedback.
		assertFalse(more.isFinishing());
		more.findViewById(R.id.relative_more_item_yjfk).performClick();
		assertEquals(FeedbackActivity.class.getName(), started(more));
		assertTrue(more.isFinishing());

		// 未登录：登录行打开登录页
		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// No login keys are stored in this test, so the row starts LoginActivity directly rather
		// than a confirmation.
		more.findViewById(R.id.relative_more_item_dl).performClick();
		assertEquals(LoginActivity.class.getName(), started(more));

		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		long now = SystemClock.uptimeMillis();
		// The event goes straight to onTouchEvent, so this tests the activity's own handling of a
		// down touch at x 5, y 500, not dispatch through its views.
		more.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 500, 0));
		assertTrue(more.isFinishing());
	}

	@Test
	public void logoutClearsTheLoginAndReturnsToLogin() {
		// The login preferences and remember_login are both filled, and a main screen is running,
		// so logout has all three to undo.
		SharedPreferences denglu = denglu("CCMU01", "8801000101", "aab001", "4501000101");
		SharedPreferences remember = RuntimeEnvironment.getApplication().getSharedPreferences("remember_login", Context.MODE_PRIVATE);
		remember.edit().putString("username", "hxkj").putString("password", "123456").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.relative_more_item_dl).performClick();
		Intent ask = shadowOf(more).getNextStartedActivity();
		// When logged in, the row starts an intent with mark "10"; that intent is then used to
		// build the DialogActivity whose OK button confirms.
		assertEquals("10", ask.getStringExtra("mark"));
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, ask).setup().get();
		dialog.findViewById(R.id.but_ok).performClick();

		// Confirming clears the account id, empties remember_login, sends datachanges as the first
		// broadcast, finishes the running main screen and starts login.
		assertEquals("", denglu.getString("CCMU01", ""));
		assertTrue(remember.getAll().isEmpty());
		assertEquals("datachanges",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity.class.getName(), started(dialog));
		// 下次启动不再直接进入主界面
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With remember_login empty, the login screen no longer finishes during setup.
		assertFalse(login.isFinishing());
	}
}
