/*
 * Immutable holder for one quote line from the trade server; every value stays text, with no
 * parsing or checks.
 */
package com.dorvalin.finance.trading.model;

/**
 * One trade quote, each value as the server sent it.
 */
public class QuoteInfo {
	private final String code;
	private final String buy;
	private final String sell;
	private final String high;
	private final String low;
	private final String quoteTime;
	private final String limitPoint;
	/**
	 * limitPoint and buySellDc keep the server's own names for the seventh and eighth fields.
	 */
	private final String buySellDc;

	/**
	 * The argument order follows the line's field order, which the trading QuoteParser passes
	 * through by index.
	 */
	public QuoteInfo(String code, String buy, String sell, String high, String low, String quoteTime,
			String limitPoint, String buySellDc) {
		this.code = code;
		this.buy = buy;
		this.sell = sell;
		this.high = high;
		this.low = low;
		this.quoteTime = quoteTime;
		this.limitPoint = limitPoint;
		this.buySellDc = buySellDc;
	}

	public String getCode() {
		return code;
	}

	public String getBuy() {
		return buy;
	}

	public String getSell() {
		return sell;
	}

	public String getHigh() {
		return high;
	}

	public String getLow() {
		return low;
	}

	public String getQuoteTime() {
		return quoteTime;
	}

	public String getLimitPoint() {
		return limitPoint;
	}

	public String getBuySellDc() {
		return buySellDc;
	}
}
