/*
 * Tests SettingActivity with the installed versionName set through the Robolectric package
 * manager. Each settings row must start its own screen, and the about screen must load
 * Api.ABOUT_US. Version detection either toasts that the app is current, or offers a popup whose
 * update button queues a download. After that, a download-complete broadcast must end in a failed
 * package check.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

public class SettingActivityTest extends AppTest {

	private SettingActivity setting(String versionName) {
		Context app = RuntimeEnvironment.getApplication();
		// The version is changed on the package info before the activity is built, so it is the
		// one shown and compared.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void rowsOpenTheirScreensAndAboutLoadsThePage() {
		SettingActivity setting = setting("1.0");
		assertEquals("1.0", text(setting, R.id.version_code));
		setting.findViewById(R.id.setting_binding).performClick();
		Intent verify = shadowOf(setting).getNextStartedActivity();
		assertEquals(MobileVerificationActivity.class.getName(), verify.getComponent().getClassName());
		// Only the binding row passes an extra, flag 1; the other rows are checked by the class
		// they start.
		assertEquals(1, verify.getIntExtra("flag", 0));
		setting.findViewById(R.id.setting_message).performClick();
		assertEquals(MessageSettingActivity.class.getName(), started(setting));
		setting.findViewById(R.id.setting_revisepassword).performClick();
		assertEquals(ChangePasswordActivity.class.getName(), started(setting));
		setting.findViewById(R.id.setting_about).performClick();
		assertEquals(AboutUsActivity.class.getName(), started(setting));

		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals(Api.ABOUT_US, shadowOf((android.webkit.WebView) about.findViewById(R.id.about_ours)).getLastLoadedUrl());
	}

	@Test
	public void sameVersionIsLatest() {
		// The server offers 1.1 in both version tests: it equals the installed 1.1 here and is
		// newer than 1.0 in the next test.
		SettingActivity setting = setting("1.1");
		setting.findViewById(R.id.setting_versiondetected).performClick();
		waitForToast("已是最新版本");
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() {
		SettingActivity setting = setting("1.0");
		setting.findViewById(R.id.setting_versiondetected).performClick();
		// The popup appears only once the version reply is handled, so the test waits for it
		// before reading its texts.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("最新版本：1.1", text(pop.getContentView(), R.id.new_version_text));
		assertEquals("当前版本：1.0", text(pop.getContentView(), R.id.old_version_text));
		// 弹窗够宽：版本两行和两个按钮的字各占一行
		for (int id : new int[] { R.id.new_version_text, R.id.old_version_text, R.id.finis_btn, R.id.uodate_veersion_btn })
			assertEquals(1, ((TextView) pop.getContentView().findViewById(id)).getLineCount());

		pop.getContentView().findViewById(R.id.uodate_veersion_btn).performClick();
		// The shadow DownloadManager records queued requests, and the single request must be for
		// Api.BASE_URI plus the apk name for 1.1.
		ShadowDownloadManager downloads = shadowOf((DownloadManager) setting.getSystemService(Context.DOWNLOAD_SERVICE));
		waitFor(() -> downloads.getRequestCount() == 1);
		String url = shadowOf(downloads.getRequest(0)).getUri().toString();
		assertEquals(Api.BASE_URI + "apk/zkqyapp-1.1.apk", url);

		// 下载完成后进入安装：包未下载到，校验不过
		setting.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		waitForToast("安装包校验失败");
	}
}
