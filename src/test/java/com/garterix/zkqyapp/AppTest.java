package com.garterix.zkqyapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.LoginActivity;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * Host of the tests: the stub server runs in this JVM, the device has an IMEI, and Volley's
 * replies are awaited by idling the main looper. All tests share one sandbox (one graphics mode),
 * so that the server and its state exist once in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	@Before
	public void giveImei() {
		Context app = RuntimeEnvironment.getApplication();
		// Set before every test, because Robolectric resets shadow state between tests.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
	}

	/** Idles the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		// Uses a wall-clock deadline because Volley replies come from network threads, not from
		// the looper's clock.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idles first, so a condition already met by queued tasks returns without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The short sleep lets Volley's threads post their reply to the main looper before
				// the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void waitForToast(String text) {
		// Only the latest toast is compared. If the same text was already the latest, this returns
		// at once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Prefs "denglu" (what a login stores), with the given keys and values put in first. */
	public static SharedPreferences denglu(String... keysAndValues) {
		SharedPreferences denglu = RuntimeEnvironment.getApplication().getSharedPreferences("denglu", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = denglu.edit();
		// Arguments go in key/value pairs, and an odd count throws on the last key. With no
		// arguments nothing is written. commit is synchronous, so a screen opened next sees the
		// values.
		for (int i = 0; i < keysAndValues.length; i += 2)
			edit.putString(keysAndValues[i], keysAndValues[i + 1]);
		edit.commit();
		return denglu;
	}

	/** Types the account into a new login screen and clicks 登录. */
	public static LoginActivity login(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_username, user);
		type(login, R.id.edit_password, password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The class name of the screen the activity started last. */
	public static String started(Activity activity) {
		// Each call takes the next queued intent, so a second call sees the following one. It
		// throws if nothing was started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Clicks the row, lets choose pick in the picker it starts for a result, hands the pick back. */
	public static void pick(Activity host, int row, Class<? extends Activity> type, Consumer<Activity> choose) {
		host.findViewById(row).performClick();
		// The picker is built from the intent the host sent, so it gets the same extras.
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(type, intent).setup().get();
		choose.accept(picker);
		// Starting for a result also queues a plain started intent. It is dropped here so a later
		// started() sees the host's next screen.
		shadowOf(host).getNextStartedActivity();
		// The result is handed back with the same intent object the host used to start the picker.
		shadowOf(host).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	/** The same with a one-list picker: picks its list's row at position. */
	public static void pick(Activity host, int row, Class<? extends Activity> type, int position) {
		pick(host, row, type, p -> shadowOf((ListView) p.findViewById(R.id.listview)).performItemClick(position));
	}

	/** Scrolls the list to its end, pulls up (PullRefreshView loads more) and waits for it to have rows rows. */
	public static void pullUp(Activity activity, ListView list, int rows) {
		// Pulling up only loads more at the end of the list, so the last row must be laid out
		// first.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		long t = SystemClock.uptimeMillis();
		View decor = activity.getWindow().getDecorView();
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		// Ten moves of 38 px drag from y 400 to 20, a 380 px pull upward; the UP at 20 ends it.
		for (int i = 1; i <= 10; i++)
			decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 - 38 * i, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 20, 0));
		// If a page brings a different count, this times out after 10 s.
		waitFor(() -> list.getCount() == rows);
	}
}
