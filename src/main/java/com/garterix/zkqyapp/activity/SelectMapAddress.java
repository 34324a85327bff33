/*
 * Lets the logged-in member view and set a map position on a Baidu map. On start it centers on a
 * fixed default point and, if the network is up, fetches the saved point on a worker thread. Taps
 * then move a single marker and record lat, lng and zoom in fields. The finish button posts those
 * fields back to the server. The Volley callbacks only store bean or result and send a code to the
 * Handler, which dismisses the progress dialog and updates the map, the "location" preference or
 * the screen.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.bean.CompanyMapBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelectMapAddress extends Activity implements OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	RadioGroup.OnCheckedChangeListener radioButtonListener = null;
	boolean isRequest = false;
	boolean isFirstLoc = true;
	LocationClient mLocClient;
	BitmapDescriptor bdA;
	private LatLng currentPt;
	private Marker mMarker;
	Button btn_about_back;
	Button btn_delect;
	private static ProgressDialog progressDialog;
	private RequestQueue mRequestQueue;
	private SharedPreferences location;
	private String strloca = null;
	/**
	 * Fetch endpoint, used with code 1; url_update below is the save endpoint, used with code 2.
	 */
	private String url = Api.BASE_URI + Api.GET_MAP_POINT.toString();
	private String url_update = Api.BASE_URI + Api.UPDATE_MAP_POINT.toString();
	private Handler hand;
	private String mbaseid;
	private CompanyMapBean bean;
	/**
	 * These stay 0.0 until a saved point loads or the user taps, and they are the values the save
	 * sends.
	 */
	private double lat = 0.0, lng = 0.0;
	private String result;
	private float zoom;
	private String mid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electronics_map);

		initView();
		// Without a connection the fetch is skipped, the map keeps the default center and no
		// marker is drawn.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(getApplicationContext()).makeText(
					R.string.toast_network);
		} else {
			progressDialog = new ProgressDialog(
					SelectMapAddress.this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// Code 1 fetches the saved point; its answer reaches initOverlay through Handler
			// message 1.
			new Thread(new Threads(url, 1)).start();
		}

		bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Default view before any saved point arrives: these fixed coordinates at zoom level 14.
		setCenter(33.621616, 114.63871, 14);

		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				// Clearing first keeps exactly one marker, replacing the earlier tap or the loaded
				// point.
				mBaiduMap.clear();// 清空地图   
				currentPt = point;
				lng = currentPt.longitude;
				lat = currentPt.latitude;
				// Keeping the current zoom means re-centering on the tap does not change it, and
				// this is the zoom that gets saved.
				zoom = mBaiduMap.getMapStatus().zoom;

				LatLng ll = new LatLng(lat, lng);
				OverlayOptions oo = new MarkerOptions().position(ll)
						.icon(bdA).zIndex(9).draggable(true);
				mMarker = (Marker) (mBaiduMap.addOverlay(oo));
				setCenter(lat, lng, zoom);
			}

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
		});

	}

	/**
	 * Moves the camera to lat2/lng2 at zoomLevel in one status update, e.g. (33.621616, 114.63871,
	 * 14) puts that point in the middle at level 14. It also turns on the my-location layer on
	 * every call.
	 */
	private void setCenter(double lat2, double lng2, float zoomLevel) {
		LatLng cenpt = new LatLng(lat2, lng2);
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(zoomLevel)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		mBaiduMap.setMyLocationEnabled(true);

	}

	private void initView() {
		btn_about_back = (Button) findViewById(R.id.back_btn);
		btn_about_back.setOnClickListener(this);
		btn_delect = (Button) findViewById(R.id.finish_btn);
		btn_delect.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		location = getSharedPreferences("location", Context.MODE_PRIVATE);

		// Runs on the main thread, so all dialog, toast and map work happens here. Code 1 means
		// the point loaded, 2 means the request failed or came back empty, 3 means the save was
		// answered.
		hand = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					initOverlay();

					break;
				case 2:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(getApplicationContext(), "请求出错",
							Toast.LENGTH_LONG).show();
					break;

				case 3:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					// result is the server's answer to the save, read as a count: "1" counts as
					// saved, "0" as failed.
					int resultCount = Integer.parseInt(result);
					if (resultCount > 0) {
						Toast.makeText(getApplicationContext(), "地图位置保存成功！",
								Toast.LENGTH_LONG).show();
						SharedPreferences.Editor loc = location.edit();
						// Same flag initOverlay sets when a point already exists, marking that
						// this member now has a saved position.
						loc.putString("no", "yes");
						loc.commit();
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "保存失败！",
								Toast.LENGTH_LONG).show();
					}

					break;
				case 4:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(getApplicationContext(), "签到失败！",
							Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}

			};
		};

	}

	/**
	 * Called only after message 1, when bean holds the fetched point. CABQ01 equal to "1" means a
	 * point exists: CABQ02 is taken as longitude, CABQ03 as latitude and CABQ04 as a whole-number
	 * zoom. These also seed the fields the save sends, so saving without a new tap resends the
	 * loaded point.
	 */
	private void initOverlay() {
		if (bean.getCABQ01().equals("1")) {
			SharedPreferences.Editor loc = location.edit();
			loc.putString("no", "yes");
			loc.commit();
			zoom = Integer.parseInt(bean.getCABQ04());

			lng = Double.parseDouble(bean.getCABQ02());
			lat = Double.parseDouble(bean.getCABQ03());
			LatLng ll = new LatLng(lat, lng);
			OverlayOptions oo = new MarkerOptions().position(ll).icon(bdA)
					.zIndex(9).draggable(true);
			mMarker = (Marker) (mBaiduMap.addOverlay(oo));
			setCenter(lat, lng, (int) zoom);
			// Longitude comes first, e.g. lng 114.63871 and lat 33.621616 give
			// "114.63871,33.621616".
			strloca = lng + "," + lat;
			System.out.println("strloca+++++++++++++++++" + strloca);
		} else {
			// "no" records that the server holds no point for this member yet.
			SharedPreferences.Editor loc = location.edit();
			loc.putString("no", "no");
			loc.commit();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finish_btn:
			// The save posts whatever lat, lng and zoom hold now, either the tapped point or the
			// loaded one.
			if (!NetworkControl.getNetworkState(SelectMapAddress.this)) {
				Toast.makeText(SelectMapAddress.this, "亲！您的网络好像不通哦",
						Toast.LENGTH_LONG).show();
			} else {
				progressDialog = new ProgressDialog(
						SelectMapAddress.this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在保存...");
				progressDialog.show();
				new Thread(new Threads(url_update, 2)).start();
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		// MapView needs the activity's pause, resume and destroy calls forwarded to it.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null)
			mLocClient.stop();
		mMapView.onDestroy();
		super.onDestroy();
		// The marker icon is released last, after the map that draws it has been destroyed.
		bdA.recycle();

	}

	/**
	 * Worker that builds one Volley POST for the given url: code 1 fetches the saved point and
	 * code 2 sends the new one. Volley delivers the listeners on the main thread, and they only
	 * set bean or result and send a Handler code.
	 */
	class Threads implements Runnable {
		private String url;
		private int code;
		private Request request;

		public Threads(String url, int code) {
			super();
			this.url = url;
			this.code = code;
			System.out.println("url+++++++++++++++++++++++" + url);
		}

		@Override
		public void run() {
			try {
				// Fixed 1.5 second pause before the request is queued; an interrupt only cuts the
				// wait short.
				Thread.sleep(1500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			final SharedPreferences biaoshi = getSharedPreferences("denglu",
					Activity.MODE_PRIVATE);
			Map<String, String> params = new HashMap<String, String>();
			// Every request identifies the member by the CCMU01 value from the "denglu"
			// preferences, or an empty string if it is missing.
			params.put("mid", biaoshi.getString("CCMU01", ""));
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {

								// A blank body or an empty JSON object is handled like a network
								// error (message 2).
								if (StringUtil.isBlank(response.toString())
										|| response.toString().equals("{}")) {
									hand.sendEmptyMessage(2);
								} else {

									bean = PullUtil.getMapDate(response
											.toString());

									hand.sendEmptyMessage(1);

								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {

								hand.sendEmptyMessage(2);

							}

						});
				break;
			case 2:

				params.put("mid", biaoshi.getString("CCMU01", ""));
				// The fields are read when this runs, after the pause, so a tap made during the
				// pause is included.
				params.put("lat", String.valueOf(lat));
				params.put("lng", String.valueOf(lng));
				params.put("zoom", String.valueOf(zoom));
				System.out.println("---------" + params);
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								if (StringUtil.isBlank(response.toString())
										|| response.toString().equals("{}")) {
									hand.sendEmptyMessage(2);
								} else {

									result = PullUtil.getResult(response
											.toString());

									// A body with no readable result also counts as an error
									// (message 2), not as a failed save.
									if (StringUtil.isBlank(result)) {
										hand.sendEmptyMessage(2);
									} else {
										hand.sendEmptyMessage(3);
									}

								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {

								hand.sendEmptyMessage(2);

							}
						});
				break;

			}
			// Queued once per run; the switch above sets request for codes 1 and 2.
			mRequestQueue.add(request);
		}

	}

}
