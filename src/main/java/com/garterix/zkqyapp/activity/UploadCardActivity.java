/*
 * Lets a company photograph its business licence and upload it together with the name and licence
 * number received as the "qyname" and "zzhm" extras. The photo step runs the camera, then
 * PicresultActivity, whose returned path list supplies picpath. The upload reads that file,
 * encodes it as Base64 and sends it through Threads. Threads queues a Volley POST and signals the
 * Handler with 1 for a non-blank result or 2 otherwise. A positive result leads to result(), which
 * branches on the "mark" extra; any other outcome shows the failure toast.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.SysUtils;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传营业执照：注册后（mark 1）或未认证企业去认证（mark 2）
 */
public class UploadCardActivity extends Activity implements View.OnClickListener {
	// 注册后上传完成由DialogActivity关闭
	public static Activity getthis;
	/**
	 * The camera intent is given this file as its output, so the full-size photo is written here
	 * rather than returned in the result intent.
	 */
	private static final String IMAGE_FILE_LOCATION = "/sdcard/pic.jpg";// 拍照存放位置
	/**
	 * Request codes that tell the camera's return apart from the preview screen's return in
	 * onActivityResult.
	 */
	private static final int CAMERA = 1;
	private static final int PICRESULT = 2;

	private Button back_btn, upload_but;
	private TextView top_text, title, remark;
	private ImageView upload_pic;
	private Intent intents;
	/**
	 * Set only after PicresultActivity returns a path; until then it is null, which keeps the
	 * upload button from sending.
	 */
	private String picpath;
	private Handler hands;
	private ProgressDialog progressDialog;
	private String result;
	private static RequestQueue mRequestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getthis = this;
		setContentView(R.layout.activity_company_card);
		intents = getIntent();
		back_btn = (Button) findViewById(R.id.back_btn);
		upload_but = (Button) findViewById(R.id.upload_but);
		top_text = (TextView) findViewById(R.id.top_text);
		title = (TextView) findViewById(R.id.title);
		remark = (TextView) findViewById(R.id.remark);
		upload_pic = (ImageView) findViewById(R.id.upload_pic);
		top_text.setText("上传营业执照");
		title.setText("公司名称：" + intents.getStringExtra("qyname"));
		remark.setText("营业执照号：" + intents.getStringExtra("zzhm"));
		back_btn.setOnClickListener(this);
		upload_but.setOnClickListener(this);
		upload_pic.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Success needs both message 1 and a result above 0. Message 2 or a result of 0 or
				// below shows the failure toast.
				if (msg.what == 1 && Integer.parseInt(result) > 0) {
					result();
				} else {
					ToastUtils.getInstance(getApplicationContext()).makeText("上传失败，请稍候重试！");
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.upload_pic:
			// 拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(IMAGE_FILE_LOCATION)));
			startActivityForResult(intent, CAMERA);
			break;
		case R.id.upload_but:
			if (StringUtil.isBlank(picpath)) {
				ToastUtils.getInstance(this).makeText("请先拍摄营业执照照片");
			} else if (!NetworkControl.getNetworkState(getApplicationContext())) {
				ToastUtils.getInstance(this).makeText(R.string.toast_network);
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("qyname", intents.getStringExtra("qyname"));
				params.put("zzhm", intents.getStringExtra("zzhm"));
				// The encoded image travels as an ordinary form field. readPic returns "" after an
				// IOException, and that empty value is still sent.
				params.put("pic", readPic());
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在上传...");
				progressDialog.show();
				new Thread(new Threads(Api.BASE_URI + Api.UPLOAD_CARD, params)).start();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling either the camera or the preview leaves the earlier picpath and preview
		// unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == CAMERA) {
			// 预览、旋转后保存
			Bundle bundle = new Bundle();
			// The preview screen is started with an empty list under "DATA", and its result is
			// read back under the same key.
			bundle.putSerializable("DATA", new ArrayList<String>());
			Intent intent = new Intent(this, PicresultActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, PICRESULT);
		} else if (requestCode == PICRESULT && data != null) {
			List<String> pathlist = (List<String>) data.getExtras().getSerializable("DATA");
			// The last entry of the returned list is taken as the photo; for a single-element list
			// this is that one path.
			picpath = pathlist.get(pathlist.size() - 1);
			// The bitmap at 450 by 450 is only for the on-screen preview; the upload reads the
			// file at picpath directly.
			Bitmap bitmap = SysUtils.convertToBitmap(picpath, 450, 450);
			upload_pic.setImageBitmap(bitmap);
		}
	}

	/**
	 * 图片以Base64文本上传
	 */
	private String readPic() {
		try {
			File f = new File(picpath);
			// The buffer is sized to the whole file length, so the file is encoded in one piece.
			byte[] bytes = new byte[(int) f.length()];
			FileInputStream in = new FileInputStream(f);
			in.read(bytes);
			in.close();
			// NO_WRAP leaves out line breaks, so the Base64 text is one continuous string.
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 上传成功：注册后去登录，认证时关闭页面
	 */
	private void result() {
		// Mark "1" opens DialogActivity, passing the account name and password on with mark "0"
		// and picnooff "1". Any other mark, including a missing one, shows the waiting-for-review
		// toast and finishes.
		if ("1".equals(intents.getStringExtra("mark"))) {
			Intent intent = new Intent(this, DialogActivity.class);
			intent.putExtra("hint", "证件上传成功，是否现在登录！");
			intent.putExtra("username", intents.getStringExtra("name"));
			intent.putExtra("password", intents.getStringExtra("password"));
			intent.putExtra("mark", "0");
			intent.putExtra("picnooff", "1");
			startActivity(intent);
		} else {
			ToastUtils.getInstance(getApplicationContext()).makeText("证件上传成功，请等待审核");
			finish();
		}
	}

	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url;
		private Map<String, String> params;

		public Threads(String url, Map<String, String> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			Request<JSONObject> request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// A blank result is sent as message 2, the same as a request error, so
							// the Handler parses result only for message 1.
							result = PullUtil.getResult(response.toString());
							if (StringUtil.isBlank(result)) {
								hands.sendEmptyMessage(2);
							} else {
								hands.sendEmptyMessage(1);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e(TAG, error.getMessage(), error);
							hands.sendEmptyMessage(2);
						}
					});
			mRequestQueue.add(request);
		}
	}
}
