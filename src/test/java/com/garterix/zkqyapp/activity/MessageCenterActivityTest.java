/*
 * Tests how pushed messages are handled. push() hands a broadcast to every receiver the manifest
 * registers for the push action and returns the notification that results. The tests check which
 * screen each notification opens, what the message centre lists afterwards and what the meiri
 * preferences keep. They also check that a type switched off in iftuisong produces no
 * notification.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessageCenterActivityTest extends AppTest {

	/**
	 * 推送服务发来一条消息，返回随后显示的通知（没有则为null）。Robolectric 不把广播送给清单里的
	 * 接收者，这里按清单找到接收者并交给它，如系统所做。
	 */
	private static Notification push(String title, String content) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("title", title).putExtra("content", content);
		// Each matching receiver class is created by reflection with its no-argument constructor
		// and called directly on the test thread.
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, intent);
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is read under id 0. cancelAll then empties the manager, so a null
		// result from the next push means that push posted nothing.
		Notification n = shadowOf(nm).getNotification(0);
		nm.cancelAll();
		return n;
	}

	/**
	 * The target screen is the component of the intent saved inside the notification's content
	 * PendingIntent.
	 */
	private static String target(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	/**
	 * Takes the fragment for page i from the pager adapter and finds its list_view in that
	 * fragment's view.
	 */
	private static ListView tab(MessageCenterActivity a, int i) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.id_page_vp);
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.list_view);
	}

	/**
	 * Row is a child index, which equals the data position only while the list is at its top.
	 */
	private static String text(ListView list, int row, int id) {
		return text(list.getChildAt(row), id);
	}

	// 匹配推荐、其他：存入数据库，通知和主界面的“消息”都打开消息中心，两页列出存下的内容
	@Test
	public void talentsAndOtherMessagesReachTheMessageCentre() throws Exception {
		// The talent push carries a JSON list whose one entry becomes the single row on page 0;
		// its sex and time arrive in longer forms than the row shows.
		assertEquals(MessageCenterActivity.class.getName(), target(push("匹配推荐",
				"{\"list\":[{\"ACC200\":\"6101000001\",\"AAC003\":\"张伟\",\"AAC004N\":\"男性\",\"ACB223N\":\"26岁\",\"AAC011N\":\"本科\",\"BCC20C\":\"Java开发工程师\",\"CCPR03\":\"2015-06-01 09:30:00\"}]}")));
		assertEquals(MessageCenterActivity.class.getName(), target(push("其他",
				"{\"time\":\"2015-06-02\",\"text\":\"平台将于周六凌晨维护\"}")));
		// The main screen's message button is checked on its own. The centre is then built
		// separately and reads what the two pushes stored.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mssage_but).performClick();
		assertEquals(MessageCenterActivity.class.getName(), started(main));

		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		ListView talents = tab(centre, 0);
		assertEquals(1, talents.getCount());
		assertEquals("张伟", text(talents, 0, R.id.person_name));
		// 男性 is shown as 男, and the timestamp 2015-06-01 09:30:00 is shown as its date part only.
		assertEquals("男", text(talents, 0, R.id.sex));
		assertEquals("本科", text(talents, 0, R.id.degree));
		assertEquals("2015-06-01", text(talents, 0, R.id.apply_time));
		centre.findViewById(R.id.id_tab_elses).performClick();
		ListView elses = tab(centre, 1);
		assertEquals(1, elses.getCount());
		// The other message row shows the time field carried in its JSON, 2015-06-02.
		assertEquals("2015-06-02", text(elses, 0, R.id.capture_time));
		assertEquals("平台将于周六凌晨维护", text(elses, 0, R.id.capture_result_text));
	}

	// 招聘会、职位申请：消息存在 meiri，通知打开招聘会、收到的简历；关掉的类型不通知
	@Test
	public void fairAndApplicationPushesOpenTheirScreensUnlessSwitchedOff() throws Exception {
		SharedPreferences meiri = RuntimeEnvironment.getApplication().getSharedPreferences("meiri", Context.MODE_PRIVATE);
		String fair = "{\"zph\":\"6月18日南宁人才市场专场招聘会\"}";
		// A fair push shows its zph text in the notification and stores the raw JSON under context
		// in meiri. The application push then overwrites that same key.
		Notification n = push("招聘会", fair);
		assertEquals(RecruitmentActivity.class.getName(), target(n));
		assertEquals("6月18日南宁人才市场专场招聘会", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(fair, meiri.getString("context", null));
		assertEquals(ReceivedResumeActivity.class.getName(), target(push("职位申请", "{\"AAC003\":\"李娜\"}")));
		assertEquals("{\"AAC003\":\"李娜\"}", meiri.getString("context", null));

		RuntimeEnvironment.getApplication().getSharedPreferences("iftuisong", Context.MODE_PRIVATE).edit().putBoolean("ZHAOPINHUI", false).commit();
		// With ZHAOPINHUI false in iftuisong, the fair push posts nothing and leaves meiri
		// unchanged, so context still holds the application message.
		assertNull(push("招聘会", "{\"zph\":\"7月招聘会\"}"));
		assertEquals("{\"AAC003\":\"李娜\"}", meiri.getString("context", null));
	}
}
