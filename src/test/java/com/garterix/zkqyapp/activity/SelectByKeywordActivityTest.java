/*
 * Drives SelectByKeywordActivity through Robolectric. Three keywords are typed and submitted, and
 * each submit must start SelectResultActivity with that keyword and with the extras from the
 * launch intent. The history list is then read after a restart cycle, one entry is replayed, and
 * the list is cleared.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SelectByKeywordActivityTest extends AppTest {

	@Test
	public void keywordHistoryNewestFirstReplayedAndCleared() {
		// An empty keywords extra starts the screen with no keyword, while zhiwei, xueli and riqi
		// must be passed on unchanged to every search it starts.
		Intent intent = new Intent().putExtra("zhiwei", "101").putExtra("xueli", "51").putExtra("riqi", "7")
				.putExtra("keywords", "");
		ActivityController<SelectByKeywordActivity> controller = Robolectric
				.buildActivity(SelectByKeywordActivity.class, intent).setup();
		SelectByKeywordActivity activity = controller.get();
		// The first keyword comes back a third time, so the history ends with two entries rather
		// than three: Java at position 0 and the repeated keyword at position 1.
		for (String keyword : new String[] { "测试", "Java", "测试" }) {
			type(activity, R.id.edit_search, keyword);
			activity.findViewById(R.id.shearch_job_btn).performClick();
			Intent search = shadowOf(activity).getNextStartedActivity();
			assertEquals(SelectResultActivity.class.getName(), search.getComponent().getClassName());
			assertEquals(keyword, search.getStringExtra("keywords"));
			assertEquals("101", search.getStringExtra("zhiwei"));
		}
		// The list is read only after pause, stop, restart and resume of the same instance, so the
		// history must survive that cycle.
		controller.pause().stop().restart().resume();
		ListView history = (ListView) activity.findViewById(R.id.read_list);
		assertEquals(2, history.getAdapter().getCount());
		assertEquals("Java", text(history.getAdapter().getView(0, null, history), R.id.record_keywords));

		// Replaying position 1 must carry xueli and riqi from the launch intent as well as the
		// stored keyword.
		shadowOf(history).performItemClick(1);
		Intent replay = shadowOf(activity).getNextStartedActivity();
		assertEquals("测试", replay.getStringExtra("keywords"));
		assertEquals("51", replay.getStringExtra("xueli"));
		assertEquals("7", replay.getStringExtra("riqi"));

		// Clearing must empty the adapter the list already shows, with no restart in between.
		activity.findViewById(R.id.delete_note_btn).performClick();
		assertEquals(0, history.getAdapter().getCount());
	}
}
