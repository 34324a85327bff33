/*
 * Binds a list of LoginBean job rows to job_list_item views and wires four per-row actions. The
 * edit action opens AddJobActivity with the row's ACB210. The settings and delete actions hand
 * ACB210 and other arguments to JobsManagerFragment.getInstance().startActivity. The refresh
 * action posts baseid and jobid through a static Volley queue shared by all instances; the parsed
 * reply goes into date, and the outcome reaches the hands Handler as message 1 (reply) or 2
 * (error). On message 1, result checks element 0 of date and, if its count is positive,
 * insertRecord rewrites tab_cmjob and the displayed list from the remaining elements.
 */
package com.garterix.zkqyapp.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.activity.AddJobActivity;
import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.fragment.JobsManagerFragment;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JobsListAdapter extends BaseAdapter{

	public Context context;
	/**
	 * Rows shown by the list; getView and every click listener read it by position, and
	 * insertRecord replaces it with a view of date.
	 */
	public List<LoginBean> list;
	private LoginBean loginbean;
	/**
	 * Last parsed refresh reply: element 0 carries the numeric result, elements 1 onward are job
	 * rows.
	 */
	public List<LoginBean> date;
	/**
	 * Static, so one queue serves every adapter instance; it is built from the context of
	 * whichever instance calls getView first.
	 */
	private static RequestQueue mRequestQueue;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	/**
	 * Reassigned on every getView call, so refresh callbacks post to the Handler created most
	 * recently; every one of them behaves the same.
	 */
	private Handler hands;
	private Intent intent;
	private SharedPreferences biaoshi;
	/**
	 * Created anew for each refresh click and dismissed when the Handler gets message 1 or 2.
	 */
	private ProgressDialog progressDialog;
	public JobsListAdapter(List<LoginBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public List<LoginBean> getList() {
		return list;
	}

	public void setList(List<LoginBean> list) {
		this.list = list;
	}

	/**
	 * A null list counts as zero rows, so setList(null) shows an empty list instead of throwing.
	 */
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Listeners capture the position, not the bean, and look it up in list when clicked; after
		// insertRecord swaps the list, the same position can resolve to a different job.
		final int positona = position;
		ViewHolder holder;
		// 请求队列只建一次，各行共用
		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(context);
		if (convertView == null) {
			// The database, writable handle and "denglu" preferences are opened only when a row is
			// inflated, the database once per adapter. The refresh click and insertRecord rely on at
			// least one row having been inflated first.
			if (db == null) {
				databaseheiper = new DatabaseHelper(context);
				db = databaseheiper.getWritableDatabase();
			}
			biaoshi = context.getSharedPreferences("denglu", Context.MODE_PRIVATE);
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.job_list_item, null);
			holder.resume_intention_text = (TextView) convertView
					.findViewById(R.id.resume_intention_text);
			holder.resume_refresh_tbtn = (TextView) convertView
					.findViewById(R.id.resume_refresh_tbtn);
			holder.industry_term = (TextView) convertView
					.findViewById(R.id.industry_term);
			holder.resume_update_time_text = (TextView) convertView
					.findViewById(R.id.resume_update_time_text);
			holder.resume_relative_setting = (RelativeLayout)convertView
					.findViewById(R.id.resume_relative_setting);
			holder.resume_relative_update = (RelativeLayout)convertView
					.findViewById(R.id.resume_relative_update);
			holder.resume_relative_delete = (RelativeLayout)convertView
					.findViewById(R.id.resume_relative_delete);
			holder.relative_update = (RelativeLayout)convertView
					.findViewById(R.id.relative_update);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/*handler的回调方法*/
		hands = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					// hiti_job_resf is the text shown only when the result count is zero or below;
					// a positive count shows the success toast instead.
					result(R.string.hiti_job_resf);
					break;
				case 2:
					if (progressDialog.isShowing() && progressDialog != null) {
						progressDialog.dismiss();
					}
					// Message 2 comes only from the Volley error listener, so the dialog is closed
					// and a connection message is shown without reading date.
					ToastUtils.getInstance(context).makeText("无法连接到服务器，请稍候重试", Toast.LENGTH_LONG);
					break;
				default:
					break;
				}
			};
		};
		final LoginBean login = list.get(position);
		/*职位名称*/
		holder.resume_intention_text.setText(login.getCCA113());
		/*更新日期*/
		holder.resume_update_time_text.setText(login.getCCPR05());
		/*修改按钮的回调*/
		holder.resume_relative_update.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LoginBean login = list.get(positona);
				intent = new Intent(context,AddJobActivity.class);
				intent.putExtra("acb210", login.getACB210());
				context.startActivity(intent);
			 }
		});
		/*刷新*/
		holder.relative_update.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When offline, only a toast is shown; no dialog is opened and no request is sent.
				if (!NetworkControl.getNetworkState(context)) {
					ToastUtils.getInstance(context).makeText(
							R.string.toast_network);
				} else {
					LoginBean loginbean = list.get(positona);
					/*传服务器的参数*/
					Map<String, String> params = new HashMap<String, String>();
					// Falls back to an empty baseid when the preference has no "aab001" entry.
					params.put("baseid", biaoshi.getString("aab001",""));
					params.put("jobid", loginbean.getACB210());
					progressDialog = new ProgressDialog(context);
					progressDialog.setTitle("");
					progressDialog.setMessage("正在加载...");
					progressDialog.show();
					// The thread only builds the request and adds it to the queue; Volley performs
					// the network call and calls the listeners later.
					new Thread(new Threads(Api.BASE_URI + Api.RESFRESHJOB.toString(),params)).start();
				}
			}
		});
		/*设置*/
		holder.resume_relative_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loginbean = list.get(positona);
				// Sends the row's ACB208 and an empty prompt; the delete click calls the same
				// method with an empty second argument and a confirmation prompt.
				JobsManagerFragment.getInstance().startActivity(loginbean.getACB210(), loginbean.getACB208(),"");
				System.out.println("+++++++++++"+loginbean.getACB208());
			}
		});
		/*删除职位*/
		holder.resume_relative_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					loginbean = list.get(positona);
					 JobsManagerFragment.getInstance().startActivity(loginbean.getACB210(), "", "确定删除该职位吗？");
			}
		});
		return convertView;
	}

		private class ViewHolder {
		TextView resume_intention_text;
		TextView resume_refresh_tbtn;
		TextView resume_update_time_text;
		TextView industry_term;
		RelativeLayout resume_relative_setting;
		RelativeLayout resume_relative_update;
		RelativeLayout resume_relative_delete;
		RelativeLayout relative_update;
	}
		/**
		 * 展示结果
		 * @param text  需要提示的语句
		 */
		private void result(int text) {
			// Needs date to hold at least one element whose result parses as an integer; for
			// example "2" leads to insertRecord and the success toast, while "0" shows text. A
			// non-numeric value makes parseInt throw.
			LoginBean bean = date.get(0);
			int i = Integer.parseInt(bean.getResult());
			if (i > 0) {
				insertRecord();
				ToastUtils.getInstance(context).makeText("刷新成功！");
			} else {
				ToastUtils.getInstance(context).makeText(text,Toast.LENGTH_LONG);
			}
		}
		/**
		 * 刷新时重新装配数据库
		 */
		private void insertRecord() {
			// Deleting with a null where clause removes every row before the new ones go in. For
			// example, a reply of 4 elements yields 3 inserted rows and a 3-item list. Element 0
			// is skipped because it holds the result.
			db.delete("tab_cmjob",null,null);
			for (int i = 1; i < date.size(); i++) {
				LoginBean logins= date.get(i);
				ContentValues values = new ContentValues();
				values.put("acb210",logins.getACB210());
				values.put("aab001",logins.getAAB001());
				values.put("cca113",logins.getCCA113());
				values.put("acb21r",logins.getACB21R());
				values.put("ecc034",logins.getECC034());
				values.put("acb208",logins.getACB208());
				// The cczy09 column is filled from CCPR05, the same value getView shows as the
				// update date.
				values.put("cczy09",logins.getCCPR05());
				db.insert("tab_cmjob",null,values);
			}
			// subList is a view backed by date; later refreshes assign a fresh list to date, so
			// this view stays tied to the earlier reply.
			list = date.subList(1, date.size());
			notifyDataSetChanged();
		}
		/*刷新接口*/
		class Threads implements Runnable{
			protected static final String TAG = "test";
			private Request<JSONObject> request;
			private String url="";
			private Map<String, String> params;
			public Threads(String url,Map<String, String> params){
				this.url=url;
				this.params=params;
			}
			public void run() {
				request = new NormalPostRequest(url,params,new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// date is set before the message is sent, so result reads this reply.
						// Volley calls listeners on the main thread, so this write and the Handler
						// run on the same thread.
						date = PullUtil.getLogin(response.toString());
						/*将结果信息返回给主线程*/
						hands.sendEmptyMessage(1);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(2);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				mRequestQueue.add(request);
			}
		}
}
