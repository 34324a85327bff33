package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class ChangePasswordActivityTest extends AppTest {

	private void type(ChangePasswordActivity activity, String old, String password, String ensure) {
		((EditText) activity.findViewById(R.id.text_old_password)).setText(old);
		((EditText) activity.findViewById(R.id.text_new_password)).setText(password);
		((EditText) activity.findViewById(R.id.text_ensure_password)).setText(ensure);
		activity.findViewById(R.id.finsh_btn).performClick();
	}

	@Test
	public void loggedInCompanyChangesItsPassword() {
		// logged in as the uncertified seed company
		RuntimeEnvironment.getApplication().getSharedPreferences("denglu", 0).edit()
				.putString("CCMU01", "8801000102").commit();
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		assertEquals(View.VISIBLE, change.findViewById(R.id.old_psw).getVisibility());
		String old = StubServer.password("lmsm");

		type(change, old, "abc123", "abc124");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(change, old + "x", "abc123", "abc123");
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(old, StubServer.password("lmsm"));

		type(change, old, "abc123", "abc123");
		waitFor(change::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("abc123", StubServer.password("lmsm"));
	}
}
