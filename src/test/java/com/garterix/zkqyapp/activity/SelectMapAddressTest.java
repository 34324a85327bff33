/*
 * Checks SelectMapAddress end to end against StubServer. Once the 'no' entry of the 'location'
 * preferences reads "no", the map must sit at a fixed centre. A tap moves the marker there and
 * recentres the map, and saving posts the point and turns that entry to "yes". A second activity
 * must then read the saved point back and show it at its stored zoom. The marker is read from the
 * private mMarker field by reflection.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

public class SelectMapAddressTest extends AppTest {

	// seed company dtcs, whose point only this test writes
	private static final String MID = "8801000109";

	/**
	 * Returns null until the activity has placed a marker, which the wait on the second activity
	 * relies on.
	 */
	private static Marker marker(SelectMapAddress map) {
		return ReflectionHelpers.getField(map, "mMarker");
	}

	@Test
	public void tapPlacesTheMarkerSavingStoresItAndReopeningShowsIt() {
		SharedPreferences location = RuntimeEnvironment.getApplication().getSharedPreferences("location", Context.MODE_PRIVATE);
		denglu("CCMU01", MID);
		SelectMapAddress first = Robolectric.buildActivity(SelectMapAddress.class).setup().get();
		// Waiting for the entry to read "no" orders the centre assertions after the activity's
		// first load has settled.
		waitFor(() -> "no".equals(location.getString("no", null)));
		MapView view = first.findViewById(R.id.bmapView);
		MapStatus status = view.getMap().getMapStatus();
		assertEquals(33.621616, status.target.latitude, 0);
		assertEquals(114.63871, status.target.longitude, 0);

		// a tap up and right of the centre
		float x = view.getWidth() / 2f + 40, y = view.getHeight() / 2f - 30;
		// A down and an up at the same point with zero times make a tap, not a drag. Going 40 px
		// right and 30 px up from the centre must give a larger latitude and a larger longitude.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		LatLng tapped = marker(first).getPosition();
		assertTrue(tapped.latitude > 33.621616 && tapped.longitude > 114.63871);
		// After the tap the map must recentre on the tapped point; only the longitude is compared.
		assertEquals(tapped.longitude, view.getMap().getMapStatus().target.longitude, 0);

		first.findViewById(R.id.finish_btn).performClick();
		waitFor(first::isFinishing);
		assertEquals("地图位置保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("yes", location.getString("no", null));
		// The server must hold longitude first, then latitude, then zoom 14, each as the string
		// String.valueOf gives for the double.
		assertArrayEquals(new String[] { String.valueOf(tapped.longitude), String.valueOf(tapped.latitude), "14" },
				StubServer.mapPoint(MID));

		SelectMapAddress again = Robolectric.buildActivity(SelectMapAddress.class).setup().get();
		// The marker may not exist right after setup, so the test waits for the field to be set
		// before reading it.
		waitFor(() -> marker(again) != null);
		LatLng shown = marker(again).getPosition();
		assertEquals(tapped.latitude, shown.latitude, 0);
		assertEquals(tapped.longitude, shown.longitude, 0);
		status = ((MapView) again.findViewById(R.id.bmapView)).getMap().getMapStatus();
		assertEquals(shown.latitude, status.target.latitude, 0);
		// The zoom must match the 14 stored with the saved point.
		assertEquals(14f, status.zoom, 0);
	}
}
