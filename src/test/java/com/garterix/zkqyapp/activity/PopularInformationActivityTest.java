package com.garterix.zkqyapp.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.StubServer;

public class PopularInformationActivityTest extends AppTest {

	private static ListView tab(PopularInformationActivity a, int i) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.id_page_vp);
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.read_list);
	}

	private static String title(ListView list, int row) {
		View v = list.getChildAt(row - list.getFirstVisiblePosition());
		return ((TextView) v.findViewById(R.id.news_title_name)).getText().toString();
	}

	@Test
	public void oneOpenFillsTheThreeTabs() {
		PopularInformationActivity a = Robolectric.buildActivity(PopularInformationActivity.class).setup().get();
		ListView one = tab(a, 0), two = tab(a, 1);
		waitFor(() -> one.getCount() > 0 && two.getCount() > 0);
		// 第一页：政策法规的第一页；第二页：由广播得到的行业动态
		assertEquals(10, one.getCount());
		assertEquals("关于做好2015年高校毕业生就业工作的通知", title(one, 0));
		assertEquals("做好毕业生就业服务的十项措施",
				((TextView) one.getChildAt(0).findViewById(R.id.news_describe_name)).getText().toString());
		assertEquals(2, two.getCount());
		assertEquals("上半年全市招聘需求增长一成", title(two, 0));

		// 第三页自己加载类型 9、10、19
		a.findViewById(R.id.id_information_three).performClick();
		ListView three = tab(a, 2);
		waitFor(() -> three.getCount() > 0);
		assertEquals(4, three.getCount());
		assertEquals("制造业一线工人工资走势", title(three, 3));
	}

	@Test
	public void pullUpLoadsTheNextPage() {
		PopularInformationActivity a = Robolectric.buildActivity(PopularInformationActivity.class).setup().get();
		ListView one = tab(a, 0);
		waitFor(() -> one.getCount() == 10);
		one.setSelection(9);
		waitFor(() -> one.getLastVisiblePosition() == 9);
		long t = SystemClock.uptimeMillis();
		View decor = a.getWindow().getDecorView();
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int i = 1; i <= 10; i++) {
			decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 - 38 * i, 0));
		}
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 20, 0));
		waitFor(() -> one.getCount() == 11);
		one.setSelection(10);
		waitFor(() -> one.getLastVisiblePosition() == 10);
		assertEquals("工作时间与休息休假规定", title(one, 10));
	}

	@Test
	public void rowOpensItsArticle() throws Exception {
		PopularInformationActivity a = Robolectric.buildActivity(PopularInformationActivity.class).setup().get();
		ListView one = tab(a, 0);
		waitFor(() -> one.getCount() > 0);
		one.performItemClick(one.getChildAt(1), 1, 1);
		Intent intent = shadowOf(a).getNextStartedActivity();
		NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
		String url = StubServer.BASE + "page/news.html?id=6002&showType=mobile";
		assertEquals(url, shadowOf((WebView) details.findViewById(R.id.news_details)).getLastLoadedUrl());
		assertEquals("就业促进法实施要点解读", ((TextView) details.findViewById(R.id.top_text)).getText().toString());
		assertTrue(new String(new URL(url).openStream().readAllBytes(), UTF_8).contains("就业促进法实施要点解读"));
	}
}
