/*
 * Shows the details of one job fair handed over by the launching screen, and lets the user go on
 * to sign up for it or leave. onCreate inflates the layout and calls init, which binds the views,
 * reads the fair record from the launching intent and fills one text view per field. onClick then
 * reuses that stored record to start the booking screen with the fair's id, so init must run
 * before any button press.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garterix.zkqyapp.bean.RecruitmentBean;
import com.garterix.zkqyapp.utils.StringUtil;

/*
 * 招聘会--查看详情及报名页面
 */
public class RecruitmentDetailsActivity extends Activity implements View.OnClickListener {
	private TextView top_text;
	private TextView recruitment_name, recruitment_time, recruitment_address,
			recruitment_busline, recruitment_conPhone, recruitment_type,
			recruitment_owner;
	private Button booking_btn, back_btn;
	/**
	 * Fair record read from the launching intent; set once in init and read again by onClick.
	 */
	private RecruitmentBean bean;
	private Intent intents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment_details);
		init();
	}

	private void init() {
		top_text = (TextView) findViewById(R.id.top_text);
		recruitment_name = (TextView) findViewById(R.id.recruitment_name);
		recruitment_time = (TextView) findViewById(R.id.recruitment_time);
		recruitment_address = (TextView) findViewById(R.id.recruitment_address);
		recruitment_busline = (TextView) findViewById(R.id.recruitment_busline);
		recruitment_conPhone = (TextView) findViewById(R.id.recruitment_conPhone);
		recruitment_type = (TextView) findViewById(R.id.recruitment_type);
		recruitment_owner = (TextView) findViewById(R.id.recruitment_owner);
		booking_btn = (Button) findViewById(R.id.booking_btn);
		back_btn = (Button) findViewById(R.id.back_btn);
		booking_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		top_text.setText("招聘会详情");
		intents = getIntent();
		// The caller must store the record as a serializable extra under this exact key; without
		// it bean is null and the first getter call below throws.
		bean = (RecruitmentBean) intents.getSerializableExtra("detalis");
		// The seven fields below all follow one rule: a blank value shows the placeholder "暂无"
		// instead of leaving the view empty.
		if (StringUtil.isBlank(bean.getADDRESS())) {
			recruitment_address.setText("暂无");
		} else {
			recruitment_address.setText(bean.getADDRESS());
		}// 地址
		if (StringUtil.isBlank(bean.getBUS())) {
			recruitment_busline.setText("暂无");
		} else {
			recruitment_busline.setText(bean.getBUS());
		}// 交通信息
		if (StringUtil.isBlank(bean.getACB333())) {
			recruitment_time.setText("暂无");
		} else {
			recruitment_time.setText(bean.getACB333());
		}// 招聘时间
		if (StringUtil.isBlank(bean.getACB335N())) {
			recruitment_type.setText("暂无");
		} else {
			recruitment_type.setText(bean.getACB335N());
		}// 招聘会类别
		if (StringUtil.isBlank(bean.getACD202())) {
			recruitment_owner.setText("暂无");
		} else {
			recruitment_owner.setText(bean.getACD202());
		}// 主办单位
		if (StringUtil.isBlank(bean.getACB331())) {
			recruitment_name.setText("暂无");
		} else {
			recruitment_name.setText(bean.getACB331());
		}// 招聘会名称
		if (StringUtil.isBlank(bean.getAAE005())) {
			recruitment_conPhone.setText("暂无");
		} else {
			recruitment_conPhone.setText(bean.getAAE005());
		}// 联系电话
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.booking_btn:
			Intent intent = new Intent(this, BookingRecruitmentActivity.class);
			// Only the fair's id is passed to the booking screen, under the key "zphid", not the
			// whole record.
			intent.putExtra("zphid", bean.getACB330());
			startActivity(intent);
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}
}
