/*
 * Robolectric tests for ResumeDetailsActivity. A résumé opened from search results after logging
 * in is shown as five groups of an ExpandableListView, and its buttons dial, collect and invite,
 * with each step checked against the stored counter or StubServer's records. A second test opens a
 * résumé id the server does not have and checks that dialing then starts nothing.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

public class ResumeDetailsActivityTest extends AppTest {

	@Test
	public void resumeShowsFiveSectionsDialsCollectsAndInvites() {
		// The login activity finishing means its values, including the rrcount read next, have
		// been stored.
		waitFor(login("hxkj", "123456")::isFinishing);
		int collected = Integer.parseInt(denglu().getString("rrcount", ""));
		// 从搜索结果点开一份简历
		SelectResultActivity results = SelectResultActivityTest.search("101", "", "", "");
		shadowOf(SelectResultActivityTest.rows(results)).performItemClick(0);
		Intent open = shadowOf(results).getNextStartedActivity();
		ResumeDetailsActivity<?> activity = Robolectric.buildActivity(ResumeDetailsActivity.class, open).setup().get();
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
		// Groups arrive asynchronously; a count of 5 means every section is in, and the last
		// group, index 4, is expanded.
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 5);
		assertTrue(list.isGroupExpanded(4));
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals("张伟", text(adapter.getGroupView(0, true, null, list), R.id.resume_name));
		assertEquals("期望职位：Java开发工程师", text(adapter.getChildView(1, 0, false, null, list), R.id.text_expect_job));
		assertEquals("广西大学", text(adapter.getChildView(2, 0, false, null, list), R.id.resume_university));
		assertEquals("南宁某软件公司", text(adapter.getChildView(3, 0, false, null, list), R.id.resume_company_name));
		assertEquals("软件设计师", text(adapter.getChildView(4, 0, false, null, list), R.id.resume_skill_name));

		// Dialing starts an intent whose data is a tel: Uri built from the résumé's phone.
		activity.findViewById(R.id.imgebtn_telephone).performClick();
		assertEquals("tel:13700000001", shadowOf(activity).getNextStartedActivity().getData().toString());

		activity.findViewById(R.id.imgebtn_collect).performClick();
		waitForToast("收藏成功");
		// Collecting raises rrcount by exactly one.
		assertEquals(collected + 1, Integer.parseInt(denglu().getString("rrcount", "")));

		activity.findViewById(R.id.imgebtn_apply).performClick();
		// Inviting opens ApplyDialogActivity for a result. The test checks the first job and
		// presses OK. It then hands the dialog's result intent back to ResumeDetailsActivity,
		// which sends the invitation.
		ShadowActivity.IntentForResult apply = shadowOf(activity).getNextStartedActivityForResult();
		ApplyDialogActivity dialog = Robolectric.buildActivity(ApplyDialogActivity.class, apply.intent).setup().get();
		ListView jobs = (ListView) dialog.findViewById(R.id.fair_list);
		jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.select_chk).performClick();
		dialog.findViewById(R.id.but_ok).performClick();
		shadowOf(activity).receiveResult(apply.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		waitForToast("邀请成功");
		// The invitation is stored under "apply" for this AAC001 and CCMU01, with the chosen job
		// as ACB210.
		assertEquals("3301000001", StubServer.records("apply", "AAC001", "5101000001", "CCMU01", "8801000101").get(0).get("ACB210"));
	}

	/** A résumé the server no longer has shows nothing; 拨号 then dials nobody. */
	@Test
	public void callWithoutPreviewDialsNobody() {
		ResumeDetailsActivity<?> activity = Robolectric.buildActivity(ResumeDetailsActivity.class,
				new Intent().putExtra("AAC001", "5101000099").putExtra("ACB210", "")).setup().get();
		// Waiting for the progress dialog to close means the empty reply has been handled before
		// the dial button is pressed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		activity.findViewById(R.id.imgebtn_telephone).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
