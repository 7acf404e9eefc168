/*
 * Tests the price alert flow. AlertPriceR turns an alert broadcast into a notification, a history
 * row and a cleared condition. AlertPriceS compares stored alerts with quotes and broadcasts one
 * intent per triggered condition, and MessageBoxA lists the history. Every test starts from
 * stubs/data/quotes.json, which is stored in AppSettings and parsed into the quotes field.
 */
package com.dorvalin.finance.a1006;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorvalin.finance.R;
import com.dorvalin.finance.a1006.db.AlertPriceDb;
import com.dorvalin.finance.a1006.db.RemindDb;
import com.dorvalin.finance.a1006.helper.QuoteParser;
import com.dorvalin.finance.a1006.receiver.AlertPriceR;
import com.dorvalin.finance.a1006.services.AlertPriceS;
import com.dorvalin.finance.a1006.ui.MessageBoxA;
import com.dorvalin.finance.a1006.ui.PriceFA;
import com.dorvalin.finance.mxxxx.prefs.AppSettings;
import com.welritec.finance.a1006.model.AlertMessage;
import com.welritec.finance.a1006.model.AlertPrice;
import com.welritec.finance.a1006.model.PriceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ArrayList<PriceData> quotes;

    @Before
    public void setUp() throws Exception {
        // Fixed to UTC so the epoch seconds in the time extra format to the same clock text on
        // every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The path is relative to the working directory, so tests need to run where stubs/data
        // exists.
        String json = new String(Files.readAllBytes(Paths.get("stubs/data/quotes.json")), "UTF-8");
        // Saved as widget quote data with 0 as the last argument; it is the same JSON that is
        // parsed below.
        AppSettings.setWidgetQuoteData(context, json, 0);
        quotes = new QuoteParser().parseQuotes(json);
    }

    /**
     * Builds an alert with three conditions, above, below and reach, each given as a price text
     * and an on flag; the name is the code plus 名, and key and df are fixed.
     */
    private static AlertPrice alert(String code, String above, boolean aboveOn, String below, boolean belowOn,
                                    String reach, boolean reachOn) {
        AlertPrice alert = new AlertPrice();
        alert.setCode(code);
        alert.setName(code + "名");
        alert.setKey("SGE");
        alert.setDf("2");
        alert.setAbovePrice(above);
        alert.setAboveEnabled(aboveOn);
        alert.setBelowPrice(below);
        alert.setBelowEnabled(belowOn);
        alert.setReachPrice(reach);
        alert.setReachEnabled(reachOn);
        return alert;
    }

    /**
     * Reads every saved alert, opening the database before the read and closing it after.
     */
    private List<AlertPrice> storedAlerts() {
        AlertPriceDb db = new AlertPriceDb(context);
        db.open();
        List<AlertPrice> alerts = db.getAll();
        db.close();
        return alerts;
    }

    @Test
    public void firedAlertNotifiesClearsItsConditionLogsAndRestartsTheService() {
        Intent intent = new Intent(context, AlertPriceR.class);
        // Type 0 is the above condition, as the assertions show: the text names 402 as the crossed
        // price, and only the above fields are cleared.
        intent.putExtra("alerttype", 0);
        intent.putExtra("last", "402.15");
        intent.putExtra("chang100", "0.5");
        intent.putExtra("alertprice", "402");
        intent.putExtra("time", "1765869600");
        intent.putExtra("alertPrice", alert("AUTD", "402", true, "390", true, "5", true));
        intent.putExtra("priceData", quotes.get(0));
        context.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so the looper must be idled before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        String title = "[AUTD名],最新402.15";
        // chang100 "0.5" appears as "0.50%", and the time extra appears as formatted clock text.
        String text = "涨跌幅0.50%,高于设置的402,时间:2025-12-16 07:20:00";
        List<Notification> notifications = shadowOf((NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification n = notifications.get(0);
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_launcher, n.getSmallIcon().getResId());
        assertEquals("查看", n.actions[0].title);
        assertEquals("提醒记录", n.actions[1].title);
        Intent view = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PriceFA.class.getName(), view.getComponent().getClassName());
        assertEquals(MessageBoxA.class.getName(), shadowOf(n.actions[1].actionIntent).getSavedIntent()
                .getComponent().getClassName());
        ViewGroup detail = Robolectric.buildActivity(PriceFA.class, view).setup().get().findViewById(android.R.id.content);
        // The detail screen shows 0.52%, which is the rate in the priceData quote, not the 0.5
        // from chang100.
        assertEquals("AUTD名\n402.15\n2.10 (0.52%)", ((TextView) detail.getChildAt(0)).getText().toString());

        AlertPrice saved = storedAlerts().get(0);
        // Only the fired above condition is reset, to price 0 and off; below 390 and reach 5 stay
        // on.
        assertEquals("0|false|390|true|5|true", saved.getAlertAbove() + "|" + saved.isAlertAboveState() + "|"
                + saved.getAlertBelow() + "|" + saved.isAlertBelowState() + "|" + saved.getAlertChange100() + "|"
                + saved.isAlertChange100State());

        RemindDb remindDb = new RemindDb(context);
        remindDb.open();
        List<AlertMessage> history = remindDb.getAll();
        remindDb.close();
        assertEquals(1, history.size());
        // The history row keeps the same title and text, plus the formatted time and alert type 0.
        assertEquals(title + "|" + text + "|2025-12-16 07:20:00|0", history.get(0).getTitle() + "|"
                + history.get(0).getMsg() + "|" + history.get(0).getTime() + "|" + history.get(0).getAlertType());

        // The receiver stops AlertPriceS and then starts it again, seen here as one stopped and
        // one started service.
        assertEquals(AlertPriceS.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
        assertEquals(AlertPriceS.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    /**
     * AUTD passes its above price 402, does not reach below 401, and has reach off. AGTD misses
     * above 6000 and hits below at exactly 5630, so equality counts; its enabled reach of 10 is
     * also expected to fire.
     */
    @Test
    public void serviceSendsOneAlertPerCrossedEnabledCondition() {
        AlertPriceDb db = new AlertPriceDb(context);
        db.open();
        // AUTD last 402.15, rate 0.52 %; AGTD last 5630, rate -1.02 %.
        db.save("AUTD", alert("AUTD", "402", true, "401", true, "3", false));
        db.save("AGTD", alert("AGTD", "6000", true, "5630", true, "10", true));
        db.close();
        // startCommand(0, 1) passes flags 0 and start id 1 right after create.
        Robolectric.buildService(AlertPriceS.class).create().startCommand(0, 1);

        StringBuilder sent = new StringBuilder();
        // Every broadcast sent during the test, in the order sent, must be addressed to
        // AlertPriceR.
        for (Intent alert : shadowOf(context).getBroadcastIntents()) {
            assertEquals(AlertPriceR.class.getName(), alert.getComponent().getClassName());
            PriceData quote = (PriceData) alert.getSerializableExtra("priceData");
            sent.append(((AlertPrice) alert.getSerializableExtra("alertPrice")).getCode()).append(",")
                    .append(alert.getIntExtra("alerttype", -1)).append(",").append(alert.getStringExtra("alertprice"))
                    .append(",").append(alert.getStringExtra("last")).append(",").append(alert.getStringExtra("chang100"))
                    .append(",").append(alert.getStringExtra("time")).append(",").append(quote.getCode()).append(";");
        }
        // Each entry is code, type, alertprice, last, chang100, time and quote code; the order
        // puts AUTD before AGTD and below before reach.
        assertEquals("AUTD,0,402,402.15,0.52,1765869600,AUTD;AGTD,1,5630,5630,-1.02,1765869600,AGTD;"
                + "AGTD,2,10,5630,-1.02,1765869600,AGTD;", sent.toString());
    }

    /**
     * Inserts two messages in order and expects MessageBoxA to list the later one first, each row
     * being title, text and time on separate lines.
     */
    @Test
    public void messageBoxListsHistoryNewestFirst() {
        RemindDb remindDb = new RemindDb(context);
        remindDb.open();
        for (String n : new String[]{"1", "2"}) {
            AlertMessage message = new AlertMessage();
            message.setTitle("title" + n);
            message.setContent("text" + n);
            message.setTime("time" + n);
            message.setType(n);
            remindDb.insert(message);
        }
        remindDb.close();
        ListAdapter rows = Robolectric.buildActivity(MessageBoxA.class).setup().get().getListAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("title2\ntext2\ntime2", rows.getItem(0));
        assertEquals("title1\ntext1\ntime1", rows.getItem(1));
    }
}
