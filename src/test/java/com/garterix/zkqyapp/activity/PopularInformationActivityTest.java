/*
 * Tests the three-tab news screen against the stub server. It covers what each tab lists after
 * opening, paging by pulling up, opening an article, recovering after failed loads while the stub
 * is offline, and leaving before the replies arrive. The tab and title helpers read list rows
 * through the pager's fragment adapter. The static StubServer.offline flag is restored in a
 * finally block so that later tests see a working server.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

public class PopularInformationActivityTest extends AppTest {

	/**
	 * Reads the list of tab i from the fragment the pager adapter returns for that position.
	 */
	private static ListView tab(PopularInformationActivity a, int i) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.id_page_vp);
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.read_list);
	}

	private static String title(ListView list, int row) {
		// Only visible rows have children, so a data position becomes a child index by subtracting
		// the first visible position; the row must be on screen.
		return text(list.getChildAt(row - list.getFirstVisiblePosition()), R.id.news_title_name);
	}

	@Test
	public void oneOpenFillsTheThreeTabs() {
		PopularInformationActivity a = Robolectric.buildActivity(PopularInformationActivity.class).setup().get();
		ListView one = tab(a, 0), two = tab(a, 1);
		// Tabs one and two are filled by separate replies, so both counts are awaited before
		// anything is checked.
		waitFor(() -> one.getCount() > 0 && two.getCount() > 0);
		// 第一页：政策法规的第一页；第二页：由广播得到的行业动态
		assertEquals(10, one.getCount());
		assertEquals("关于做好2015年高校毕业生就业工作的通知", title(one, 0));
		assertEquals("做好毕业生就业服务的十项措施", text(one.getChildAt(0), R.id.news_describe_name));
		assertEquals(2, two.getCount());
		assertEquals("上半年全市招聘需求增长一成", title(two, 0));

		// 第三页：自己加载的类型 9、10、19，或第一页广播的类型 19，后到的为准
		a.findViewById(R.id.id_information_three).performClick();
		ListView three = tab(a, 2);
		waitFor(() -> three.getCount() > 0);
		assertEquals("2015年软件行业薪酬调查", title(three, 0));
	}

	@Test
	public void pullUpLoadsTheNextPageAndKeepsItAfterTabThree() {
		PopularInformationActivity a = Robolectric.buildActivity(PopularInformationActivity.class).setup().get();
		ListView one = tab(a, 0);
		waitFor(() -> one.getCount() == 10);
		// The last argument is the row count expected after the pull: 10 rows from page one plus 1
		// from page two make 11.
		pullUp(a, one, 11);
		// 去第三页再回来：第一页不重新加载
		ViewPager pager = (ViewPager) a.findViewById(R.id.id_page_vp);
		for (int t : new int[] { R.id.id_information_three, R.id.id_information_one }) {
			a.findViewById(t).performClick();
			for (int frame = 0; frame < 20; frame++) { // 平滑翻页在绘制时推进，走完才换页
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				// computeScroll is called by hand because nothing draws in the test. Twenty frames
				// of 50 ms give the scroll a full second to complete.
				pager.computeScroll();
			}
		}
		ListView back = tab(a, 0);
		waitFor(() -> back.getCount() > 0);
		// The count is still 11 after visiting tab three, which shows tab one kept its pulled page
		// instead of loading page one again.
		assertEquals(11, back.getCount());
		// Row 10 is the pulled-in row. It is scrolled into view first because title reads only
		// visible children.
		one.setSelection(10);
		waitFor(() -> one.getLastVisiblePosition() == 10);
		assertEquals("工作时间与休息休假规定", title(one, 10));
	}

	@Test
	public void rowOpensItsArticle() {
		PopularInformationActivity a = Robolectric.buildActivity(PopularInformationActivity.class).setup().get();
		ListView one = tab(a, 0);
		waitFor(() -> one.getCount() > 0);
		// Clicks data row 1 through child 1, which works because the list is at its top. The
		// intent this starts is used to build the details screen.
		one.performItemClick(one.getChildAt(1), 1, 1);
		Intent intent = shadowOf(a).getNextStartedActivity();
		NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
		// The details screen loads the news URL built from StubServer.BASE with article id 6002
		// and the mobile display type, and it shows the article title in its header.
		assertEquals(StubServer.BASE + "page/news.html?id=6002&showType=mobile",
				shadowOf((WebView) details.findViewById(R.id.news_details)).getLastLoadedUrl());
		assertEquals("就业促进法实施要点解读", text(details, R.id.top_text));
	}

	@Test
	public void aFailedPullUpCanBeRetried() {
		// A load is judged finished when none of the dialogs shown so far is still showing.
		BooleanSupplier loaded = () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
		PopularInformationActivity a;
		ViewPager pager;
		StubServer.offline = true;
		try {
			a = Robolectric.buildActivity(PopularInformationActivity.class).setup().get();
			pager = (ViewPager) a.findViewById(R.id.id_page_vp);
			waitFor(loaded);
			// While offline, each tab is shown without animation and pulled up expecting 0 rows.
			// After the failure, the footer, which is the third child of the list's parent, must
			// have height 0 so that another pull is possible.
			for (int i = 0; i < 3; i++) {
				pager.setCurrentItem(i, false);
				ListView list = tab(a, i);
				pullUp(a, list, 0);
				waitFor(loaded);
				// 加载失败后底部收起，可以再拉
				assertEquals(0, ((ViewGroup) list.getParent()).getChildAt(2).getLayoutParams().height);
			}
		} finally {
			// Resetting the static flag in finally keeps a failed assertion from leaving the stub
			// offline for the tests that follow.
			StubServer.offline = false;
		}
		// 首次加载失败，再拉得到第二页
		pager.setCurrentItem(0, false);
		// Tab one has no rows after its failed first load. The retry pull brings in page two's
		// single row, so the expected count is 1.
		pullUp(a, tab(a, 0), 1);
	}

	@Test
	public void leavingBeforeTheRepliesKeepsNoReceiverAndNoReply() {
		// Setup and destroy both run while this thread holds the StubServer monitor, which is what
		// holds the replies back until after the activity is gone.
		synchronized (StubServer.class) { // 服务器答得慢：离开之后回复才到
			Robolectric.buildActivity(PopularInformationActivity.class).setup().destroy();
		}
		// After destroy, no receiver may remain registered for the news broadcast the screen
		// listens to.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.chaorui.getnews")));
		// Two seconds of real time then pass, so the late replies reach the destroyed activity;
		// the test passes only if nothing they trigger throws.
		long end = System.currentTimeMillis() + 2000; // 等回复到达
		waitFor(() -> System.currentTimeMillis() > end);
	}
}
