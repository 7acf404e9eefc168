/*
 * Serializable snapshot of one quote: codes, prices and the change as strings, and counts and
 * paging values as ints. Beyond the accessors it derives display colour indexes. colorIndex
 * compares two numeric strings; the get…ColorIndex methods compare a price with the previous close
 * (lastClose) or the change with zero. The highlight methods compare the latest price with the one
 * shown before, which callers supply through setShownLast.
 */
package com.welritec.finance.a1006.model;

import java.io.Serializable;

public class PriceData implements Serializable {

	/**
	 * Getters for tradeVolume and openInterest sit above the field list; every int field stays 0
	 * until set.
	 */
	public int getTradeVolume() {
		return tradeVolume;
	}

	public int getOpenInterest() {
		return openInterest;
	}

	private String exCode; // 交易所代码
	/**
	 * Set through setValid; nothing in this class checks it before computing colours.
	 */
	private boolean valid; // 数据有效性
	private String pStart;
	private String pMiddle;
	private String pEnd;
	private String pDraw;
	/**
	 * Returned by getCode; in the same way getName, getTime and getExchange return priceName,
	 * quoteTime and exCode.
	 */
	private String priceCode; // 价格编码
	private String priceName; // 价格名称
	private String quoteTime; // 报价时间
	
	private String low; // 最低价
	private String last; // 最新价
	
	private String close; // 收盘价
	private String updown; // 涨跌
	private String updownRate; // 涨幅

	private String average; // 均价
	private String high; // 最高价
	private String lastClose; // 昨收价
	
	private String open; // 开盘价
	private String extra;
	private String remark; // 备注
	private String marketCode; // 市场代码
	
	private String bidPrice; // 买价
	private String askPrice; // 卖价

	private String volume;

	private String amount; // 金额

	private int tradeVolume;

	private int settleCount;

	private int openInterest; // 持仓量

	private int dealCount; // 成交笔数

	private int holdCount;
	private int tradeCount;

	/**
	 * Returned by getDecimal.
	 */
	private int pricePrecision; // 小数点位数
	private int bidCount;

	private int askCount;

	private int limitCount;

	private int pageIndex; // 分页索引
	private int pageSize; // 分页条数
	private String selectPos;
	/**
	 * null until setShownLast is called; while it is null the quote is not highlighted.
	 */
	private String shownLast;

