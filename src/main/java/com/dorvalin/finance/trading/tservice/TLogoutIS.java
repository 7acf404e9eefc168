/*
 * Sends a logout for the username in each intent. It builds its client on the first intent this
 * instance handles, so later intents' market codes don't replace it while the instance lives.
 */
package com.dorvalin.finance.trading.tservice;

import android.app.IntentService;
import android.content.Intent;

import com.dorvalin.finance.trading.core.TradeClient;

public class TLogoutIS extends IntentService {

	private TradeClient client;
	private String username;
	private String token;
	private String marketCode;

	public TLogoutIS() {
		super("TLogoutIS");
	}

	public TLogoutIS(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		username = intent.getStringExtra("username");
		token = intent.getStringExtra("token");
		marketCode = intent.getStringExtra("marketcode");
		if (null == client) {
			client = new TradeClient(getApplicationContext(), marketCode);
		}
		client.logout(username);
	}
}
