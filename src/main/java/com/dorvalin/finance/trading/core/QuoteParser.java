/*
 * Splits one quote line from the trade server into a QuoteInfo.
 */
package com.dorvalin.finance.trading.core;

import com.dorvalin.finance.trading.model.QuoteInfo;

public class QuoteParser {

	/**
	 * Reads "code|buy|sell|high|low|quotetime|limitpoint|buyselldc".
	 */
	public QuoteInfo parseQuote(String line) {
		// The -1 limit keeps trailing empty fields; a line with fewer than 8 fields throws.
		String[] f = line.split("\\|", -1);
		return new QuoteInfo(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7]);
	}
}