	// -----getters---setters---------------

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPStart(String pStart) {
		this.pStart = pStart;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isValid() {
		return valid;
	}

	public String getPStart() {
		return pStart;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPMiddle(String pMiddle) {
		this.pMiddle = pMiddle;
	}

	public String getPMiddle() {
		return pMiddle;
	}

	public void setPricePrecision(int pricePrecision) {
		this.pricePrecision = pricePrecision;
	}

	public void setPEnd(String pEnd) {
		this.pEnd = pEnd;
	}

	public String getPEnd() {
		return pEnd;
	}

	public void setTradeCount(int tradeCount) {
		this.tradeCount = tradeCount;
	}

	public void setPDraw(String pDraw) {
		this.pDraw = pDraw;
	}

	public String getPDraw() {
		return pDraw;
	}

	public void setHoldCount(int holdCount) {
		this.holdCount = holdCount;
	}

	public void setPriceCode(String priceCode) {
		this.priceCode = priceCode;
	}

	public String getCode() {
		return priceCode;
	}

	public void setBidCount(int bidCount) {
		this.bidCount = bidCount;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public String getName() {
		return priceName;
	}

	public void setAskCount(int askCount) {
		this.askCount = askCount;
	}

	public void setQuoteTime(String quoteTime) {
		this.quoteTime = quoteTime;
	}

	public String getTime() {
		return quoteTime;
	}

	public void setSettleCount(int settleCount) {
		this.settleCount = settleCount;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getLow() {
		return low;
	}

	public void setTradeVolume(int tradeVolume) {
		this.tradeVolume = tradeVolume;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public String getLast() {
		return last;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public String getUpdown() {
		return updown;
	}

	public void setOpenInterest(int openInterest) {
		this.openInterest = openInterest;
	}

	public void setUpdown(String updown) {
		this.updown = updown;
	}

	public String getUpdownRate() {
		return updownRate;
	}

	public void setDealCount(int dealCount) {
		this.dealCount = dealCount;
	}

	public void setUpdownRate(String updownRate) {
		this.updownRate = updownRate;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLastClose() {
		return lastClose;
	}

	public void setLastClose(String lastClose) {
		this.lastClose = lastClose;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExchange() {
		return exCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getBidPrice() {
		return bidPrice;
	}

	public void setAskPrice(String askPrice) {
		this.askPrice = askPrice;
	}

	public String getVolume() {
		return volume;
	}

	public void setExCode(String exCode) {
		this.exCode = exCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setBidPrice(String bidPrice) {
		this.bidPrice = bidPrice;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public int getDecimal() {
		return pricePrecision;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getHoldCount() {
		return holdCount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getBidCount() {
		return bidCount;
	}

	public int getAskCount() {
		return askCount;
	}

	public void setSelectPos(String selectPos) {
		this.selectPos = selectPos;
	}

	/**
	 * The last price the list showed before this one; a different price highlights the quote.
	 */
	public void setShownLast(String shownLast) {
		this.shownLast = shownLast;
	}

	public boolean isHighlighted() {
		// Compares strings, not numbers: a last of 3.50 after a shown 3.5 counts as changed, and a
		// null last after a non-null shownLast is highlighted too.
		return shownLast != null && !shownLast.equals(last);
	}

	/**
	 * 0 when the price rose since it was shown, else 1.
	 */
	public int getHighlightIndex() {
		// Folds colorIndex's equal-or-unreadable result 2 into 1: last 3.52 over shown 3.50 gives
		// 0, while last 3.50 over shown 3.5 gives 2 and so 1.
		return colorIndex(last, shownLast) == 0 ? 0 : 1;
	}

	public int getLastColorIndex() {
		// Colours the latest price against the previous close: last 3.52 with lastClose 3.50 gives
		// 0.
		return colorIndex(last, lastClose);
	}

	public int getUpdownColorIndex() {
		// Compares the change with zero, so -0.12 gives 1 and 0.00 gives 2.
		return colorIndex(updown, "0");
	}

	public int getOpenColorIndex() {
		// open, high and low follow the same previous-close rule as getLastColorIndex.
		return colorIndex(open, lastClose);
	}

	public int getHighColorIndex() {
		return colorIndex(high, lastClose);
	}

	public int getLowColorIndex() {
		return colorIndex(low, lastClose);
	}

	/**
	 * 0 when value is above base, 1 below, 2 equal or either unreadable.
	 */
	private static int colorIndex(String value, String base) {
		try {
			// Double.parseDouble throws NullPointerException for null and NumberFormatException
			// for text that is not a number; both are RuntimeExceptions, caught below and mapped
			// to 2.
			double v = Double.parseDouble(value), b = Double.parseDouble(base);
			// A NaN input makes both comparisons false, so it also yields 2.
			return v > b ? 0 : v < b ? 1 : 2;
		} catch (RuntimeException e) {
			return 2;
		}
	}

	@Override
	public String toString() {
		// Lists the price strings, codes, name, time and exchange, but omits the int fields,
		// valid, bid and ask, volume, amount, remark, extra, marketCode, selectPos and shownLast.
		return "PriceData{" +
				"p_start='" + pStart + '\'' +
				", p_middle='" + pMiddle + '\'' +
				", p_end='" + pEnd + '\'' +
				", p_draw='" + pDraw + '\'' +
				", price_code='" + priceCode + '\'' +
				", price_name='" + priceName + '\'' +
				", price_quotetime='" + quoteTime + '\'' +
				", price_low='" + low + '\'' +
				", price_last='" + last + '\'' +
				", price_close='" + close + '\'' +
				", price_updown='" + updown + '\'' +
				", price_updownrate='" + updownRate + '\'' +
				", price_average='" + average + '\'' +
				", price_high='" + high + '\'' +
				", price_lastclose='" + lastClose + '\'' +
				", price_open='" + open + '\'' +
				", price_excode='" + exCode + '\'' +
				'}';
	}
}
