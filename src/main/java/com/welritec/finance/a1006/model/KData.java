/*
 * Holds the values of one chart bar (time, date, open, high, low, close, volume, average) as
 * unparsed strings, so callers convert them before doing arithmetic.
 */
package com.welritec.finance.a1006.model;

/*** K线数据结构*/
public class KData {
    /**
     * Kept apart from date; nothing here converts one into the other.
     */
    private String timeLong;
    private String date;
    private String close;
    private String open;
    private String high;
    private String low;
    /**
     * money and total have no getter or setter here; only toString reads them.
     */
    private String money;
    private String total;
    private String volume;
    private String average;

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    @Override
    public String toString() {
        // Labels use k_ prefixed names rather than the field names.
        return "KData [k_timeLong=" + timeLong + ", k_date=" + date + ", k_close=" + close + ", k_open=" + open + ", k_high=" + high +
                ", k_low=" + low + ", k_money=" + money + ", k_total=" + total + ", k_volume=" + volume + ", k_average=" + average + "]";
    }
}
