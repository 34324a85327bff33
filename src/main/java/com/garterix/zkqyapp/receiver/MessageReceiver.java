/*
 * Turns a push text message into a notification when its title names one of four known types and
 * that type's switch in the IF_TUI_SONG preferences is on.
 */
package com.garterix.zkqyapp.receiver;

import android.content.Context;
import android.content.SharedPreferences;

import com.garterix.zkqyapp.utils.Const;
import com.garterix.zkqyapp.utils.NotificationUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送消息：标题是消息类型，消息设置里打开的类型才发通知
 */
public class MessageReceiver extends XGPushBaseReceiver {

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String title = message.getTitle();
		String key = null;
		// Titles are compared exactly, so a title that differs in any character, spaces included,
		// leaves key null and no notification is shown.
		if ("职位申请".equals(title)) {
			key = Const.ZWSQ;
		} else if ("招聘会".equals(title)) {
			key = Const.ZHAOPINHUI;
		} else if ("匹配推荐".equals(title)) {
			key = Const.RENCAIPIPEI;
		} else if ("其他".equals(title)) {
			key = Const.QITA;
		}
		// 未设置过默认接收
		SharedPreferences tuisong = context.getSharedPreferences(Const.IF_TUI_SONG, Context.MODE_PRIVATE);
		if (key != null && tuisong.getBoolean(key, true)) {
			new NotificationUtils<Object>().ShowNotification(context, title, message.getContent());
		}
	}
}
