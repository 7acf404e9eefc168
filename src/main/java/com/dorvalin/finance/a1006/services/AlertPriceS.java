/*
 * Checks price alerts against the last stored market answer, not a fresh one. Each start parses
 * that answer, matches every alert to the quotes with the same code, and tests the three
 * conditions. Each hit becomes one broadcast to AlertPriceR carrying the alert, the quote and the
 * threshold that was crossed. No state is kept between starts.
 */
package com.dorvalin.finance.a1006.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorvalin.finance.a1006.db.AlertPriceDb;
import com.dorvalin.finance.a1006.helper.QuoteParser;
import com.dorvalin.finance.a1006.receiver.AlertPriceR;
import com.dorvalin.finance.mxxxx.prefs.AppSettings;
import com.welritec.finance.a1006.model.AlertPrice;
import com.welritec.finance.a1006.model.PriceData;

import java.util.ArrayList;

/**
 * On each start, checks every stored alert once against the stored quote of its code and sends
 * AlertPriceR one broadcast for each enabled condition that the quote crosses.
 */
public class AlertPriceS extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<PriceData> quotes = new QuoteParser().parseQuotes(AppSettings.getWidgetQuoteData(this));
        AlertPriceDb alertPriceDb = new AlertPriceDb(this);
        alertPriceDb.open();
        for (AlertPrice alert : alertPriceDb.getAll()) {
            for (PriceData quote : quotes) {
                // Codes must match exactly; an alert whose code is missing from the answer is
                // never checked.
                if (quote.getCode().equals(alert.getCode())) {
                    check(alert, quote);
                }
            }
        }
        alertPriceDb.close();
        // The system does not restart it after killing it; the next startService runs the check
        // again.
        return START_NOT_STICKY;
    }

    private void check(AlertPrice alert, PriceData quote) {
        double last = Double.parseDouble(quote.getLast());
        // The three conditions are independent, so one quote can send several broadcasts, for
        // example above and change together.
        if (alert.isAlertAboveState() && last >= Double.parseDouble(alert.getAlertAbove())) {
            sendAlert(0, alert.getAlertAbove(), alert, quote);
        }
        if (alert.isAlertBelowState() && last <= Double.parseDouble(alert.getAlertBelow())) {
            sendAlert(1, alert.getAlertBelow(), alert, quote);
        }
        // The change threshold is per mille, the quote's rate per cent.
        if (alert.isAlertChange100State()
                && Math.abs(Double.parseDouble(quote.getUpdownRate())) * 10 >= Double.parseDouble(alert.getAlertChange100())) {
            // A rate of -1.5 gives 15, so a threshold of "15" fires; the sign is dropped, so a
            // fall counts the same as a rise.
            sendAlert(2, alert.getAlertChange100(), alert, quote);
        }
    }

    private void sendAlert(int alertType, String threshold, AlertPrice alert, PriceData quote) {
        Intent intent = new Intent(this, AlertPriceR.class);
        // Type 0 means above, 1 below and 2 change, in the same order as the checks in check.
        intent.putExtra("alerttype", alertType);
        intent.putExtra("last", quote.getLast());
        intent.putExtra("chang100", quote.getUpdownRate());
        intent.putExtra("alertprice", threshold);
        intent.putExtra("time", quote.getTime());
        intent.putExtra("alertPrice", alert);
        intent.putExtra("priceData", quote);
        sendBroadcast(intent);
    }
}
