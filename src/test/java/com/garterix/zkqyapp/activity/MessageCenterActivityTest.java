package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.database.DatabaseUtils;
import com.garterix.zkqyapp.json.PullUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessageCenterActivityTest extends AppTest {

	private static ListView tab(MessageCenterActivity a, int i) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.id_page_vp);
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.list_view);
	}

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void mainOpensTheCentreWithTalentsAndOtherMessages() {
		new DatabaseUtils<Object>(RuntimeEnvironment.getApplication(), "tab_talents", null, null).insertRenCai(PullUtil.getRenCai(
				"{\"list\":[{\"ACC200\":\"6101000001\",\"AAC003\":\"张伟\",\"AAC004N\":\"男性\",\"ACB223N\":\"26岁\",\"AAC011N\":\"本科\",\"BCC20C\":\"Java开发工程师\",\"CCPR03\":\"2015-06-01 09:30:00\"}]}"));
		new DatabaseUtils<Object>(RuntimeEnvironment.getApplication(), "tab_else", null, null).insertElse(PullUtil.getElse(
				"{\"time\":\"2015-06-02\",\"text\":\"平台将于周六凌晨维护\"}"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mssage_but).performClick();
		assertEquals(MessageCenterActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		ListView talents = tab(centre, 0);
		assertEquals(1, talents.getCount());
		assertEquals("张伟", text(talents, 0, R.id.person_name));
		assertEquals("男", text(talents, 0, R.id.sex));
		assertEquals("本科", text(talents, 0, R.id.degree));
		assertEquals("2015-06-01", text(talents, 0, R.id.apply_time));
		centre.findViewById(R.id.id_tab_elses).performClick();
		ListView elses = tab(centre, 1);
		assertEquals(1, elses.getCount());
		assertEquals("2015-06-02", text(elses, 0, R.id.capture_time));
		assertEquals("平台将于周六凌晨维护", text(elses, 0, R.id.capture_result_text));
	}
}
