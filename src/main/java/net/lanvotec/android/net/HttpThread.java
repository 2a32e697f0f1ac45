package net.lanvotec.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Calls one web service method on a background thread. The handler gets what 1 with the answer
 * under "data", or what 2 with a message under "error" when the call cannot be made.
 */
public class HttpThread {

	private Handler handler;
	private Context context;

	public HttpThread(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public void doStart(final String method, final HashMap<String, Object> params) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			send(2, "error", "网络连接不可用");
			return;
		}
		new Thread() {
			public void run() {
				try {
					send(1, "data", NetUtil.getUserInfo(method, params));
				} catch (Exception e) {
					send(2, "error", e.toString());
				}
			}
		}.start();
	}

	private void send(int what, String key, String value) {
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putString(key, value);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
