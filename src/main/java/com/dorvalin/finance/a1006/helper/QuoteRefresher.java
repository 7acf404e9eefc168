/*
 * Refreshes the stored market quotes. It reads the "hq" watch list as one codes string, asks the
 * market server on a worker thread, and once that thread ends stores the raw answer with the
 * current time through AppSettings. The answer field is how the worker hands its result back.
 */
package com.dorvalin.finance.a1006.helper;

import android.content.Context;

import com.dorvalin.finance.a1004.db.QuoteListDb;
import com.dorvalin.finance.mxxxx.prefs.AppSettings;
import com.welritec.finance.a1006.model.ServerUrls;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Asks the market server for the quotes of the watch list and stores the answer.
 */
public class QuoteRefresher {
    /**
     * Written by the worker thread and read only after join, which makes the write visible to the
     * caller.
     */
    private String answer;

    /**
     * Returns once the answer and its time are stored; on any failure what was stored stays. The
     * widget calls this on the main thread, where Android allows no network access, so the request
     * runs on a thread of its own and this waits for it.
     */
    public void refresh(Context context) {
        QuoteListDb quoteListDb = new QuoteListDb(context, "hq");
        final String codes = quoteListDb.getPositions();
        quoteListDb.close();
        Thread request = new Thread() {
            @Override
            public void run() {
                try {
                    // The values are URL-encoded, so "CU|SHFE,CL|NYMEX" is sent as
                    // "CU%7CSHFE%2CCL%7CNYMEX".
                    String url = ServerUrls.getMarketUrl("") + "?codes=" + URLEncoder.encode(codes, "UTF-8")
                            + "&key=" + URLEncoder.encode(ServerUrls.getMarketKey(""), "UTF-8")
                            + "&token=" + URLEncoder.encode(ServerUrls.getToken(""), "UTF-8");
                    Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8");
                    // The "\A" delimiter makes next() return the whole body; an empty body throws,
                    // which leaves answer null and stores nothing.
                    answer = scanner.useDelimiter("\\A").next();
                    scanner.close();
                } catch (Exception e) {
                }
            }
        };
        request.start();
        try {
            request.join();
        } catch (InterruptedException e) {
            // If interrupted while waiting, it returns without storing anything, even though the
            // request may still finish later.
            return;
        }
        if (answer != null) {
            AppSettings.setWidgetQuoteData(context, answer, System.currentTimeMillis());
        }
    }
}
