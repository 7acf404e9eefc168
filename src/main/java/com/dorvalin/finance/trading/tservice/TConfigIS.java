/*
 * Fetches quote lines for the market code in the intent and parses each line holding a "|" after
 * its first character into a QuoteInfo. It then stores each quote's fields in the shared
 * preferences file "ttrade_config", under keys made of a field name plus the quote code. A null
 * line list from the client leaves the preferences untouched.
 */
package com.dorvalin.finance.trading.tservice;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorvalin.finance.trading.model.QuoteInfo;
import com.dorvalin.finance.trading.core.QuoteParser;
import com.dorvalin.finance.trading.core.TradeClient;

import java.util.ArrayList;

public class TConfigIS extends IntentService {

	/**
	 * Both lists are replaced on every handled intent, so they hold only the most recent fetch.
	 */
	private ArrayList<String> quoteLines;

	private ArrayList<QuoteInfo> quotes;

	public TConfigIS() {
		super("TConfigIS");
	}

	public TConfigIS(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String marketCode = intent.getStringExtra("marketcode");
		TradeClient client = new TradeClient(getApplicationContext(), marketCode);
		quoteLines = client.getQuoteLines();
		if (null != quoteLines) {
			quotes = new ArrayList<QuoteInfo>();
			QuoteParser parser = new QuoteParser();
			for (String line : quoteLines) {
				// indexOf must be above zero: "AG|1|2" (index 2) is parsed, while "|AG" (index 0)
				// and a line with no separator (-1) are skipped.
				if (line.indexOf("|") > 0) {
					quotes.add(parser.parseQuote(line));
				}
			}
			for (int i = 0; i < quotes.size(); i++) {
				// Each quote gets its own editor and commit, and a repeated code overwrites earlier
				// values: "buy" + "AG" keeps the last AG quote.
				SharedPreferences.Editor editor = getSharedPreferences("ttrade_config", MODE_MULTI_PROCESS).edit();
				QuoteInfo qi = quotes.get(i);
				editor.putString("code" + qi.getCode(), qi.getCode());
				editor.putString("buy" + qi.getCode(), qi.getBuy());
				editor.putString("sell" + qi.getCode(), qi.getSell());
				editor.putString("high" + qi.getCode(), qi.getHigh());
				editor.putString("low" + qi.getCode(), qi.getLow());
				editor.putString("quotetime" + qi.getCode(), qi.getQuoteTime());
				editor.putString("limitpoint" + qi.getCode(), qi.getLimitPoint());
				editor.putString("buyselldc" + qi.getCode(), qi.getBuySellDc());
				editor.commit();
			}
		}
	}
}
