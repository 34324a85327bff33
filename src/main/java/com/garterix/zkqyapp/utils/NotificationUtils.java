/*
 * Turns a pushed message into a system notification, picking the behaviour by matching the tag
 * text against four fixed labels. Two branches save the raw message and an unread marker of "0" in
 * the "meiri" preferences file. The other two parse the message with PullUtil and insert the rows
 * into tab_talents or tab_else through DatabaseUtils. Every branch posts with id 0, so each new
 * notification replaces the previous one.
 */
package com.garterix.zkqyapp.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.garterix.zkqyapp.activity.MessageCenterActivity;
import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.activity.ReceivedResumeActivity;
import com.garterix.zkqyapp.activity.RecruitmentActivity;
import com.garterix.zkqyapp.bean.DateBean;
import com.garterix.zkqyapp.bean.PersonListBean;
import com.garterix.zkqyapp.bean.ShuiKanLeWoBean;
import com.garterix.zkqyapp.database.DatabaseHelper;
import com.garterix.zkqyapp.database.DatabaseUtils;
import com.garterix.zkqyapp.json.PullUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is only passed on to DatabaseUtils; this class neither reads nor returns a T.
 */
public class NotificationUtils<T> {
	private NotificationManager manager;
	private String content;// 内容
	private long cursors;
	private Intent notificationIntent;
	private List<PersonListBean> list;// 人才
	private PersonListBean bean;
	private DatabaseUtils<T> database;// 数据库操作
	private List<DateBean> elses;// 其他
	private Notification.Builder builder;// 状态通知
	private SQLiteDatabase db;
	private SharedPreferences meiri;
	private ShuiKanLeWoBean sklwbean;
	private DatabaseHelper databaseheiper;
	private int numMessage = 0;

	@SuppressLint("NewApi")
	public void ShowNotification(Context context, String tagname, String message) {
		databaseheiper = new DatabaseHelper(context);
		// Opened before any tag check, so the database is opened and closed even when no branch
		// matches.
		db = databaseheiper.getWritableDatabase();
		if (tagname.equals("招聘会")) {
			meiri = context.getSharedPreferences("meiri", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = meiri.edit();
			edit.putString(Const.CONTEXT, message);
			edit.putString(Const.ON_READ_MEI, "0");
			edit.commit();
			notificationIntent = new Intent(context, RecruitmentActivity.class);// 点击该通知后要跳转的Activity
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);// 初始化通知管理
			// The tag text passed here becomes the ticker text.
			Notification notification = new Notification(R.drawable.logo_zk,
					tagname, System.currentTimeMillis());
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			// ONGOING_EVENT stops the user from clearing it with clear-all; AUTO_CANCEL removes it
			// once tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;
			CharSequence contentTitle = "最新一场" + tagname;
			try {
				JSONObject json = new JSONObject(message);
				// optString gives "" when the key is absent; on a parse failure content keeps the
				// value left by an earlier call, or null on the first call.
				content = json.optString("zph");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CharSequence text = content;
			PendingIntent contentItent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle, text,
					contentItent);
			manager.notify(0, notification);
		}
		if (tagname.equals("匹配推荐")) {
			list = PullUtil.getRenCai(message);
			database = new DatabaseUtils<T>(context, "tab_talents", null, null);
			// Rows are stored before the notification is posted, so they are saved even if the
			// user never taps it.
			database.insertRenCai(list);
			notificationIntent = new Intent(context, MessageCenterActivity.class);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = new Notification(R.drawable.logo_zk, tagname,
					System.currentTimeMillis());
			n.flags |= Notification.FLAG_ONGOING_EVENT;
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			n.defaults = Notification.DEFAULT_ALL; // 设置默认的提示声音、震动模式、闪光等
			CharSequence contentTitle = "根据您发布的任职要求，为您匹配了一下人才。点击查看";
			PendingIntent contentItent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			// 设置通知消息
			n.setLatestEventInfo(context, contentTitle, "", contentItent);
			manager.notify(0, n);
		}

		if (tagname.equals("其他")) {
			elses = PullUtil.getElse(message);
			database = new DatabaseUtils<T>(context, "tab_else", null, null);
			database.insertElse(elses);
			notificationIntent = new Intent(context, MessageCenterActivity.class);// 点击该通知后要跳转的Activity

			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);// 初始化通知管理
			Notification n = new Notification(R.drawable.logo_zk, tagname,
					System.currentTimeMillis());
			n.flags |= Notification.FLAG_ONGOING_EVENT;
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			n.defaults = Notification.DEFAULT_ALL; // 设置默认的提示声音、震动模式、闪光等
			CharSequence contentTitle = "号外，号外啦，点击查看";
			PendingIntent contentItent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			// 设置通知消息
			n.setLatestEventInfo(context, contentTitle, "", contentItent);
			manager.notify(0, n);
		}
		if (tagname.equals("职位申请")) {
			// Writes the same two keys as the job-fair branch, so each message replaces whatever
			// either branch stored before.
			meiri = context.getSharedPreferences("meiri", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = meiri.edit();
			edit.putString(Const.CONTEXT, message);
			edit.putString(Const.ON_READ_MEI, "0");
			edit.commit();
			notificationIntent = new Intent(context,
					ReceivedResumeActivity.class);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = new Notification(R.drawable.logo_zk, tagname,
					System.currentTimeMillis());
			n.flags |= Notification.FLAG_ONGOING_EVENT;
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			n.defaults = Notification.DEFAULT_ALL; // 设置默认的提示声音、震动模式、闪光等
			CharSequence contentTitle = "有人申请了职位，快来看一下吧";
			PendingIntent contentItent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			// 设置通知消息
			n.setLatestEventInfo(context, contentTitle, "", contentItent);
			manager.notify(0, n);

		}
		db.close();
	}
}
