// Stand-in for the Tencent XG push SDK (not the real SDK): the push service can't be had here.
// Its receiving side only: the service's broadcast of a pushed message (extras "title" and
// "content") reaches the app's receiver as a text message. No push service is rebuilt.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
				intent.getStringExtra("content")));
	}

	public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
