/*
 * Exercises the launcher login screen against the stub server. A certified company logs in with
 * remember checked: its identity goes into the denglu preferences, its jobs are cached in the
 * local database, and the next launch skips straight to the main screen. Blank, illegal or wrong
 * credentials must leave the screen open.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.CheckBox;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.database.DatabaseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	@Test
	public void certifiedCompanyLogsInAndIsRemembered() {
		// Setup alone must already have filled tab_uct, before any login, since the count of 4 is
		// read straight after creation.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// the start prepared the database: the licence types are there
		assertEquals(4, new DatabaseUtils(activity, "tab_uct", null, null).getType().size());

		((CheckBox) activity.findViewById(R.id.select_chk)).setChecked(true);
		type(activity, R.id.edit_username, "hxkj");
		type(activity, R.id.edit_password, "123456");
		activity.findViewById(R.id.login_button).performClick();
		waitFor(activity::isFinishing);
		assertEquals(MainActivity.class.getName(), started(activity));

		// denglu() with no arguments returns the login preferences. Its keys hold the account id,
		// company id, company name and a flag of 1 for hxkj.
		SharedPreferences denglu = denglu();
		assertEquals("8801000101", denglu.getString("CCMU01", ""));
		assertEquals("4501000101", denglu.getString("aab001", ""));
		assertEquals("华信科技有限公司", denglu.getString("AAB004", ""));
		assertEquals("1", denglu.getString("CAOA07", ""));
		Cursor c = new DatabaseHelper(activity).getReadableDatabase()
				.rawQuery("SELECT cca113 FROM tab_cmjob WHERE aab001 = ?", new String[] { "4501000101" });
		// Three rows in tab_cmjob for company 4501000101 show that the login also cached that
		// company's jobs locally.
		assertEquals(3, c.getCount());
		c.close();

		// a remembered login goes straight on; the form is prefilled
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The second launch finishes during setup, before any click, because the remembered
		// username and password are used.
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.class.getName(), started(again));
		assertEquals("hxkj", text(again, R.id.edit_username));
		assertEquals("123456", text(again, R.id.edit_password));
	}

	@Test
	public void blankOrIllegalFieldsSendNothing() {
		// Each of these cases is checked by reading the toast at once, as the screen rejects them
		// before any request.
		LoginActivity activity = login("", "123456");
		assertEquals(activity.getString(R.string.toast_username), ShadowToast.getTextOfLatestToast());
		activity = login("hxkj", " ");
		assertEquals(activity.getString(R.string.toast_password), ShadowToast.getTextOfLatestToast());
		// A single quote is the illegal character in this case.
		activity = login("hx'kj", "123456");
		assertEquals(activity.getString(R.string.toast_feifazifu), ShadowToast.getTextOfLatestToast());
		// The always-true waitFor lets any queued reply be handled before the test asserts that
		// nothing finished or started.
		waitFor(() -> true);
		assertTrue(!activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordAndUnknownAccountAreRefused() {
		LoginActivity activity = login("hxkj", "000000");
		waitForToast("账号或密码错误");
		assertTrue(!activity.isFinishing());
		// An unknown account gets its own message, and a refused login leaves no account id
		// stored.
		login("nobody", "123456");
		waitForToast("该账号还未注册");
		assertEquals("", denglu().getString("CCMU01", ""));
	}
}
