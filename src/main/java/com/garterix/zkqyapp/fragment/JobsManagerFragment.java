/*
 * Shows the company's published jobs from the local tab_cmjob table and lets the user change a
 * job's status or delete it. startActivity(String, String, String) opens a setting or confirm
 * screen for a result. onActivityResult then builds POST params and hands them to a Threads
 * runnable that enqueues a Volley request. The response listener stores the parsed reply in the
 * shared list field and posts a code to the main-thread Handler, which dismisses the progress
 * dialog and calls result. A positive status makes insertRecord replace the table and refresh the
 * adapter, and a "datachanges" broadcast reloads the list as well.
 */
package com.garterix.zkqyapp.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.activity.AddJobActivity;
import com.garterix.zkqyapp.activity.DialogActivity;
import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.activity.ResumeSettingActivity;
import com.garterix.zkqyapp.adapter.JobsListAdapter;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.database.DatabaseUtils;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener for the add button and owns the state that the background runnable,
 * the Handler and the broadcast receiver all read and write.
 */
public class JobsManagerFragment<T> extends Fragment implements View.OnClickListener {
    /**
     * One value serves three roles: the request code for the delete-confirm screen, the Threads
     * code that picks the delete request, and the Handler message sent when that request answers.
     */
    public static final int DELECT = 2;
    /**
     * One value serves three roles: the request code for the status-setting screen, the Threads
     * code that picks the status request, and the Handler message sent when that request answers.
     */
    public static final int STETING = 1;
    /**
     * Set both by getInstance and by every onCreateView, so it points to whichever instance last
     * built a view.
     */
    private static JobsManagerFragment mInstance = null;
    private LoginBean loginbean, login;
    private Map<String, String> params;
    /**
     * Filled by a Volley success listener and read later on the main thread by result and
     * insertRecord. Element 0 carries the server's result code, and the elements from index 1 on
     * are job rows.
     */
    private List< LoginBean > list;
    private ListView job_list;
    private Button add_jobs_btn;
    /**
     * Rows last loaded from tab_cmjob; each reload replaces the list rather than changing it, then
     * hands it to the adapter.
     */
    private List<LoginBean> date = new ArrayList();
    /**
     * Static, so all instances share one queue. Each onCreateView replaces it with a new one, and
     * Threads enqueues onto whichever queue is current when it runs.
     */
    private static RequestQueue mRequestQueue;
    private JobsListAdapter adapter;
    private DatabaseHelper databaseheiper;
    private DatabaseUtils databaseutils;
    private SQLiteDatabase db;
    
    private ProgressDialog progressDialog;
    /**
     * The "denglu" preferences supply the company id sent as baseid, the certification flag, and
     * the company name and number passed to the dialog.
     */
    private SharedPreferences biaoshi;

    private Intent intent;
    private String sh;
    private int flag = 0;
    private IntentFilter myIntentFilter;
    /**
     * Created in onCreateView on the UI thread, so its messages are handled there. Its message
     * codes are STETING, DELECT and 3 for a failed request.
     */
    private Handler hands;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        mInstance = this;
        databaseheiper = new DatabaseHelper(getActivity());
        // Writable handle kept open for insertRecord and closed in onDestroyView.
        db = databaseheiper.getWritableDatabase();

        View v = inflater.inflate(R.layout.fragment_jobs_manager, container, false);
        job_list = (ListView) v.findViewById(R.id.job_list);
        add_jobs_btn = (Button) v.findViewById(R.id.add_jobs_btn);

