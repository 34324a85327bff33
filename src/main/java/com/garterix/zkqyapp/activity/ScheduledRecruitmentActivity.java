/*
 * Shows the user's booked job-fair stalls as a pull-to-refresh list and lets them cancel the
 * checked ones. Each load or delete starts a Threads runnable on a new thread with a code: 1 is
 * the first load, 2 the next page, 3 a reload from page 1 and 4 a delete. The runnable only builds
 * a NormalPostRequest and adds it to the Volley queue. Response listeners parse the reply with
 * PullUtil, append rows to temp and post a numbered message to the hands Handler, which closes the
 * progress dialog and then redraws through ListAdapte or reports the outcome. Checkbox states live
 * in the static isSelected map, keyed by row position in temp, and getIds reads that map when
 * deleting.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.adapter.BookedRecuriteAdapter;
import com.garterix.zkqyapp.bean.BookRecruitmentBean;
import com.garterix.zkqyapp.bean.OperateBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.pull_to_refresh_view.PullRefreshView;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预定的招聘会Activity
 */
@SuppressWarnings("deprecation")
public class ScheduledRecruitmentActivity extends Activity implements
        View.OnClickListener, PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener {
    private RequestQueue mRequestQueue;
    private Button back_btn, right_btn;
    private TextView top_text;
    private ListView read_list;
    private List<BookRecruitmentBean> list;
    private BookedRecuriteAdapter adapter;
    private ProgressDialog progressDialog;
    private OperateBean operatebean;
    private Handler hands;
    private SharedPreferences biaoshi;
    /**
     * Endpoint for listing booked fairs, used by codes 1, 2 and 3; url_del below is used only by
     * code 4.
     */
    private String url = Api.BASE_URI + Api.GET_RECRUIT.toString();
    private String url_del = Api.BASE_URI + Api.DEL_RECRUIT.toString();
    /**
     * Shared with the adapter: keys are positions in temp and values are checkbox states. Being
     * static, it outlives any one instance of the activity.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();// 用来记录是否被选中
    /**
     * Holds the result of PullUtil.getBookedRecruit; only its "list" entry is read.
     */
    private Map<String, List<BookRecruitmentBean>> map;
    /**
     * Every row shown so far across pages. ListAdapte gives the adapter this list, while list
     * holds only the latest page.
     */
    private List<BookRecruitmentBean> temp = new ArrayList<BookRecruitmentBean>();
    /**
     * The next page to request on footer refresh; page 1 is fetched by the initial load and by
     * header refresh. Handler message 2 increments it after a page arrives, message 3 and the
     * reload after a delete reset it to 2, so after two extra pages it is 4. Being a byte, it wraps
     * to negative after 127.
     */
    private byte pageIndex = 2;
    private PullRefreshView mPullToRefreshView;
    private List<String> lid;
    /**
     * Built by getIds as each checked id followed by a comma, e.g. "a,b,"; code 4 strips the last
     * comma before sending.
     */
    private String ids = "";// 用来封装删除时传送的ids

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        init();

        // Without a network only a toast is shown and nothing is requested, so the list stays
        // empty until a pull refresh.
        if (NetworkControl.getNetworkState(getApplicationContext()) != true) {
            System.out.println("+++++++++++"+NetworkControl.getNetworkState(getApplicationContext()));
            ToastUtils.getInstance(getApplicationContext()).makeText(
                    R.string.toast_network);

        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("");
            progressDialog.setMessage("正在加载...");
            progressDialog.show();
            // Code 1 fetches page 1. Its response ends in message 1, or in messages 8 and 11 when
            // the page is empty, or in 5 and 8 on error; each of these closes this dialog.
            new Thread(new Threads(url, 1)).start();
        }
    }

    // 初始化方法
    private void init() {
        // 获取按钮
        right_btn = (Button) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);
        back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        top_text = (TextView) findViewById(R.id.top_text);
        top_text.setText("预定的招聘会");
        read_list = (ListView) findViewById(R.id.read_list);

        // 初试化adapter
        adapter = new BookedRecuriteAdapter(this, list, isSelected);
        read_list.setAdapter(adapter);
        mPullToRefreshView = (PullRefreshView) findViewById(R.id.com_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mRequestQueue = Volley.newRequestQueue(ScheduledRecruitmentActivity.this);
        // Holds the login data: aab001 is sent as baseid, and BOOTH holds the count that PostNum
        // lowers.
        biaoshi = this.getSharedPreferences("denglu", MODE_PRIVATE);
        // Created on the UI thread during onCreate, so every message below is handled there. Each
        // case first dismisses the progress dialog if it is showing.
        hands = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ListAdapte();
                        break;
                    case 2:
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Only a page that returned rows advances the index, so an empty or failed
                        // page is asked for again on the next pull.
                        pageIndex++;
                        ListAdapte();
                        mPullToRefreshView.onFooterRefreshComplete();
                        break;
                    case 3:
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        pageIndex = 2;
                        ListAdapte();
                        mPullToRefreshView.onHeaderRefreshComplete();
                        break;
                    case 4:
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Code 4 sends message 4 only when the result field is not blank. A result
                        // that is not a number would make parseInt throw here.
                        int i = Integer.parseInt(operatebean.getResult());
                        Result(i);
                        break;
                    case 5:
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.getInstance(getApplicationContext())
                                .makeText(R.string.toast_network_null);
                        break;
                    case 6:
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        mPullToRefreshView.onFooterRefreshComplete();
                        ToastUtils.getInstance(getApplicationContext())
                                .makeText("结果已到最后");
                        break;
                    case 8:
						if (progressDialog != null
								&& progressDialog.isShowing())
							progressDialog.dismiss();
						// Sent together with 11 when page 1 comes back empty, and together with 5
						// when the first load fails.
						top_text.setText("返回");
						break;
					case 11:
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.getInstance(getApplicationContext())
                                .makeText("未获取到数据");
                        break;
                }
            }

        };
    }

    /*
     * 上拉加载监听事件的方法
     */
    @Override
    public void onFooterRefresh(PullRefreshView view) {
        // Requests page pageIndex. Message 2 appends the rows and advances the index; message 6
        // means there are no more rows.
        new Thread(new Threads(url, 2)).start();
    }

    /*
     * 下拉刷新监听事件的方法
     */
    @Override
    public void onHeaderRefresh(PullRefreshView view) {
        // Reloads from page 1. The header is marked complete at once here, and again when message
        // 3 arrives.
        new Thread(new Threads(url, 3)).start();
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_btn:
                // Reset before each delete so that getIds does not append to ids left from an
                // earlier attempt.
                ids = "";
                getIds();
                // An empty ids means no box is checked. It also keeps code 4 from cutting the last
                // comma off an empty string.
                if (ids.equals("")) {
                    Toast.makeText(getApplicationContext(), "请选择要删除的项", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("");
                    progressDialog.setMessage("正在加载...");
                    progressDialog.show();
                    new Thread(new Threads(url_del, 4)).start();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 摊位退订成功失败的判断
     *
     * @param i 摊位退订成功失败的判断值
     */
    private void Result(int i) {
        // A positive result counts as success. PostNum updates the stored count, then temp is
        // emptied and page 1 reloaded with code 1 so the deleted rows disappear.
        if (i > 0) {
            ToastUtils.getInstance(this).makeText("摊位退订成功");
            PostNum("BOOTH");
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("");
            progressDialog.setMessage("正在加载...");
            progressDialog.show();
            // Cleared before the reload because code 1 appends to temp rather than replacing it.
            temp.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 2;
            new Thread(new Threads(url, 1)).start();
        } else {
            ToastUtils.getInstance(this).makeText("摊位退订失败");
        }
    }

    /**
     * @function 退订后减少本地保存的计数并发送自定义的广播
     *
     * @param key
     *            本地保存计数所用的键
     */
    private void PostNum(String key) {
        // The stored value must be a number; the empty default for a missing key would make
        // parseInt throw. Example: BOOTH "5" and getSucess "2" store "3".
        int total = Integer.parseInt(biaoshi.getString(key, ""));
        int i = Integer.parseInt(operatebean.getSucess());
        SharedPreferences.Editor edit = biaoshi.edit();
        edit.putString(key, (total - i) + "");
        edit.commit();
        Intent intent = new Intent();
        // Broadcast with a custom action so other screens can refresh their counts; no extras are
        // attached.
        intent.setAction("datachanges");
        sendBroadcast(intent);
    }

    private void ListAdapte() {
        // 清空是否选择set集合的作用是每次加载页面前，让所有的选项的状态都变为未选择状态
        ScheduledRecruitmentActivity.isSelected.clear();
        // After clear the size is 0, so this puts false for every position in temp; for example,
        // 12 rows give keys 0 to 11.
        for (int i = ScheduledRecruitmentActivity.isSelected.size(); i < temp.size(); i++) {
            ScheduledRecruitmentActivity.isSelected.put(i, false);
        }
        adapter.setIsSelected(ScheduledRecruitmentActivity.isSelected);
        // Passing temp each time keeps the adapter on the accumulated rows rather than on the
        // latest page in list.
        adapter.setList(temp);
        adapter.notifyDataSetChanged();
    }

    // 获取选中的ID
    private void getIds() {
        lid = new ArrayList<String>();
        // HashMap iteration order is unspecified, so the ids may not follow list order.
        Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iter.next();
            Integer i = entry.getKey();
            boolean b = entry.getValue();
            if (b) {
                // Keys index into temp. This holds because ListAdapte rebuilt isSelected from
                // temp's current size.
                BookRecruitmentBean booking = temp.get(i);
                lid.add(booking.getCCZY01());
            }
        }
        for (int i = 0; i < lid.size(); i++) {
            ids = ids + lid.get(i) + ",";
        }
    }

    /**
     * Runnable that builds one Volley request for its code and enqueues it. The network work runs
     * on Volley's threads, and responses come back through the listeners.
     */
    class Threads implements Runnable {
        private Request<JSONObject> request;
        private int code;
        private String url = "";
        private Map<String, String> params;
        protected static final String TAG = "test";

        public Threads(String url, int code) {
            this.url = url;
            this.code = code;
        }

        @Override
        public void run() {
            // Defaults shared by codes 1 to 3; code 2 overrides page, and code 4 replaces the
            // whole map.
            params = new HashMap<String, String>();
            params.put("baseid", biaoshi.getString("aab001", ""));
            params.put("state", "");
            params.put("page", "1");
            switch (code) {
                case 1:
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    if (!response.toString().equals("")
                                            && response.toString() != null) {
                                        map = PullUtil
                                                .getBookedRecruit(response
                                                        .toString());
                                        // Example of the code 1 flow: 10 rows add 10 entries to
                                        // temp and send message 1. An empty page hides the delete
                                        // button and sends 8 and 11.
                                        list = map.get("list");
                                        if (list.size() > 0) {
                                            for (BookRecruitmentBean booking : list) {
                                                // Appends to temp; Result clears it before the
                                                // reload after a delete.
                                                temp.add(booking);
                                            }
                                            hands.sendEmptyMessage(1);
                                        } else {
                                            // Message 8 sets the title and 11 shows the no-data
                                            // toast.
                                            hands.sendEmptyMessage(8);
                                            hands.sendEmptyMessage(11);
                                            right_btn.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(5);
                            hands.sendEmptyMessage(8);
                            Log.e(TAG, error.getMessage(), error);

                        }
                    });
                    break;
                case 2:
                    params.put("page", pageIndex + "");
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // Clears the previous page's list, whose rows were already
                                    // copied into temp, before the new page replaces it.
                                    if (list != null) {
                                        list.clear();
                                    }

                                    if (!response.toString().equals("")
                                            && response.toString() != null) {
                                        map = PullUtil
                                                .getBookedRecruit(response
                                                        .toString());
                                        list = map.get("list");
                                        // Null and empty are handled apart: null reports no data,
                                        // while an empty page sends 6 for end of results.
                                        if (list == null) {
                                            mPullToRefreshView.onFooterRefreshComplete();
                                            hands.sendEmptyMessage(11);
                                        } else if (list.size() == 0) {
                                            hands.sendEmptyMessage(6);
                                        } else if (list.size() > 0) {
                                            for (BookRecruitmentBean booking : list) {
                                                temp.add(booking);
                                            }
                                            System.out.println("list+++++++++"+list);
                                            hands.sendEmptyMessage(2);
                                        } else {
                                            hands.sendEmptyMessage(11);
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mPullToRefreshView.onFooterRefreshComplete();
                            hands.sendEmptyMessage(5);
                            Log.e(TAG, error.getMessage(), error);

                        }
                    });
                    break;
                case 3:
                    params.put("page", "1");
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // Header refresh replaces rather than appends, so temp is
                                    // emptied before the page 1 rows are added.
                                    temp.clear();
                                    adapter.notifyDataSetChanged();
                                    if (!response.toString().equals("")
                                            && response.toString() != null) {
                                        map = PullUtil
                                                .getBookedRecruit(response
                                                        .toString());
                                        list = map.get("list");
                                        if (list == null) {
                                            hands.sendEmptyMessage(11);
                                        } else if (list.size() > 0) {
                                            for (BookRecruitmentBean booking : list) {
                                                temp.add(booking);
                                            }
                                            hands.sendEmptyMessage(3);
                                        } else {
                                            right_btn.setVisibility(View.GONE);
                                            hands.sendEmptyMessage(11);
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(5);
                            Log.e(TAG, error.getMessage(), error);

                        }
                    });
                    break;
                case 4:
                    params = new HashMap<String, String>();
                    params.put("baseid", biaoshi.getString("aab001", ""));
                    // Drops the trailing comma left by getIds, e.g. "a,b," becomes "a,b". onClick
                    // only starts code 4 when ids is not empty.
                    params.put("ids", ids.substring(0, ids.length() - 1));
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    operatebean = PullUtil
                                            .getOperate(response.toString());
                                    // An empty JSON object or a blank result sends 11, so Result
                                    // is only reached with a result that is present.
                                    if (response.toString().equals("{}")
                                            || StringUtil.isBlank(operatebean.getResult()))
                                        hands.sendEmptyMessage(11);
                                    else
                                        hands.sendEmptyMessage(4);
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(5);
                        }
                    });
                    break;
            }
            // Each run enqueues one request, and each refresh or delete starts a new Thread, so
            // every action gets its own thread and request.
            mRequestQueue.add(request);
        }
    }

}
