/*
 * Shows the booths of one job fair and lets the user book one. onCreate posts the fair id from a
 * worker thread through Volley. The reply is parsed into lists under place, date, main and booth,
 * and the Handler fills the header texts and writes the booths into the local tab_booth table.
 * Paging, the unbooked-only toggle and the place and date popups then read pages of 30 rows back
 * from that table, or ask the server again for another place or date. pdate, selection, pageNum
 * and count are shared state that every reload reuses. Tapping a booth posts a booking request,
 * whose result code either opens the next screen or shows a message.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.adapter.BoothAdapter;
import com.garterix.zkqyapp.adapter.ChanDiAdapter;
import com.garterix.zkqyapp.bean.OperateBean;
import com.garterix.zkqyapp.bean.ZPXiangQingBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.database.DatabaseUtils;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.CurrentTime;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 招聘会预定界面
 * 
 */
public class BookingRecruitmentActivity extends Activity implements OnClickListener {
	private Intent intent;
	private RelativeLayout relat_address, relat_date, relat_up, relat_next, relat_collect;
	private TextView text_date, text_introduce, top_text, pending_state, text_address;
	private LinearLayout liner_schel, liner_od;
	/**
	 * Parameters of the last fair load: id, pid (place) and riqi (date); onStart copies pid and
	 * riqi from here so a reload asks for the same choice.
	 */
	private Map<String, String> pdate;
	private GridView booth_gridView;
	private List<ZPXiangQingBean> datas; // 招聘会主要信息
	private List<ZPXiangQingBean> listbooth;// 摊位信息
	private List<ZPXiangQingBean> listplace;// 招场地
	private List<ZPXiangQingBean> listdate;// 招日期
	/**
	 * Parsed reply of the first load; the place and date popups read their lists from it, and it
	 * stays null until that reply arrives.
	 */
	private Map<String, List<ZPXiangQingBean>> map;
	/**
	 * Parsed reply of later reloads; only its booth list is used.
	 */
	private Map<String, List<ZPXiangQingBean>> maps;// 获取摊位和招聘会主要信息
	private ZPXiangQingBean zphxiangqing;
	private BoothAdapter adapter;
	private Button back_btn;
	/**
	 * pageNum is the 1-based page shown, num the page size, page the row offset of that page, and
	 * count the row total that stops paging forward.
	 */
	private int pageNum = 1, num = 30, count, page,shecount;
	/**
	 * While selection is null all booths are paged; with selection "eczy05" and selectionArgs "1"
	 * only booths with eczy05 = 1 are paged.
	 */
	private String recruitId,selection=null,selectionArgs=null;
	private SharedPreferences biaoshi;
	/**
	 * Receives the message codes sent by the request callbacks: 1 first load, 2 reload, 3 request
	 * error, 4 reply not parsed, 5 booking reply.
	 */
	private Handler hands;
	
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db ;
	private Cursor cursor;
	private DatabaseUtils databaseutils;
	private OperateBean opBean;
	private static RequestQueue mRequestQueue;
	private static ProgressDialog progressDialog;
	/**
	 * Stays true until the first reply is handled, so the onStart that follows onCreate does not
	 * start a second load.
	 */
	private boolean isFirst=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_recuitment);
		
		// init has to run first: it reads recruitId and creates hands and mRequestQueue, which the
		// request below uses.
		init();
		isFirst=true;
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("加载中...");
		progressDialog.show();
		pdate = new HashMap<String, String>();
		pdate.put("id", recruitId);
		pdate.put("pid", "");
		pdate.put("riqi", "");
		
		// Code 1 marks the first load, so its reply also fills the place, date and introduction
		// texts.
		new Thread(new Threads(Api.BASE_URI+Api.BOOKING_JOB_FAIR.toString(),pdate,1)).start();
	}

	private void init() {
		mRequestQueue = Volley.newRequestQueue(this);
		databaseheiper = new DatabaseHelper(this);//打开数据库
		db = databaseheiper.getWritableDatabase();
		intent = getIntent();
		recruitId = intent.getStringExtra("zphid");
		relat_address = (RelativeLayout) findViewById(R.id.relat_address);
		relat_date = (RelativeLayout) findViewById(R.id.relat_date);
		text_address = (TextView) findViewById(R.id.text_address);
		text_date = (TextView) findViewById(R.id.text_date);
		text_introduce = (TextView) findViewById(R.id.text_introduce);
		top_text = (TextView) findViewById(R.id.top_text);
		pending_state = (TextView) findViewById(R.id.pending_state);
		top_text.setText("招聘会预定");

		liner_schel = (LinearLayout) findViewById(R.id.liner_schel);
		liner_od = (LinearLayout) findViewById(R.id.liner_od);

		relat_up = (RelativeLayout) findViewById(R.id.relat_up);
		relat_next = (RelativeLayout) findViewById(R.id.relat_next);
		relat_collect =  (RelativeLayout) findViewById(R.id.relat_collect);

		back_btn = (Button) findViewById(R.id.back_btn);

		back_btn.setOnClickListener(this);
		relat_up.setOnClickListener(this);
		relat_next.setOnClickListener(this);
		relat_collect.setOnClickListener(this);

		relat_address.setOnClickListener(this);
		relat_date.setOnClickListener(this);

		booth_gridView = (GridView) findViewById(R.id.booth_gridView);
		// listbooth is still null here; the adapter gets its rows later through setList in
		// insertRecord.
		adapter = new BoothAdapter(this, listbooth);
		biaoshi=getSharedPreferences("denglu", MODE_PRIVATE);
		booth_gridView.setAdapter(adapter);
		
		// The Handler is created in onCreate, so handleMessage runs on the main thread, where
		// views and the database are used.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					// The four lists are read without null checks, so a parsed reply must hold
					// place, date, main and booth; the first place and first date become the shown
					// defaults.
					listplace = map.get("place");
					if(listplace.size()>0){
						ZPXiangQingBean beancd=listplace.get(0);
						text_address.setText(beancd.getACD253());
					}
					listdate = map.get("date");
					if(listdate.size()>0){
						ZPXiangQingBean beanriqi=listdate.get(0);
						text_date.setText(beanriqi.getDate());
					}
					datas=map.get("main");
					if(datas.size()>0){
						ZPXiangQingBean main = datas.get(0);
						text_introduce.setText("以下是" + main.getACB331() + "招聘会所有展位,欢迎预定");
					}
					listbooth = map.get("booth");
					insertRecord(listbooth);
					// isFirst is cleared only here, so every later onStart reloads the booths.
					isFirst=false;
					break;
				case 2:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					// A reload replaces only the booth rows; the header texts and popup lists keep
					// the values of the first load.
					listbooth = maps.get("booth");
					insertRecord(listbooth);
					break;
				case 3:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("请求出错，请稍候重试！");
					break;
				case 4:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("抱歉！没有获取到摊位信息。");
					break;
				case 5:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					// The result must be a decimal integer string, or parseInt throws.
					int t = Integer.parseInt(opBean.getResult());
					Result(t);
					break;
				default:
					break;
				}
			}

		};
		booth_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Booking is refused when the shown date equals today's date from CurrentTime; the
				// check compares displayed text, so both sides must use the same format.
				if (text_date.getText().equals(CurrentTime.get_Current_Date())) {
					ToastUtils.getInstance(getApplicationContext()).makeText("不可预订当天招聘会");
				} else {
					// position indexes listbooth, which holds only the current page, so position 0
					// is the first booth of that page.
					zphxiangqing = listbooth.get(position);
					SharedPreferences biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
					Map<String, String> pramas = new HashMap<String, String>();
					// baseid is the company id stored under aab001 in the "denglu" preferences, or
					// an empty string if none is stored.
					pramas.put("baseid", biaoshi.getString("aab001", ""));
					pramas.put("id", zphxiangqing.getCCZY01());
					progressDialog = new ProgressDialog(BookingRecruitmentActivity.this);
					progressDialog.setTitle("");
					progressDialog.setMessage("加载中...");
					progressDialog.show();
					// Code 3 routes the reply to message 5, which hands the result to Result.
					new Thread(new Threads(Api.BASE_URI+Api.BOOK_SAVE.toString(),pramas,3)).start();
				}

			}
		});

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// This reloads booths whenever the screen returns to the front, for example after a
		// booking, so booth states are current. It keeps the place or date of the last load.
		if(isFirst==false){
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("加载中...");
			progressDialog.show();
			String pid = pdate.get("pid"), riqi = pdate.get("riqi");
			pdate = new HashMap<String, String>();
			pdate.put("id", recruitId);
			pdate.put("pid", pid);
			pdate.put("riqi", riqi);
			
			// Code 2 routes the reply to message 2, which refills tab_booth while keeping pageNum
			// and the filter.
			new Thread(new Threads(Api.BASE_URI+Api.BOOKING_JOB_FAIR.toString(),pdate,2)).start();	
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.relat_collect:
			if (pending_state.getText().equals("未预定")) {
				pageNum = 1;
				cont();//统计 eczy05=1 的摊位数
				
				selection ="eczy05";
				selectionArgs="1";
				// pageNum was just set to 1, so page is 0 and the limit string becomes "0,30".
				page=(pageNum-1)*30;
				databaseutils = new DatabaseUtils<ZPXiangQingBean>(this, "tab_booth", null, null);
				listbooth = databaseutils.getNoBooth(selection, selectionArgs, page+","+num);
				adapter.setList(listbooth);
				adapter.notifyDataSetChanged();
				pending_state.setText("全部");
			} else {
				pending_state.setText("未预定");
				// 回到全部摊位：从第一页起，按全部摊位数翻页
				pageNum = 1;
				selection = null;
				cursor=db.query("tab_booth", null, null, null,null, null, null);
				count=cursor.getCount();
				cursor.close();
				databaseutils = new DatabaseUtils<ZPXiangQingBean>(this, "tab_booth", null, null);
				// The limit string has the form "offset,count", here the first 30 rows.
				listbooth = databaseutils.getBooth("0,"+num);
				adapter.setList(listbooth);
				adapter.notifyDataSetChanged();
				
			}
			break;
		case R.id.relat_address:
			// map is null until the first reply, so a tap before then does nothing.
			if (map != null) {
				listplace = map.get("place");
				popupw(v, listplace, 1);
			}
			break;
		case R.id.relat_date:
			if (map != null) {
				listdate = map.get("date");
				popupw(v, listdate, 2);
			}
			break;
		case R.id.relat_up:
			if (pageNum > 1) {
				// The offset of the previous page: from pageNum 3 it is (3-2)*30 = 30, the second
				// page; pageNum is lowered only after the load.
				page=(pageNum-1-1)*30;
				if(listbooth.size()>0){
					listbooth.clear();
				}
				databaseutils = new DatabaseUtils<ZPXiangQingBean>(this, "tab_booth", null, null);
				// 只看未预定时翻页仍只取未预定的
				listbooth = selection==null ? databaseutils.getBooth(page+","+num) : databaseutils.getNoBooth(selection, selectionArgs, page+","+num);
				adapter.setList(listbooth);
				adapter.notifyDataSetChanged();
				pageNum--;
			
			}
			break;
		case R.id.relat_next:
			// 最后一页不再往后翻：count = 65 时共 3 页
			if (pageNum < Math.ceil(count / 30.0)) {
				// pageNum is raised before the offset is worked out: from page 1 the new offset is
				// 30.
				pageNum++;
				page=(pageNum-1)*30;
				if(listbooth.size()>0){
					listbooth.clear();
				}
				databaseutils = new DatabaseUtils<ZPXiangQingBean>(this, "tab_booth", null, null);
				listbooth = selection==null ? databaseutils.getBooth(page+","+num) : databaseutils.getNoBooth(selection, selectionArgs, page+","+num);
				adapter.setList(listbooth);
				adapter.notifyDataSetChanged();
			
			}
			break;
		default:
			break;

		}
	}

	private void popupw(View view, List<ZPXiangQingBean> list, final int code) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_popupwindow, null);
		ListView listview = (ListView) contentView.findViewById(R.id.date_list);
		// A focusable popup with a transparent background lists the places or dates; code 1 means
		// places and code 2 means dates.
		final PopupWindow popupw = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupw.setFocusable(true);
		popupw.setTouchable(true);
		ColorDrawable cds = new ColorDrawable(0);
		popupw.setBackgroundDrawable(cds);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window is dimmed to 0.2 alpha while the popup is open; the dismiss listener sets it
		// back to 1.
		lp.alpha = 0.2f;
		getWindow().setAttributes(lp);
		ChanDiAdapter dropAdapterCD = new ChanDiAdapter(getApplicationContext(), list);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// A fresh pdate carries only the chosen place id or the chosen date, with the
				// other sent empty, so picking a place drops the date filter and the other way
				// round.
				pdate = new HashMap<String, String>();
				pdate.put("id", recruitId);
				TextView dropDowns = (TextView) itemView.findViewById(R.id.rencai_name);
				String itemText = dropDowns.getText().toString();
				if (code == 1) {
					// position indexes listplace, which onClick set to the same list the popup
					// shows.
					ZPXiangQingBean zpxq = listplace.get(position);
					text_address.setText(itemText);
					pdate.put("pid", zpxq.getACD250());
					pdate.put("riqi", "");
				} else {
					text_date.setText(itemText);
					pdate.put("pid", "");
					// The date sent is the text of the chosen row as displayed.
					pdate.put("riqi", itemText);
					// The chosen date is also saved under the key "". The reload in onStart keeps
					// it through pdate.
					Editor edit=biaoshi.edit();
					edit.putString("", "");
					edit.putString("", itemText);
					edit.commit();
				}
				popupw.dismiss();
				progressDialog = new ProgressDialog(BookingRecruitmentActivity.this);
				progressDialog.setTitle("");
				progressDialog.setMessage("加载中...");
				progressDialog.show();
				// Code 2 reloads the booths for the new choice without touching the header lists.
				new Thread(new Threads(Api.BASE_URI+Api.BOOKING_JOB_FAIR.toString(),pdate,2)).start();
			}

		});

		listview.setAdapter(dropAdapterCD);
		popupw.showAtLocation((View) findViewById(R.id.liner_od), Gravity.CENTER_HORIZONTAL, 0, 0);
		popupw.showAsDropDown(view);
		popupw.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * This clears tab_booth and fills it with the list, so the table only ever holds the latest
	 * reply. An empty list leaves it empty. Afterwards the current page is read back and count is
	 * set to the total row count, or to the unbooked count while only unbooked booths are shown.
	 */
	private void insertRecord(List<ZPXiangQingBean> list) {
		db.delete("tab_booth", null, null);
		for (int i = 0; i < list.size(); i++) {
			ZPXiangQingBean booth = list.get(i);
			ContentValues values = new ContentValues();
			// Each column is filled from the bean getter of the same name.
			values.put("ace201", booth.getACE201());
			values.put("cczy01", booth.getCCZY01());
			values.put("eczy05", booth.getECZY05());
			values.put("aab004", booth.getAAB004());
			values.put("cczy13", booth.getCCZY13());
			values.put("aae036", booth.getAAE036());
			db.insert("tab_booth", null, values);
		}
		
		cursor=db.query("tab_booth", null, null, null,null, null, null);
		count=cursor.getCount();
		cursor.close();
		if(selection!=null){
			cont();
		}
		
		databaseutils = new DatabaseUtils<ZPXiangQingBean>(this, "tab_booth", null, null);
		// 重新加载后仍显示当前页，只看未预定时仍只看未预定的
		page=(pageNum-1)*30;
		listbooth = selection==null ? databaseutils.getBooth(page+","+num) : databaseutils.getNoBooth(selection, selectionArgs, page+","+num);
		adapter.setList(listbooth);
		adapter.notifyDataSetChanged();
	}
		
		
	/**
	 * Counts the rows with eczy05 = 1, stores that in count for paging, and returns it; the
	 * callers use only the field.
	 */
	private int cont() {
		cursor = db.query("tab_booth", null, "eczy05=?", new String[]{""+1}, null, null, null);
		count=cursor.getCount();
		cursor.close();
		return count;
	}
	//加载招聘会主ID接口数据
	class Threads implements Runnable{
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private String url="";
		private  Map<String, String> params;
		private int code;
		public Threads(String url,Map<String, String> params,int code) {
			this.url=url;
			this.params=params;
			this.code=code;
		}
		
		@Override
		public void run() {
			
			// Code 1 fills map and sends 1 or 4, code 2 fills maps and sends 2 or 4, code 3 fills
			// opBean and sends 5.
			switch (code) {
			case 1:
				System.out.println("+++++++++++"+params);
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						System.out.println("++++++++" + response.toString());
						// A null from getZPH counts as no booth data and sends message 4.
						map = PullUtil.getZPH(response.toString());
						if (map != null) {
							hands.sendEmptyMessage(1);
						} else {
							hands.sendEmptyMessage(4);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Any request error sends message 3 for the retry toast and is logged
						// under the tag "test".
						hands.sendEmptyMessage(3);
						Log.e(TAG, volleyError.getMessage(), volleyError);
					}
				});
				
				mRequestQueue.add(request);
				break;
			case 2:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						maps = PullUtil.getZPH(response.toString());
						System.out.println("++++++++" + String.valueOf(maps));
						if (maps != null) {
							hands.sendEmptyMessage(2);
						} else {
							hands.sendEmptyMessage(4);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						hands.sendEmptyMessage(3);
						Log.e(TAG, volleyError.getMessage(), volleyError);
					}
				});
				
				mRequestQueue.add(request);
				break;
			case 3:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						System.out.println("++++++++" + response.toString());
						opBean = PullUtil.getOperate(response.toString());
						hands.sendEmptyMessage(5);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						hands.sendEmptyMessage(3);
						Log.e(TAG, volleyError.getMessage(), volleyError);
					}
				});
				
				mRequestQueue.add(request);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * A result of zero or more counts as success and opens ActivitySceneJob with the booked
	 * booth's CCZY01 under the extra "date".
	 */
	private void Result(int result) {
		if (result >= 0) {
			Intent intent=new Intent(this,ActivitySceneJob.class);
			intent.putExtra("date", zphxiangqing.getCCZY01());
			startActivity(intent);
		} else {
			// Codes -1 to -6 each show their own message; any other negative result shows nothing.
			switch (result) {
			case -1:
				ToastUtils.getInstance(getApplicationContext()).makeText("单位预定的摊位数超过最大值");
				break;
			case -2:
				ToastUtils.getInstance(getApplicationContext()).makeText("摊位停止预订");
				break;
			case -5:
				ToastUtils.getInstance(getApplicationContext()).makeText("只有认证会员才能预订摊位");
				break;
			case -6:
				ToastUtils.getInstance(getApplicationContext()).makeText("单位信息有误");
				break;
			case -4:
				ToastUtils.getInstance(getApplicationContext()).makeText("摊位已被预留");
				break;
			case -3:
				ToastUtils.getInstance(getApplicationContext()).makeText("摊位已被预订");
				break;
			}
		}
	}

}
