/*
 * Settings screen that opens other account screens and runs an update check, download and install.
 * Tapping the version row shows a progress dialog and starts a Threads worker with code 1, which
 * queues a Volley request carrying the installed versionName. The reply is parsed into bean and
 * reported to the handler as message 1, or as message 3 on error. If bean holds a version, a popup
 * offers the update: accepting deletes any earlier apk at the fixed Downloads path and starts
 * Threads with code 2, which enqueues a DownloadManager download to that path. The
 * download-complete broadcast sends message 4, which compares the apk's package name and
 * signatures with the installed app before opening the installer.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.bean.OperateBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 系统设置Activity
 */
public class SettingActivity extends Activity implements View.OnClickListener { 
	
	private Button back_btn;
	private TextView top_text;
	private RelativeLayout  setting_versiondetected , setting_binding ,setting_revisepassword, setting_about , setting_message;
	private Intent intents;
	/**
	 * Sent unchanged as the "flag" extra to MobileVerificationActivity.
	 */
	private int flag = 1;
	private Handler hands;
	private Button setting_loginout_text;
	private ProgressDialog progressDialog;
	private RequestQueue mRequestQueue;
	/**
	 * versionName of the installed package, or empty if the lookup fails; it is sent to the server
	 * and shown in the update popup.
	 */
	public String version = "";
	private TextView version_code;
	/**
	 * Written by the Volley response listener and read by handler message 1, so it is set before
	 * that message is sent.
	 */
	private OperateBean bean;
	private LinearLayout linearLayout_LinkMains;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		init();
	}

	@Override
	protected void onDestroy() {
		// Stops the Volley queue created in init so its dispatcher threads do not run on after the
		// activity is gone.
		mRequestQueue.stop();
		super.onDestroy();
	}

	private void init() {
		
		// Listens for DownloadManager completions so the install step, message 4, can run once the
		// update download finishes.
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(receiver, filter);
		back_btn = (Button) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		setting_message = (RelativeLayout) findViewById(R.id.setting_message);
		setting_message.setOnClickListener(this);
		setting_binding = (RelativeLayout) findViewById(R.id.setting_binding);
		setting_binding.setOnClickListener(this);
		setting_revisepassword = (RelativeLayout) findViewById(R.id.setting_revisepassword);
		setting_revisepassword.setOnClickListener(this);
		setting_versiondetected = (RelativeLayout) findViewById(R.id.setting_versiondetected);
		setting_versiondetected.setOnClickListener(this);
		version_code = (TextView) findViewById(R.id.version_code);
		setting_about = (RelativeLayout) findViewById(R.id.setting_about);
		linearLayout_LinkMains = (LinearLayout) findViewById(R.id.linearLayout_LinkMains);
		setting_about.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		// The queue must exist before any Threads worker with code 1 adds its request to it.
		mRequestQueue = Volley.newRequestQueue(this);
	
		top_text.setText("设置");

		PackageManager packageManager = getPackageManager();

		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;	
			System.out.println("version+++++++++++++"+version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			
		}
		version_code.setText(version);
		
		// Created on the main thread, so messages sent from Volley callbacks and the receiver run
		// on the UI thread, where dialogs and popups may be touched. Codes: 1 is a check result, 2
		// only closes the dialog, 3 is a network error, 4 is a finished download.
		hands = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						if ((progressDialog.isShowing()) && (progressDialog != null)) {
							progressDialog.dismiss();
						}
						
						// A blank version in the reply means there is no newer release, so only a
						// toast appears.
						if (StringUtil.isBlank(bean.getVersion())) {
							ToastUtils.getInstance(getApplicationContext()).makeText("已是最新版本");
						} else {
							final  PopupWindow pop;
		            		pop = new PopupWindow(getApplicationContext());
		            		
							pop.setTouchable(true);
							pop.setFocusable(true);
							pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
							pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
							pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianhua));
							View view = getLayoutInflater().inflate(R.layout.activity_vserion_update, null);
							TextView newversion = (TextView) view.findViewById(R.id.new_version_text);
							TextView oldversion = (TextView) view.findViewById(R.id.old_version_text);
							try {
								newversion.setText("最新版本："+bean.getVersion()+"");
								oldversion.setText("当前版本："+version+"");
							} catch (Exception e) {
								
							}
							pop.setContentView(view);
							pop.showAtLocation(linearLayout_LinkMains,Gravity.CENTER, 0, 0);
							
							Button updatebtn = (Button) view.findViewById(R.id.uodate_veersion_btn);
							Button finsbtn = (Button) view.findViewById(R.id.finis_btn);
							updatebtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									pop.dismiss();
									// Removes an earlier apk of the same name so the new download
									// is written to the fixed path that message 4 reads.
									File apkFile = new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/zkrlzywqy_app.apk"); 
									System.out.println("是否存在："+apkFile.exists()+apkFile.toString());
									boolean b =apkFile.delete();
									System.out.println("删除结果："+b);
									showNotification();
									// The download address comes from the check reply; code 2
									// selects the DownloadManager branch.
									new Thread(new Threads(bean.getUrl(), 2)).start();
								}
							});
							finsbtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									pop.dismiss();
								}
							});
							
						}
						break;
					case 2:
						if ((progressDialog.isShowing()) && (progressDialog != null)) {
							progressDialog.dismiss();
						}
						break;
					case 3:
						if ((progressDialog.isShowing()) && (progressDialog != null)) {
							progressDialog.dismiss();
						}
						ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
						break;
					case 4:
						// Rebuilds the same path that the download targets and that is deleted
						// before each download.
						String str = Environment.DIRECTORY_DOWNLOADS.toString() + "/zkrlzywqy_app.apk";
						String fileName = Environment.getExternalStorageDirectory() + "/" + str;
						File apk = new File(fileName);
						// If the check fails, the file is deleted and no installer opens.
						if (!hasOwnSignature(apk)) {
							apk.delete();
							ToastUtils.getInstance(getApplicationContext()).makeText("安装包校验失败");
							break;
						}
						// ACTION_VIEW with the package-archive MIME type on a file Uri hands the
						// apk to the system installer.
						Intent instell = new Intent("android.intent.action.VIEW");
						instell.setDataAndType(Uri.fromFile(apk),
								    "application/vnd.android.package-archive");
						startActivity(instell);
						break;
				}
			}
		};
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn: //返回
			finish();
			break;
		case R.id.setting_binding: //修改手机号码
			intents = new Intent(this, MobileVerificationActivity.class);
			intents.putExtra("flag", flag);
			startActivity(intents);
			break;
		case R.id.setting_message: //短信设置
			intents = new Intent(this, MessageSettingActivity.class);
			startActivity(intents);
			break;
		case R.id.setting_revisepassword: //修改密码
			intents = new Intent(this, ChangePasswordActivity.class);
			startActivity(intents);
			break;
		case R.id.setting_about: //关于我们
			intents = new Intent(this, AboutUsActivity.class);
			startActivity(intents);
			break;
		case R.id.setting_versiondetected: //版本检测
			progressDialog = new ProgressDialog(SettingActivity.this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// The worker thread only queues the request; Volley performs the network call on its
			// own threads and reports back through the handler.
			new Thread(new Threads(Api.BASE_URI+Api.CHECK_APP_VERSION.toString(),1)).start();
			break;
		}
	}
	/**
	 * Parses the archive with its signatures. Returns false when it cannot be parsed, has no
	 * signatures, or its package name differs from this app's. Otherwise it compares the installed
	 * app's signature array with the archive's.
	 */
	private boolean hasOwnSignature(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same length and an equal Signature at each index, so a
			// differing set or order gives false.
			return Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	private void showNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.gxxzlogo,
				"周口市人力资源市场企业版客户端正在下载",
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_LIGHTS;
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is registered, so other actions are ignored.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
              Uri uri = intent.getData();
              Toast.makeText(SettingActivity.this, "下载完成!文件存放在"+Environment.DIRECTORY_DOWNLOADS.toString()+"文件夹内", Toast.LENGTH_SHORT).show();
              // The handler does not use the download id; it checks the apk at the fixed path.
              hands.sendEmptyMessage(4);
            }
          }
    };
	/**
	 * Runnable that branches on code: 1 posts the version check to url, 2 enqueues the apk
	 * download from url. Each instance keeps its own url, code and request fields.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private Map<String, String> params;
		private String url;
		private int code;
		private Request<JSONObject> request;
		public Threads(String url,int code) {
			this.url = url;
			this.code = code;
		}
		@Override
		public void run() {
			switch (code) {
			case 1:
				params = new HashMap<String, String>();
				// The current versionName goes to the server together with the fixed "type" value
				// "2".
				params.put("version", version);
				params.put("type", "2");
				
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("++++++++"+response.toString());
						// bean is assigned before message 1 is sent, so the handler reads the new
						// reply.
						bean = PullUtil.getOperate(response.toString());
						hands.sendEmptyMessage(1);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(3);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				mRequestQueue.add(request);
				break;
			case 2:
				if ((progressDialog.isShowing()) && (progressDialog != null)) {
					progressDialog.dismiss();
				}
				DownloadManager manger = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));    

                // The download may run over mobile data or Wi-Fi but not while roaming.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);    
                request.setAllowedOverRoaming(false);    

                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();    
                // The MIME type comes from the URL's extension: a url ending in ".apk" gives
                // "apk", which the map resolves. An unknown extension yields null.
                String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));    
                System.out.println("+++++++"+url);
                request.setMimeType(mimeString);     
                request.setShowRunningNotification(true);
                request.setVisibleInDownloadsUi(true);    
                
                // Fixed file name in the public Downloads folder; the same path is deleted before
                // the download and checked in message 4.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "zkrlzywqy_app.apk"); 
                request.setTitle("周口市人力资源市场");
                manger.enqueue(request); 
               
                break;
			}
		}

	}
	
}
