/*
 * Static lookup of quote server addresses, keys and tokens that chooses between two sets by flag:
 * the string flag_yb picks one set and any other string picks the other.
 */
package com.welritec.finance.a1006.model;

/**
 * 行情服务器地址、密钥与token
 */
public class ServerUrls {
    public static String getMarketUrl(String flag) {
        // equals is called on the argument, so a null flag throws NullPointerException.
        return flag.equals("flag_yb") ? "http://wenmarket.quotes.example/" : "http://htmmarket.quotes.example/";
    }
    public static String getUdpHost(String flag) {
        return flag.equals("flag_yb") ? "wenmarketudp.quotes.example" : "htmmarketudp.quotes.example";
    }
    public static String getMarketKey(String flag) {
        return flag.equals("flag_yb") ? "YOUR_MARKET_KEY_YB" : "YOUR_MARKET_KEY";
    }

    public static String getToken(String flag) {
        return flag.equals("flag_yb") ? "[xxxxxx]" : "YOUR_MARKET_TOKEN";
    }

    /**
     * The trade URL takes no flag and is the same for both sets.
     */
    public static String getTradeUrl() {
        return "http://htmtrade.quotes.example/";
    }
}
