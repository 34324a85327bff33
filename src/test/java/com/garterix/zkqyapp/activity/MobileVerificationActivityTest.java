/*
 * Follows the verification-code screen in its two uses. One is the forgotten-password path started
 * from the login screen, where a code sent to a registered phone lets the user set a new password
 * on the reset form. The other is the phone check of a logged-in company, opened with flag 1.
 * StubServer.lastCode gives the code the stub sent to a number, so the tests can type it exactly
 * or altered and see whether it is accepted.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class MobileVerificationActivityTest extends AppTest {

	/** Asks for a code and waits for the reply (it closes the progress dialog). */
	private static void getCode(MobileVerificationActivity activity, String pnum) {
		type(activity, R.id.back_password_edit_phone_number, pnum);
		activity.findViewById(R.id.get_identifyingde_text).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Clicks 下一步 and sets the new password lm2015 on the reset screen it opens. */
	private static ChangePasswordActivity reset(MobileVerificationActivity verify) {
		verify.findViewById(R.id.next_button).performClick();
		Intent reset = shadowOf(verify).getNextStartedActivity();
		// The reset screen must carry the extra reset = 2; the fallback 0 makes a missing extra
		// fail this check.
		assertEquals(2, reset.getIntExtra("reset", 0));
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, reset).setup().get();
		// In reset mode the old-password row is hidden, whereas the logged-in change screen shows
		// it.
		assertEquals(View.GONE, change.findViewById(R.id.old_psw).getVisibility());
		type(change, R.id.text_new_password, "lm2015");
		type(change, R.id.text_ensure_password, "lm2015");
		change.findViewById(R.id.finsh_btn).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return change;
	}

	@Test
	public void forgottenPasswordIsReset() {
		LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
		start.findViewById(R.id.forget_password).performClick();
		MobileVerificationActivity verify = Robolectric.buildActivity(MobileVerificationActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get();

		// The stub refuses 13500135000 with 信息有误, so no code exists for that number.
		getCode(verify, "13500135000");
		assertEquals("信息有误", ShadowToast.getTextOfLatestToast());

		getCode(verify, "13900139002");
		// 没发过验证码的号码
		type(verify, R.id.back_password_edit_phone_number, "13900139003");
		// The valid code for 13900139002, typed against a different number, is refused on the
		// screen itself: the toast is read at once and no activity starts.
		type(verify, R.id.back_password_identifying_code, StubServer.lastCode("13900139002"));
		verify.findViewById(R.id.next_button).performClick();
		assertEquals("手机验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(verify).getNextStartedActivity());

		// 验证码由服务器核对：错的验证码重置不了密码
		String old = StubServer.password("lmsm");
		// A code altered by a trailing digit still lets 下一步 open the reset screen. It is refused
		// only when the new password is sent, and lmsm's password stays as before.
		type(verify, R.id.back_password_edit_phone_number, "13900139002");
		type(verify, R.id.back_password_identifying_code, StubServer.lastCode("13900139002") + "1");
		reset(verify);
		assertEquals("密码修改失败", ShadowToast.getTextOfLatestToast());
		assertEquals(old, StubServer.password("lmsm"));

		// Only the code is retyped; the phone field still holds 13900139002.
		type(verify, R.id.back_password_identifying_code, StubServer.lastCode("13900139002"));
		ChangePasswordActivity change = reset(verify);
		// A successful reset finishes the reset screen and starts the login screen.
		assertTrue(change.isFinishing());
		assertEquals(LoginActivity.class.getName(), started(change));

		// The old password is now refused, and logging in with lm2015 must finish the login
		// screen.
		login("lmsm", old);
		waitForToast("账号或密码错误");
		waitFor(login("lmsm", "lm2015")::isFinishing);
	}

	@Test
	public void phoneNumberIsVerified() {
		// The company's account id is stored first. Flag 1 opens the phone-check mode, where a
		// wrong code gets 信息有误 rather than the reset path's 手机验证码错误.
		denglu("CCMU01", "8801000101");
		Intent intent = new Intent().putExtra("flag", 1);
		MobileVerificationActivity verify = Robolectric.buildActivity(MobileVerificationActivity.class, intent)
				.setup().get();
		getCode(verify, "13600136005");
		type(verify, R.id.back_password_identifying_code, StubServer.lastCode("13600136005") + "1");
		verify.findViewById(R.id.next_button).performClick();
		waitForToast("信息有误");
		type(verify, R.id.back_password_identifying_code, StubServer.lastCode("13600136005"));
		verify.findViewById(R.id.next_button).performClick();
		waitFor(verify::isFinishing);
		assertEquals("认证成功！", ShadowToast.getTextOfLatestToast());
	}
}
