/*
 * Robolectric tests for company registration, licence upload and the first login. fill builds
 * RegisterActivity, types the fields and ticks the agreement. It picks the first licence type and
 * sets both dates, relative to today, through pickDate. The tests press register and follow the
 * chain of started activities, taking each intent with next. A MediaScanner provider is registered
 * under the MediaStore authority before each test. Side effects on the server, such as the stored
 * licence picture and the account's password, are read back from StubServer.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.net.Api;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class RegisterActivityTest extends AppTest {

	/** The device's media scanner, which a camera intent with a file uri asks (targets before R). */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Only call does any work: it wraps arg as a file Uri under Intent.EXTRA_STREAM, while the
		 * other methods return null or 0 and onCreate returns true.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void mediaScanner() {
		// Registering before each test puts the provider at MediaStore.AUTHORITY, so a resolver
		// call to that authority reaches MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/** Fills the form: the licence type through its picker, the dates through the date dialog. */
	private RegisterActivity fill(String name, String licence, String mobile, int startInDays, int endInDays) {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.edit_company_name, name);
		type(reg, R.id.edit_license_number, licence);
		type(reg, R.id.edit_phone_number, mobile);
		((CheckBox) reg.findViewById(R.id.register_select_chk)).setChecked(true);
		// Row 0 of SelectUctTypeActivity is the licence type asserted in the first test.
		pick(reg, R.id.rel_license_type, SelectUctTypeActivity.class, 0);
		pickDate(reg, R.id.rel_start_time, startInDays);
		pickDate(reg, R.id.rel_end_time, endInDays);
		return reg;
	}

	private void pickDate(RegisterActivity reg, int row, int inDays) {
		reg.findViewById(row).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The date is today plus inDays, so -1 picks yesterday and 365 a year ahead;
		// Calendar.MONTH is already 0-based, as updateDate expects.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, inDays);
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	private static Intent next(Activity activity) {
		// Asserting non-null gives a plain failure when no activity was started;
		// getNextStartedActivity also removes the intent from the queue.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	@Test
	public void registerUploadLicenceAndLogIn() throws Exception {
		// The start date is today (0 days) and the end date is 365 days ahead.
		RegisterActivity reg = fill("南宁新创科技有限公司", "91450100MA5KNEW001", "13700137003", 0, 365);
		assertEquals("营业执照", text(reg, R.id.register_license_type));
		reg.findViewById(R.id.register_button).performClick();
		waitFor(reg::isFinishing);

		// the server still needs the licence picture: UploadCardActivity, mark "1"
		Intent up = next(reg);
		assertEquals(UploadCardActivity.class.getName(), up.getComponent().getClassName());
		assertEquals("1", up.getStringExtra("mark"));
		UploadCardActivity upload = Robolectric.buildActivity(UploadCardActivity.class, up).setup().get();
		assertEquals("公司名称：南宁新创科技有限公司", text(upload, R.id.title));

		// the camera writes its photo where the intent says
		upload.findViewById(R.id.upload_pic).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The path comes from the EXTRA_OUTPUT Uri. The test makes its folder, writes a 60 by 40
		// JPEG there and returns RESULT_OK with no data, as a camera given EXTRA_OUTPUT does.
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);

		// preview: each tap turns the picture a further 90 degrees
		ShadowActivity.IntentForResult preview = shadowOf(upload).getNextStartedActivityForResult();
		PicresultActivity pic = Robolectric.buildActivity(PicresultActivity.class, preview.intent).setup().get();
		ImageView iv = (ImageView) pic.findViewById(R.id.picresult_iv);
		pic.findViewById(R.id.btn_picresult_roate).performClick();
		// Rotation swaps width and height: the 60 by 40 picture is 40 wide after one tap and 60
		// wide again after two.
		assertEquals(40, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
		pic.findViewById(R.id.btn_picresult_roate).performClick();
		assertEquals(60, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
		pic.findViewById(R.id.btn_pic_certain).performClick();
		// The result's DATA extra is a list holding one path; that result intent goes back to
		// UploadCardActivity as the preview's reply.
		assertEquals(1, ((ArrayList<?>) shadowOf(pic).getResultIntent().getExtras().getSerializable("DATA")).size());
		shadowOf(upload).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(pic).getResultIntent());
		photo.delete();

		upload.findViewById(R.id.upload_but).performClick();
		// The upload is asynchronous, so the test peeks until DialogActivity is queued; stored
		// bytes starting 0xFF 0xD8, the JPEG start-of-image marker, show a JPEG reached the
		// server.
		waitFor(() -> DialogActivity.class.getName()
				.equals(shadowOf(upload).peekNextStartedActivity().getComponent().getClassName()));
		byte[] stored = StubServer.licencePicture("91450100MA5KNEW001");
		assertEquals((byte) 0xFF, stored[0]);
		assertEquals((byte) 0xD8, stored[1]);

		// DialogActivity mark "0" offers to log in with the account the server gave
		Intent ask = next(upload);
		assertEquals("0", ask.getStringExtra("mark"));
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, ask).setup().get();
		dialog.findViewById(R.id.but_ok).performClick();
		// Pressing but_ok on mark "0" finishes the upload screen and starts LoginActivity with the
		// fields filled in; the password shown must match the one StubServer holds for that
		// username.
		assertTrue(upload.isFinishing());
		Intent toLogin = next(dialog);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		assertEquals(StubServer.password(text(login, R.id.edit_username)), text(login, R.id.edit_password));
		login.findViewById(R.id.login_button).performClick();
		waitFor(login::isFinishing);
		// The login finishes into MainActivity and stores CAOA07 as "0".
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		assertEquals("0", denglu().getString("CAOA07", ""));
	}

	@Test
	public void uncertifiedCompanyUploadsFromDialog() throws Exception {
		// DialogActivity with mark "2" and the company's qyname and zzhm goes straight to
		// UploadCardActivity with mark "2", without the registration form.
		Intent intent = new Intent().putExtra("mark", "2").putExtra("hint", "去认证")
				.putExtra("qyname", "绿苗商贸有限公司").putExtra("zzhm", "91450103MA5KYYYY02");
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
		dialog.findViewById(R.id.but_ok).performClick();
		Intent up = next(dialog);
		assertEquals("2", up.getStringExtra("mark"));
		UploadCardActivity upload = Robolectric.buildActivity(UploadCardActivity.class, up).setup().get();

		upload.findViewById(R.id.upload_but).performClick();
		// Pressing upload before any photo is taken only shows a toast.
		assertEquals("请先拍摄营业执照照片", ShadowToast.getTextOfLatestToast());

		upload.findViewById(R.id.upload_pic).performClick();
		Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
		// Here the camera reply carries no file; the preview's reply points at card.jpg in the
		// cache dir, so that file is what gets uploaded, and its length must match the stored
		// bytes.
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		Intent preview = shadowOf(upload).getNextStartedActivityForResult().intent;
		File saved = new File(upload.getCacheDir(), "card.jpg");
		FileOutputStream out = new FileOutputStream(saved);
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(saved.getPath());
		shadowOf(upload).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("DATA", paths));
		upload.findViewById(R.id.upload_but).performClick();
		// With mark "2", a finished upload closes the screen with a toast.
		waitFor(upload::isFinishing);
		assertEquals("证件上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
		assertEquals(saved.length(), StubServer.licencePicture("91450103MA5KYYYY02").length);
	}

	@Test
	public void duplicateLicenceIsRefused() {
		// This licence number is already registered, so the server refuses it and the form stays
		// open.
		RegisterActivity reg = fill("华信科技", "91450100MA5KXXXX01", "13700137004", 1, 30);
		reg.findViewById(R.id.register_button).performClick();
		waitForToast("此单位已经被注册！");
		assertTrue(!reg.isFinishing());
	}

	@Test
	public void ownChecksSendNothing() {
		// a start date before today is not taken
		RegisterActivity reg = fill("南宁某公司", "91450100MA5KNEW009", "12345", -1, 30);
		// The past start date is not taken, so the field stays blank and register stops at the
		// start date check.
		assertEquals("", text(reg, R.id.register_start_time));
		reg.findViewById(R.id.register_button).performClick();
		assertEquals("请选择起始日期！", ShadowToast.getTextOfLatestToast());
		// an end before the start is not taken
		pickDate(reg, R.id.rel_start_time, 10);
		// An end date 5 days out after a start date 10 days out is refused with a toast; register
		// then gets to the mobile check, which "12345" fails.
		pickDate(reg, R.id.rel_end_time, 5);
		assertEquals("开始时间要小于结束时间", ShadowToast.getTextOfLatestToast());
		reg.findViewById(R.id.register_button).performClick();
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		((CheckBox) reg.findViewById(R.id.register_select_chk)).setChecked(false);
		// Unticking the agreement gives its own toast; none of these refusals started an activity.
		reg.findViewById(R.id.register_button).performClick();
		assertEquals("勾选同意后才能注册哦", ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		assertNull(shadowOf(reg).getNextStartedActivity());

		// the notice opens the page the server serves
		reg.findViewById(R.id.register_notice).performClick();
		RegisterNoticeActivity notice = Robolectric.buildActivity(RegisterNoticeActivity.class,
				shadowOf(reg).getNextStartedActivity()).setup().get();
		// The notice screen loads Api.REGISTER_NOTICE into its WebView.
		assertEquals(Api.REGISTER_NOTICE,
				shadowOf((WebView) notice.findViewById(R.id.register_notice)).getLastLoadedUrl());
	}
}
