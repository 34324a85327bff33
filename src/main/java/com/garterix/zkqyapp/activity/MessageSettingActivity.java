/*
 * Shows one checkbox per push-message category, each loaded from the preferences file named by
 * Const.IF_TUI_SONG. Every change is written back at once under that category's Const key. A key
 * that has never been written reads as true, so the checkbox appears checked.
 */
package com.garterix.zkqyapp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garterix.zkqyapp.R;
import com.garterix.zkqyapp.utils.Const;

/**
 * 消息设置：各类推送消息（职位申请、招聘会、匹配推荐、其他）的开关，存在 prefs "iftuisong"
 */
public class MessageSettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	private CheckBox received_resume, recruitment, rencai_pipei, elses;
	private SharedPreferences tuisong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_setting);
		tuisong = getSharedPreferences(Const.IF_TUI_SONG, MODE_PRIVATE);
		received_resume = (CheckBox) findViewById(R.id.received_resume);
		recruitment = (CheckBox) findViewById(R.id.recruitment);
		rencai_pipei = (CheckBox) findViewById(R.id.rencai_pipei);
		elses = (CheckBox) findViewById(R.id.elses);
		// 默认全部接收
		received_resume.setChecked(tuisong.getBoolean(Const.ZWSQ, true));
		recruitment.setChecked(tuisong.getBoolean(Const.ZHAOPINHUI, true));
		rencai_pipei.setChecked(tuisong.getBoolean(Const.RENCAIPIPEI, true));
		elses.setChecked(tuisong.getBoolean(Const.QITA, true));
		// Listeners are attached only after the initial setChecked calls, so loading the stored
		// values does not write them back.
		received_resume.setOnCheckedChangeListener(this);
		recruitment.setOnCheckedChangeListener(this);
		rencai_pipei.setOnCheckedChangeListener(this);
		elses.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		String key = null;
		switch (v.getId()) {
		case R.id.received_resume: // 职位申请
			key = Const.ZWSQ;
			break;
		case R.id.recruitment: // 招聘会
			key = Const.ZHAOPINHUI;
			break;
		case R.id.rencai_pipei: // 匹配推荐
			key = Const.RENCAIPIPEI;
			break;
		case R.id.elses: // 其他
			key = Const.QITA;
			break;
		}
		// commit writes synchronously, so the new value is stored before this method returns.
		tuisong.edit().putBoolean(key, isChecked).commit();
	}
}
