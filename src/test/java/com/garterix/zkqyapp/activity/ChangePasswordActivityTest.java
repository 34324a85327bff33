/*
 * Drives the password-change screen of a logged-in company through three submissions: mismatched
 * new passwords, a wrong old password, then a correct one. After each it checks the toast and the
 * password the stub server holds for account lmsm.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class ChangePasswordActivityTest extends AppTest {

	private void type(ChangePasswordActivity activity, String old, String password, String ensure) {
		type(activity, R.id.text_old_password, old);
		type(activity, R.id.text_new_password, password);
		type(activity, R.id.text_ensure_password, ensure);
		activity.findViewById(R.id.finsh_btn).performClick();
	}

	@Test
	public void loggedInCompanyChangesItsPassword() {
		// logged in as the uncertified seed company
		denglu("CCMU01", "8801000102");
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		assertEquals(View.VISIBLE, change.findViewById(R.id.old_psw).getVisibility());
		String old = StubServer.password("lmsm");

		// The mismatch is caught on the screen itself, so its toast is read at once. The wrong old
		// password needs a server reply, so waitForToast is used. Only the third submission may
		// change the stored password, and it finishes the screen.
		type(change, old, "abc123", "abc124");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(change, old + "x", "abc123", "abc123");
		waitForToast("原密码错误");
		assertEquals(old, StubServer.password("lmsm"));

		type(change, old, "abc123", "abc123");
		waitFor(change::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("abc123", StubServer.password("lmsm"));
	}
}
