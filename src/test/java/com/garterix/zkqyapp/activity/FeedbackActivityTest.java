/*
 * Submits feedback for a logged-in company. A subject alone is refused with a prompt for content.
 * With content added, the screen finishes and the stub server keeps the entry under the company
 * id.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class FeedbackActivityTest extends AppTest {

	@Test
	public void feedbackIsStoredAtTheServer() {
		denglu("aab001", "4501000102");
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.zhuti_edit)).setText(" 招聘会 ");
		// Empty content is refused on the screen, so the toast is checked at once with no wait for
		// a reply.
		feedback.findViewById(R.id.finsh_btn).performClick();
		assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.yijian_edit)).setText("希望增加展位图");
		feedback.findViewById(R.id.finsh_btn).performClick();
		waitFor(feedback::isFinishing);
		assertEquals("上传反馈成功", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> stored = StubServer.feedback("4501000102");
		// The newest entry is last. Its subject was typed with spaces around it, so the stored zt
		// value shows it trimmed.
		assertEquals("招聘会", stored.get(stored.size() - 1).get("zt"));
		assertEquals("希望增加展位图", stored.get(stored.size() - 1).get("nr"));
	}
}
