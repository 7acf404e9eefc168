/*
 * Turns one fired price alert into a notification and a stored history entry. onReceive reads the
 * alert type, latest price, change percent, threshold and time from the intent extras. It resets
 * and disables the matching threshold on the AlertPrice and saves that back through AlertPriceDb.
 * It then posts a notification whose tap opens PriceFA preloaded with the PriceData fields,
 * appends an AlertMessage to RemindDb, and finally restarts AlertPriceS. Both database handles are
 * opened and closed within the same call.
 */
package com.dorvalin.finance.a1006.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.dorvalin.finance.R;
import com.dorvalin.finance.a0000.util.TimeUtil;
import com.dorvalin.finance.a1006.db.AlertPriceDb;
import com.dorvalin.finance.a1006.db.RemindDb;
import com.dorvalin.finance.a1006.services.AlertPriceS;
import com.dorvalin.finance.a1006.ui.MessageBoxA;
import com.dorvalin.finance.a1006.ui.PriceFA;
import com.welritec.finance.a1006.model.AlertMessage;
import com.welritec.finance.a1006.model.AlertPrice;
import com.welritec.finance.a1006.model.PriceData;

import java.text.DecimalFormat;

public class AlertPriceR extends BroadcastReceiver {
    private AlertPriceDb priceDb;
    private RemindDb remindDb;

    /**
     * Always prints two decimal places: a change of 3.456 prints as 3.46, and 2 prints as 2.00.
     */
    public static final DecimalFormat format = new DecimalFormat("0.00");

    /**
     * Indexed by the alerttype extra, where 0, 1 and 2 match the above, below and reach branches
     * in onReceive. Any other value throws ArrayIndexOutOfBoundsException while the content text
     * is built.
     */
    private String[] conditionLabels = new String[]{"高于", "低于", "达到"};

    /**
     * Stops AlertPriceS and starts it again. It is called last in onReceive, after the threshold
     * reset and the history entry have been written.
     */
    private void restartService(Context context) {
        Intent intent = new Intent(context, AlertPriceS.class);
        context.stopService(intent);
        context.startService(intent);
    }

    @SuppressLint( {"ServiceCast"})
    @Override
    public void onReceive(Context context, Intent intent) {
        priceDb = new AlertPriceDb(context);
        remindDb = new RemindDb(context);
        // A missing extra gives 0, so it is handled as the above-price case.
        int alertType = intent.getIntExtra("alerttype", 0);
        String last = intent.getStringExtra("last");
        String chang100 = intent.getStringExtra("chang100");
        String alertprice = intent.getStringExtra("alertprice");
        String time = intent.getStringExtra("time");
        AlertPrice stockmark = (AlertPrice) intent
                .getSerializableExtra("alertPrice");
        PriceData priceData = (PriceData) intent.getSerializableExtra("priceData");

        String date = TimeUtil.formatTime(time);

        String title, content;

        // chang100 must parse as a number; null or non-numeric text makes Double.parseDouble throw
        // before anything is saved or shown. Example: chang100 "1.234", type 1 and threshold
        // "10.5" give 1.23%, then the second label, then 10.5, then the formatted date.
        content = "涨跌幅" + format.format(Double.parseDouble(chang100)) + "%," + conditionLabels[alertType] + "设置的"
                + alertprice + ",时间:" + date;

        title = "[" + stockmark.getName() + "]," + "最新" + last;

        // Only the threshold that fired is set to "0" and disabled in the saved record; the other
        // two thresholds keep their settings.
        if (alertType == 0) {
            stockmark.setAbovePrice("0");
            stockmark.setAboveEnabled(false);
        } else if (alertType == 1) {
            stockmark.setBelowPrice("0");
            stockmark.setBelowEnabled(false);
        } else if (alertType == 2) {
            stockmark.setReachPrice("0");
            stockmark.setReachEnabled(false);
        }

        priceDb.open();

        priceDb.save(stockmark.getCode(), stockmark);

        priceDb.close();

        // The same time-derived value serves as the PendingIntent request code and as the
        // notification id. Each alert therefore posts its own notification instead of replacing
        // the previous one.
        int requestCode = Integer.valueOf(TimeUtil.toShortId(System.currentTimeMillis() + ""));

        Intent viewIntent = new Intent(context, PriceFA.class);
        viewIntent.putExtra("flag", "hq");
        viewIntent.putExtra("code", stockmark.getCode());
        viewIntent.putExtra("name", stockmark.getName());
        viewIntent.putExtra("selected", stockmark.getExchange());
        viewIntent.putExtra("ex", stockmark.getExchange());
        viewIntent.putExtra("decimal", stockmark.getDecimal());

        viewIntent.putExtra("come4", "notification");

        viewIntent.putExtra("lastclose", priceData.getLastClose());
        viewIntent.putExtra("p_start", priceData.getPStart());
        viewIntent.putExtra("p_middle", priceData.getPMiddle());
        viewIntent.putExtra("p_end", priceData.getPEnd());
        viewIntent.putExtra("p_draw", priceData.getPDraw());
        viewIntent.putExtra("last", priceData.getLast());
        viewIntent.putExtra("open", priceData.getOpen());
        viewIntent.putExtra("high", priceData.getHigh());
        viewIntent.putExtra("low", priceData.getLow());
        viewIntent.putExtra("updown", priceData.getUpdown());
        viewIntent.putExtra("updownrate", priceData.getUpdownRate());
        viewIntent.putExtra("time", priceData.getTime());

        // If PriceFA is already in the task, the activities above it are cleared and the existing
        // instance receives this intent, rather than a second copy being created.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so these
        // quote extras are the ones delivered.
        PendingIntent viewPendingIntent = PendingIntent.getActivity(context, requestCode, viewIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Intent shareIntent = new Intent(context, MessageBoxA.class);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with no flags means every alert shares one extra-less PendingIntent for
        // MessageBoxA.
        PendingIntent sharePendingIntent = PendingIntent.getActivity(context, 0, shareIntent, 0);

        Notification n = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(content)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(viewPendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .addAction(R.drawable.ic_av_play_arrow_white_18dp, context.getString(R.string.a1006_action_view),
                        viewPendingIntent)
                .addAction(R.drawable.ic_social_share_white_36dp, context.getString(R.string.a1006_action_share),
                        sharePendingIntent)

                .setStyle(new NotificationCompat.BigTextStyle().bigText(content)).setAutoCancel(true).build();

        // These LED fields are set after build(), and FLAG_SHOW_LIGHTS asks for a blue light at
        // 300 ms on and 1000 ms off.
        n.ledARGB = Color.BLUE;
        n.ledOnMS = 300;
        n.ledOffMS = 1000;
        n.flags |= Notification.FLAG_SHOW_LIGHTS;

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(requestCode, n);

        // Stores the same title, content and formatted date as the notification, with the alert
        // type kept as text, e.g. "1".
        remindDb.open();
        AlertMessage remindItem = new AlertMessage();

        remindItem.setTitle(title);
        remindItem.setContent(content);
        remindItem.setTime(date);

        remindItem.setType(alertType + "");
        remindDb.insert(remindItem);
        remindDb.close();

        restartService(context);
    }

}
