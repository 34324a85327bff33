/*
 * Checks the 企业中心 tab of MainActivity. Values seeded into the denglu preferences become the
 * company name, four counts and the logo loaded from weburl. A "datachanges" broadcast makes the
 * tab read the counts again, and each row and the logo start their own screen.
 */
package com.garterix.zkqyapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.activity.ApplyRecordActivity;
import com.garterix.zkqyapp.activity.CollectRecordActivity;
import com.garterix.zkqyapp.activity.EditEnterpriseInfActivity;
import com.garterix.zkqyapp.activity.MainActivity;
import com.garterix.zkqyapp.activity.ReceivedResumeActivity;
import com.garterix.zkqyapp.activity.ScheduledRecruitmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.StubServer;

public class EnterpriseCenterFragmentTest extends AppTest {

	/** The main screen turned to its third tab, 企业中心. */
	private static MainActivity centre() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.id_tab_contacts_ll).performClick();
		// no_pic appears once the tab's layout is in place, so its presence marks the tab as
		// ready.
		waitFor(() -> main.findViewById(R.id.no_pic) != null);
		return main;
	}

	@Test
	public void showsNameLogoAndCountsAndRereadsThemOnDatachanges() {
		// hxkj's name and logo as its login leaves them; counts of the test's own, an empty and a zero one among them
		SharedPreferences denglu = denglu("AAB004", "华信科技有限公司", "CCMU15", "hxkj.png",
				"weburl", StubServer.BASE + "pic/hxkj.png", "ZWSQ", "4", "rrcount", "", "yqcount", "0", "BOOTH", "1");
		MainActivity main = centre();
		assertEquals("华信科技有限公司", text(main, R.id.no_pic));
		// A count shows as the number plus 条. The empty rrcount and the zero yqcount both show 无.
		assertEquals("4条", text(main, R.id.resume_num));
		assertEquals("无", text(main, R.id.collection_num));
		assertEquals("无", text(main, R.id.apply_num));
		assertEquals("1条", text(main, R.id.recruitment_num));
		// the logo the server gives (a green square) replaces the grey-blue placeholder
		ImageView logo = (ImageView) main.findViewById(R.id.cover_user_photo);
		// The test samples pixel (32,32) of the bitmap. A drawable that is not a bitmap counts as
		// 0 and fails the green-over-blue test, so the wait goes on.
		waitFor(() -> {
			// ImageLoader hands its replies over in batches 100 ms apart
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Drawable d = logo.getDrawable();
			int px = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(32, 32) : 0;
			return Color.green(px) > Color.blue(px);
		});

		// commit writes synchronously, so the broadcast that follows sees 3, 2 and 0. BOOTH 0 must
		// turn from 1条 into 无.
		denglu.edit().putString("rrcount", "3").putString("yqcount", "2").putString("BOOTH", "0").commit();
		// The test waits on collection_num alone and then checks the other two, so one refresh
		// must update all the counts.
		main.sendBroadcast(new Intent("datachanges"));
		waitFor(() -> "3条".equals(text(main, R.id.collection_num)));
		assertEquals("2条", text(main, R.id.apply_num));
		assertEquals("无", text(main, R.id.recruitment_num));
	}

	@Test
	public void eachRowOpensItsScreen() {
		MainActivity main = centre();
		int[] rows = { R.id.cover_user_photo, R.id.relative_apply_record, R.id.relative_collection_record,
				R.id.relative_received_resume, R.id.relative_scheduled_recruitment };
		Class<?>[] screens = { EditEnterpriseInfActivity.class, ApplyRecordActivity.class, CollectRecordActivity.class,
				ReceivedResumeActivity.class, ScheduledRecruitmentActivity.class };
		// Each click is checked against the screen at the same index, one at a time.
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), started(main));
		}
		ViewGroup invitations = (ViewGroup) main.findViewById(R.id.relative_apply_record);
		// The apply record row's first child carries the label 邀请记录.
		assertEquals("邀请记录", ((TextView) invitations.getChildAt(0)).getText().toString());
	}
}
