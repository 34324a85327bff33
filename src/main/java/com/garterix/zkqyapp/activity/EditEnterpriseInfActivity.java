/*
 * Loads the company profile for the id stored under "aab001" in the "denglu" preferences, shows it
 * for editing, and posts the edited values back. Both the load started in onCreate and the save
 * started by the finish button go through Threads. Threads queues a Volley POST and reports to the
 * Handler by code: 1 loaded, 11 no data, 2 saved, 3 save failed, 4 request error. Scale and nature
 * are chosen in child activities, which return a display name and an id; the ids are kept in
 * scopeId and characterId for the save. The map-marker label is reread from another preferences
 * file each time the screen resumes.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.bean.EnterpriseDetailBean;
import com.garterix.zkqyapp.json.PullUtil;
import com.garterix.zkqyapp.net.Api;
import com.garterix.zkqyapp.net.NormalPostRequest;
import com.garterix.zkqyapp.utils.NetworkControl;
import com.garterix.zkqyapp.utils.StringUtil;
import com.garterix.zkqyapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 企业信息：查看和修改公司规模、性质、地址、公交线路、简介和联系电话
 */
public class EditEnterpriseInfActivity extends Activity implements View.OnClickListener {
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int SCOPE = 1, CHARACTER = 2;

	private Button back_btn, finish_btn;
	private TextView text_company_name, personal_text_id_card, text_political_affiliation,
			text_marital_status, text_electronic_map;
	private EditText industry_address, text_bus_line, company_introduce, phone_number;
	// 公司规模、公司性质的代码
	private String scopeId = "", characterId = "";

	private String url = Api.BASE_URI + Api.GET_COM_DETAIL.toString();
	private String url_update = Api.BASE_URI + Api.UPDATE_COM_DETAIL.toString();

	private static RequestQueue mRequestQueue;
	private SharedPreferences biaoshi;
	private ProgressDialog progressDialog;
	private EnterpriseDetailBean bean;
	private String result;
	private Handler hands;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_enterprise_information);
		init();
		// Without a network connection no request is made, so the form stays empty.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(url, 1)).start();
		}
	}

	private void init() {
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		finish_btn = (Button) findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);
		text_company_name = (TextView) findViewById(R.id.text_company_name);
		personal_text_id_card = (TextView) findViewById(R.id.personal_text_id_card);
		text_political_affiliation = (TextView) findViewById(R.id.text_political_affiliation);
		text_marital_status = (TextView) findViewById(R.id.text_marital_status);
		text_electronic_map = (TextView) findViewById(R.id.text_electronic_map);
		industry_address = (EditText) findViewById(R.id.industry_address);
		text_bus_line = (EditText) findViewById(R.id.text_bus_line);
		company_introduce = (EditText) findViewById(R.id.company_introduce);
		phone_number = (EditText) findViewById(R.id.phone_number);
		findViewById(R.id.linear_company_size).setOnClickListener(this);
		findViewById(R.id.linear_property).setOnClickListener(this);
		findViewById(R.id.linear_electronic_map).setOnClickListener(this);

		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);

		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every outcome first dismisses the dialog, whether it came from the load or the
				// save.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case 1:
					// Only reached after the listener has parsed a bean with a non-blank AAB001,
					// so bean is set here.
					showDetail();
					break;
				case 2:
					ToastUtils.getInstance(getApplicationContext()).makeText("保存成功");
					finish();
					break;
				case 3:
					ToastUtils.getInstance(getApplicationContext()).makeText("保存失败");
					break;
				case 4:
					ToastUtils.getInstance(getApplicationContext())
							.makeText(R.string.toast_network_null);
					break;
				case 11:
					ToastUtils.getInstance(getApplicationContext()).makeText("未获取到数据");
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 电子地图界面保存位置后记下 yes
		text_electronic_map.setText("yes".equals(getSharedPreferences("location",
				Context.MODE_PRIVATE).getString("no", "")) ? "已标注" : "未标注");
	}

	/**
	 * 规模、性质为代码和名称：AAB019/AAB019N、AAB056/AAB056N；ACB205 公交线路，ACB206 简介
	 */
	private void showDetail() {
		text_company_name.setText(bean.getAAB004());
		personal_text_id_card.setText(bean.getAAB007());
		scopeId = bean.getAAB019();
		text_political_affiliation.setText(bean.getAAB019N());
		characterId = bean.getAAB056();
		text_marital_status.setText(bean.getAAB056N());
		industry_address.setText(bean.getAAB040());
		text_bus_line.setText(bean.getACB205());
		company_introduce.setText(bean.getACB206());
		phone_number.setText(bean.getAAE005());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.linear_company_size:
			startActivityForResult(new Intent(this, SelectScopeActivity.class), SCOPE);
			break;
		case R.id.linear_property:
			startActivityForResult(new Intent(this, SelectCharacterActivity.class), CHARACTER);
			break;
		case R.id.linear_electronic_map:
			startActivity(new Intent(this, SelectMapAddress.class));
			break;
		case R.id.finish_btn:
			if (!NetworkControl.getNetworkState(getApplicationContext())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
				return;
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在保存...");
			progressDialog.show();
			// The save reuses Threads with code 2, which reads the form fields when the thread
			// runs, not when the button is pressed.
			new Thread(new Threads(url_update, 2)).start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent, as when the picker returns nothing, keeps the previous name and
		// id.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case SCOPE:
			text_political_affiliation.setText(data.getStringExtra("data"));
			// "data" holds the name that is shown, and "ids" holds the code that the save sends.
			scopeId = data.getStringExtra("ids");
			break;
		case CHARACTER:
			text_marital_status.setText(data.getStringExtra("data"));
			characterId = data.getStringExtra("ids");
			break;
		}
	}

	/**
	 * code 1 读取企业信息，2 保存
	 */
	class Threads implements Runnable {
		private String url;
		private int code;
		private Request<JSONObject> request;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			// AAB001 is sent for both load and save; the editable fields are added only for code
			// 2.
			Map<String, String> params = new HashMap<String, String>();
			params.put("AAB001", biaoshi.getString("aab001", ""));
			if (code == 2) {
				params.put("AAB019", scopeId);
				params.put("AAB056", characterId);
				params.put("AAB040", industry_address.getText().toString().trim());
				params.put("ACB205", text_bus_line.getText().toString().trim());
				params.put("ACB206", company_introduce.getText().toString().trim());
				params.put("AAE005", phone_number.getText().toString().trim());
			}
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if (code == 1) {
								bean = PullUtil.getEnterpriseDetail(response.toString());
								// A null bean, or one with a blank AAB001, is reported as no data
								// (11), so showDetail is never called without a usable bean.
								hands.sendEmptyMessage(bean == null
										|| StringUtil.isBlank(bean.getAAB001()) ? 11 : 1);
							} else {
								result = PullUtil.getResult(response.toString());
								// The save counts as successful only when the result is non-blank
								// and parses to a positive number: "1" gives 2, while "0" or a
								// blank result gives 3.
								hands.sendEmptyMessage(!StringUtil.isBlank(result)
										&& Integer.parseInt(result) > 0 ? 2 : 3);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(4);
						}
					});
			mRequestQueue.add(request);
		}
	}
}