        add_jobs_btn.setOnClickListener(this);
        biaoshi = getActivity().getSharedPreferences("denglu", getActivity().MODE_PRIVATE);
        // Read once per view creation, so onClick sees the flag as it stood when the view was
        // built.
        sh = biaoshi.getString("CAOA07", ""); // 0 显示未认证 1已认证
        mRequestQueue = Volley.newRequestQueue(getActivity());
        // Registration works here even though mBroadcastReceiver is declared further down, because
        // field initializers run when the fragment is constructed, before any lifecycle call.
        registerBoradcastReceiver();
        // handleMessage runs on the main thread, where the dialog and adapter may be touched. Each
        // branch first dismisses the dialog that onActivityResult showed.
        hands = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case STETING:
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // result decides from list element 0 whether to rewrite the table or show
                        // this failure text.
                        result(R.string.hiti_resume_setting);
                        break;
                    case DELECT:
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        result(R.string.hiti_resume_delect);
                        break;
                    // Sent by either error listener; the table is not touched, the dialog closes
                    // and a toast is shown.
                    case 3:
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.getInstance(getActivity()).makeText("无法连接到服务器，请稍候重试", Toast.LENGTH_LONG);
                        break;

                }
            }
        };
        return v;
    }

    @Override
    public void onDestroyView() {
        // 视图销毁时注销广播，停止请求队列，关闭数据库
        getActivity().unregisterReceiver(mBroadcastReceiver);
        mRequestQueue.stop();
        db.close();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Reloaded on every start, so returning from another screen shows the table's current
        // contents; a new adapter is built each time.
        databaseutils = new DatabaseUtils < >(getActivity(), "tab_cmjob", null, null);
        date = databaseutils.getCMJob();

        adapter = new JobsListAdapter(date, getActivity());

        job_list.setAdapter(adapter);
        super.onStart();
    }

    /**
     * A null data Intent is ignored and the superclass is not called. Either branch also returns
     * early, before the superclass call, when its required extra is blank.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case STETING:
                    // The setting screen returns "data": exactly "y" sends sup=y, and any other
                    // non-blank value sends sup=n. The job id is taken from the ACB210 extra.
                    if (!StringUtil.isBlank(data.getStringExtra("data"))) {

                        params = new HashMap < String, String > ();
                        params.put("baseid", biaoshi.getString("aab001", ""));
                        params.put("jobid", data.getStringExtra("ACB210"));

                        if (data.getStringExtra("data").equals("y")) {
                            params.put("sup", "y");
                            flag = 1;
                        } else {
                            params.put("sup", "n");
                            flag = 0;
                        }
                        System.out.println("++++++++++++" + params);
                        // A new dialog is created for each request and stays up until the Handler
                        // receives the reply or error message.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setTitle("");
                        progressDialog.setMessage("正在加载...");

                        progressDialog.show();
                        // The thread only builds and enqueues the request; Volley does the network
                        // work and calls the listeners back.
                        new Thread(new Threads(Api.BASE_URI + Api.SET_JOB_STATUS.toString(), params, STETING)).start();
                    } else {
                        return;
                    }

                    break;

                case DELECT:
                    // The confirm screen is started with the job id in ACB210 and is read back
                    // here; a blank id sends no delete request.
                    if (!StringUtil.isBlank(data.getStringExtra("ACB210"))) {

                        params = new HashMap < String, String > ();
                        params.put("baseid", biaoshi.getString("aab001", ""));
                        params.put("jobid", data.getStringExtra("ACB210"));

                        System.out.println("++++++++++++" + params);
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setTitle("");
                        progressDialog.setMessage("正在加载...");

                        progressDialog.show();
                        new Thread(new Threads(Api.BASE_URI + Api.DELETE_JOBS.toString(), params, DELECT)).start();

                    } else {
                        return;
                    }
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void registerBoradcastReceiver() {
        myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("datachanges");
        // Registered against the activity until the view is destroyed, so any "datachanges"
        // broadcast meanwhile reloads the list from the database.
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Creates an instance only when none has been created or set. It is synchronized so that two
     * callers cannot both see null and each create one.
     */
    public static synchronized JobsManagerFragment getInstance() {
        if (mInstance == null) {
            mInstance = new JobsManagerFragment();
        }
        return mInstance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_jobs_btn:
                // Only the exact value "1" opens AddJobActivity. An empty or any other value opens
                // DialogActivity with mark "2" and the company name and number from preferences.
                if (sh.equals("1")) {
                    intent = new Intent(getActivity(), AddJobActivity.class);
                    getActivity().startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), DialogActivity.class);
                    intent.putExtra("hint", "只有认证企业才能发布职位\n现在去认证...");
                    intent.putExtra("qyname", biaoshi.getString("AAB004", ""));
                    intent.putExtra("zzhm", biaoshi.getString("AAB007", ""));
                    intent.putExtra("mark", "2");
                    startActivity(intent);
                }


                break;
        }
    }

    /**
     * Blank text opens ResumeSettingActivity with the job's ACB210 and ACB208 and returns under
     * STETING. Non-blank text becomes the confirm dialog's hint with mark "1" and returns under
     * DELECT. Both outcomes arrive in onActivityResult.
     */
    public void startActivity(String ACB210, String ACB208, String text) {
        if (StringUtil.isBlank(text)) {
            Intent intent = new Intent(getActivity(), ResumeSettingActivity.class);
            intent.putExtra("ACB210", ACB210);
            intent.putExtra("ACB208", ACB208);
            startActivityForResult(intent, STETING);

        } else {
            Intent intent = new Intent(getActivity(), DialogActivity.class);
            intent.putExtra("ACB210", ACB210);
            intent.putExtra("hint", text);
            intent.putExtra("mark", "1");
            startActivityForResult(intent, DELECT);

        }

    }

    /**
     * For example, a result of "1" rewrites tab_cmjob from the rest of list, while "0" or a
     * negative value leaves the table as it is and toasts the given text. A non-numeric result
     * makes Integer.parseInt throw NumberFormatException.
     */
    private void result(int text) {
        loginbean = list.get(0);
        int i = Integer.parseInt(loginbean.getResult());
        if (i > 0) {
            insertRecord();
        } else {
            ToastUtils.getInstance(getActivity()).makeText(text, Toast.LENGTH_LONG);
        }
    }

    /** 插入数据 */
    private void insertRecord() {

        // Every row is cleared first, so the table ends up holding exactly this response's rows
        // rather than a merge with older ones.
        db.delete("tab_cmjob", null, null);

        // Starts at 1 because element 0 is the status entry; a list of 4 writes 3 rows, and a list
        // of 1 leaves the table empty.
        for (int i = 1; i < list.size(); i++) {
            LoginBean logins = list.get(i);

            ContentValues values = new ContentValues();

            values.put("acb210", logins.getACB210());
            values.put("aab001", logins.getAAB001());
            values.put("cca113", logins.getCCA113());
            values.put("acb21r", logins.getACB21R());
            values.put("ecc034", logins.getECC034());
            values.put("acb208", logins.getACB208());
            values.put("cczy09", logins.getCCPR05());
            db.insert("tab_cmjob", null, values);

        }

        // Reads back through DatabaseUtils instead of reusing list, so the adapter shows the table
        // as it was stored.
        databaseutils = new DatabaseUtils < LoginBean > (getActivity(), "tab_cmjob", null, null);
        date = databaseutils.getCMJob();
        adapter.setList(date);
        adapter.notifyDataSetChanged();

    }

    /**
     * Reloads from tab_cmjob the same way insertRecord does, so other screens can trigger a
     * refresh by sending the datachanges action.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("datachanges")) {

            	 databaseutils = new DatabaseUtils < >(getActivity(), "tab_cmjob", null, null);
                 date = databaseutils.getCMJob();
                 adapter.setList(date);
                 adapter.notifyDataSetChanged();
            }

        }
    };


    private void certification(String content) {
        Log.e("ss", sh);


    }

    
    /**
     * As an inner class it reaches the fragment's list, hands and static queue. Each instance
     * sends one request, chosen by code.
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private String url = "";
        private Map<String, String> params;
        private int code;
        private Request<JSONObject> request;

        public Threads(String url, Map<String, String> params, int code) {
            this.url = url;
            this.code = code;
            this.params = params;
        }

        public void run() {
            switch (code) {
                case STETING:

                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Stores the parsed response in the shared list before posting the
                            // message, so the Handler's call to result reads this reply.
                            list = PullUtil.getLogin(response.toString());
                            hands.sendEmptyMessage(STETING);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case DELECT:
                    System.out.println("+++++++++++" + params);
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Same handoff as the status branch: list is set first, then DELECT is
                            // posted so result reads this reply.
                            list = PullUtil.getLogin(response.toString());

                            hands.sendEmptyMessage(DELECT);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
            }
            // Enqueued from the worker thread; Volley delivers responses and errors on the main
            // thread by default.
            mRequestQueue.add(request);
        }
    }

}
