/*
 * Turns the stored market answer into PriceData objects, one per array element. Each JSON field is
 * copied into its setter as text, and the decimal count as an int. Parsing stops at the first
 * fault and keeps what came before. AlertPriceS and QuoteListFragment both run it on the text
 * AppSettings stores.
 */
package com.dorvalin.finance.a1006.helper;

import com.welritec.finance.a1006.model.PriceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the market server's quote answer: a JSON array of quotes keyed by the names that
 * PriceData.toString prints, plus price_decimal.
 */
public class QuoteParser {

    /**
     * The quotes in the order they came; text that is no such array gives the quotes read before
     * the fault.
     */
    public ArrayList<PriceData> parseQuotes(String json) {
        ArrayList<PriceData> quotes = new ArrayList<PriceData>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PriceData quote = new PriceData();
                // Missing keys don't throw, because optString and optInt fall back to defaults, so
                // a quote with gaps still lands in the list.
                quote.setPStart(o.optString("p_start"));
                quote.setPMiddle(o.optString("p_middle"));
                quote.setPEnd(o.optString("p_end"));
                quote.setPDraw(o.optString("p_draw"));
                quote.setPriceCode(o.optString("price_code"));
                quote.setPriceName(o.optString("price_name"));
                quote.setQuoteTime(o.optString("price_quotetime"));
                quote.setLow(o.optString("price_low"));
                quote.setLast(o.optString("price_last"));
                quote.setClose(o.optString("price_close"));
                quote.setUpdown(o.optString("price_updown"));
                quote.setUpdownRate(o.optString("price_updownrate"));
                quote.setAverage(o.optString("price_average"));
                quote.setHigh(o.optString("price_high"));
                quote.setLastClose(o.optString("price_lastclose"));
                quote.setOpen(o.optString("price_open"));
                quote.setExCode(o.optString("price_excode"));
                // The number of decimal places the price uses; optInt gives 0 when the key is
                // absent.
                quote.setPricePrecision(o.optInt("price_decimal"));
                quotes.add(quote);
            }
        } catch (JSONException e) {
        }
        // If the third element is not an object, the list returned holds the first two quotes.
        return quotes;
    }
}
