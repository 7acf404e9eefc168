/*
 * Sends plain GET requests to the trade server for one market. The private get appends a query to
 * the base URL and returns the answer's lines, and each public call builds its query with
 * URL-encoded values. All calls block on the network, so callers must stay off Android's main
 * thread.
 */
package com.dorvalin.finance.trading.core;

import android.content.Context;
import android.text.TextUtils;

import com.welritec.finance.a1006.model.ServerUrls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Talks to the trade server of ServerUrls.getTradeUrl() for one market.
 */
public class TradeClient {
	private final String marketCode;

	public TradeClient(Context context, String marketCode) {
		this.marketCode = marketCode;
	}

	private ArrayList<String> get(String query) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new URL(ServerUrls.getTradeUrl() + query).openStream(), "UTF-8"));
		ArrayList<String> lines = new ArrayList<String>();
		// Reads to the end of the stream and drops line ends, so an answer of "0\n" becomes the
		// single line "0".
		for (String line; (line = reader.readLine()) != null; ) {
			lines.add(line);
		}
		reader.close();
		return lines;
	}

	/**
	 * The quote lines of this market, "code|buy|sell|high|low|quotetime|limitpoint|buyselldc";
	 * null on failure.
	 */
	public ArrayList<String> getQuoteLines() {
		try {
			return get("quotes?marketcode=" + URLEncoder.encode(marketCode, "UTF-8"));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The server's answer, "0" while the session lives, "-1019" once it is gone; "Exception" when
	 * the server cannot be reached.
	 */
	public String heartBeat(String username, String token) {
		try {
			// The lines are joined with "\n" and then trimmed, so an answer of " 0 \n" gives "0".
			return TextUtils.join("\n", get("heartbeat?username=" + URLEncoder.encode(username, "UTF-8")
					+ "&token=" + URLEncoder.encode(token, "UTF-8"))).trim();
		} catch (IOException e) {
			return "Exception";
		}
	}

	public void logout(String username) {
		// Errors are swallowed; logout returns normally whether or not the request got through.
		try {
			get("logout?username=" + URLEncoder.encode(username, "UTF-8"));
		} catch (IOException e) {
		}
	}
}
