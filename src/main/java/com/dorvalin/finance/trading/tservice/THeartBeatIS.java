/*
 * Sends one heartbeat per intent with the username and token it carries. When the reply marks the
 * session as lost, it broadcasts a close action and opens the login activity with a message.
 */
package com.dorvalin.finance.trading.tservice;

import android.app.IntentService;
import android.content.Intent;

import com.dorvalin.finance.trading.core.TradeClient;
import com.dorvalin.finance.trading.tactivitys.TLoginA;

public class THeartBeatIS extends IntentService {

	private TradeClient client;
	private String username;
	private String token;
	private String marketCode;

	public THeartBeatIS() {
		super("THeartBeatIS");
	}

	public THeartBeatIS(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		username = intent.getStringExtra("username");
		token = intent.getStringExtra("token");
		marketCode = intent.getStringExtra("marketcode");
		// The client is built on the first intent this instance handles, so later intents' market
		// codes don't change it while the instance lives.
		if (null == client) {
			client = new TradeClient(getApplicationContext(), marketCode);
		}
		String result = client.heartBeat(username, token);
		// Only these three replies act; a null reply fails every equalsIgnoreCase and does
		// nothing.
		if ("-1019".equalsIgnoreCase(result) || "Exception".equalsIgnoreCase(result)
				|| "".equalsIgnoreCase(result)) {
			Intent closeIntent = new Intent();
			closeIntent.setAction("android.intent.action.fx678trading.tmainclose");
			this.sendBroadcast(closeIntent);
			Intent loginA = new Intent(this, TLoginA.class);
			if ("Exception".equalsIgnoreCase(result) || "".equalsIgnoreCase(result)) {
				loginA.putExtra("content", "服务器连接中断！");
			} else if ("-1019".equalsIgnoreCase(result)) {
				loginA.putExtra("content", "网络异常，请重新登录！");
			}
			// NEW_TASK is needed because the activity is started from a service context, not from
			// an activity.
			loginA.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(loginA);
		}
	}
}
