// Stand-in for the Tencent XG push SDK (not the real SDK): a pushed text message, its title and
// content as the push service delivered them.
package com.tencent.android.tpush;

public class XGPushTextMessage {
	private final String title;
	private final String content;

	XGPushTextMessage(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
