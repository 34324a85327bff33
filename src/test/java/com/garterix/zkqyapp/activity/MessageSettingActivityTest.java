/*
 * Checks that clicking two push-type checkboxes writes false under ZHAOPINHUI and QITA in the
 * iftuisong preferences right away. It also checks that a freshly built settings screen reads the
 * boxes back, with the two untouched boxes still ticked.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageSettingActivityTest extends AppTest {

	private static CheckBox box(MessageSettingActivity activity, int id) {
		return (CheckBox) activity.findViewById(id);
	}

	@Test
	public void choicesAreKept() {
		MessageSettingActivity setting = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		assertTrue(box(setting, R.id.recruitment).isChecked());
		// performClick toggles each box. The preferences are read straight after with no save
		// step, so each click must persist on its own.
		box(setting, R.id.recruitment).performClick();
		box(setting, R.id.elses).performClick();

		SharedPreferences tuisong = setting.getSharedPreferences("iftuisong", Context.MODE_PRIVATE);
		// The reads default to true, so these asserts fail if a key was never written.
		assertEquals(false, tuisong.getBoolean("ZHAOPINHUI", true));
		assertEquals(false, tuisong.getBoolean("QITA", true));
		setting = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		assertTrue(box(setting, R.id.received_resume).isChecked());
		assertFalse(box(setting, R.id.recruitment).isChecked());
		assertTrue(box(setting, R.id.rencai_pipei).isChecked());
		assertFalse(box(setting, R.id.elses).isChecked());
	}
}
