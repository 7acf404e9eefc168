/*
 * Turns a price-alert broadcast into a notification the user can act on. onReceive reads the alert
 * type, the prices and the serialized AlertPrice and PriceData from the intent extras. It then
 * switches off the condition that fired, saves the AlertPrice, and posts a notification whose tap
 * opens the quote screen. Finally it writes the same title and text to the reminder history and
 * restarts AlertPriceS. Each store is opened and closed around its own use within the one call.
 */
package com.welritec.finance.a1006.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.welritec.finance.R;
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

    /**
     * Created fresh on every onReceive, so the receiver keeps no state between broadcasts.
     */
    private AlertPriceDb alertStore = null;
    private RemindDb historyStore = null;
    /**
     * Always two decimals: an increase rate of "3.456" is shown as 3.46.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Indexed by the alerttype extra, so only 0, 1 and 2 are valid. The same codes choose which
     * condition is cleared below.
     */
    private String[] alertTypeLabels = new String[]{"高于", "低于", "达到"};

    /**
     * Called last, after the fired condition has been cleared and saved, so the service starts
     * again against the updated store.
     */
    private void restartService(Context context) {
        final Intent intent = new Intent(context, AlertPriceS.class);
        context.stopService(intent);
        context.startService(intent);
    }


    @SuppressLint("ServiceCast")
    @Override
    public void onReceive(Context context, Intent intent) {
        alertStore = new AlertPriceDb(context);
        historyStore = new RemindDb(context);

        // A missing extra gives 0, which is handled as the first condition.
        int alertType = intent.getIntExtra("alerttype", 0); // 0,1,2
        String last = intent.getStringExtra("last");
        String increaseRate = intent.getStringExtra("chang100");
        String alertPrice = intent.getStringExtra("alertprice");
        String time = intent.getStringExtra("time");

        AlertPrice pa = (AlertPrice) intent.getSerializableExtra("alertPrice");
        PriceData pd = (PriceData) intent.getSerializableExtra("priceData");

        String systime = TimeUtil.formatTime(time);
        // Throws if chang100 is absent or not a number, before anything is saved or posted.
        String bodymessage = "涨跌幅" + decimalFormat.format(Double.parseDouble(increaseRate)) + "%," + alertTypeLabels[alertType] + "设置的" + alertPrice + ",时间:" + systime;

        String titlemessage = "[" + pa.getName() + "],最新" + last;

        //提醒一次后，去掉对应的设置
        if (alertType == 0) {
            pa.setAbovePrice("0");
            pa.setAboveEnabled(false);
        } else if (alertType == 1) {
            pa.setBelowPrice("0");
            pa.setBelowEnabled(false);
        } else if (alertType == 2) {
            pa.setReachPrice("0");
            pa.setReachEnabled(false);
        }
        // The AlertPrice is written back under its code, replacing the stored entry. The cleared
        // price and flag keep this condition from firing again.
        alertStore.open();
        alertStore.save(pa.getCode(), pa);
        alertStore.close();

        // Derived from the current time and used both as the notification id and as the request
        // code of the detail PendingIntent. Alerts at different times therefore get separate
        // notifications and separate intents.
        int id = Integer.valueOf(TimeUtil.toShortId("" + System.currentTimeMillis()));

        //定义点击通知主体后的行为
        Intent i = new Intent(context, PriceFA.class);
        // These extra keys, including the come4 marker, match the ones
        // CustomAppWidgetProvider.openQuoteDetail sends to PriceFA.
        i.putExtra("flag", "hq");
        i.putExtra("code", pa.getCode());
        i.putExtra("name", pa.getName());
        i.putExtra("selected", pa.getExchange());
        i.putExtra("ex", pa.getExchange());
        i.putExtra("decimal", pa.getDecimal());
        i.putExtra("come4", "notification");

        i.putExtra("lastclose", pd.getLastClose());
        //分时价格信息
        i.putExtra("p_start", pd.getPStart());
        i.putExtra("p_middle", pd.getPMiddle());
        i.putExtra("p_end", pd.getPEnd());
        i.putExtra("p_draw", pd.getPDraw());

        i.putExtra("last", pd.getLast());
        i.putExtra("open", pd.getOpen());
        i.putExtra("high", pd.getHigh());
        i.putExtra("low", pd.getLow());
        i.putExtra("updown", pd.getUpdown());
        i.putExtra("updownrate", pd.getUpdownRate());
        i.putExtra("time", pd.getTime());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this id, so the extras are the
        // ones just set.
        PendingIntent pi = PendingIntent.getActivity(context, id, i, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent listIntent = new Intent(context, MessageBoxA.class);
        listIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and no flags, so every alert shares one PendingIntent for the message
        // list, which carries no per-alert data.
        PendingIntent listPendingIntent = PendingIntent.getActivity(context, 0, listIntent, 0);

        //define notification
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(bodymessage)
                .setContentTitle(titlemessage)
                .setContentText(bodymessage)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .addAction(R.drawable.ic_av_play_arrow_white_18dp, context.getString(R.string.a1006_action_view), pi)
                .addAction(R.drawable.ic_social_share_white_36dp, context.getString(R.string.a1006_action_share), listPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bodymessage))
                .setAutoCancel(true)
                .build();
        //设置闪光
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        // The blue colour and the 300 ms on / 1000 ms off timing only apply once FLAG_SHOW_LIGHTS
        // is set.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        //send notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(id, notification);


        historyStore.open();
        AlertMessage message = new AlertMessage();
        message.setTitle(titlemessage);
        message.setContent(bodymessage);
        message.setTime(systime);
        // The type is stored as the string form of alerttype, e.g. "1" for the below-price
        // condition.
        message.setType("" + alertType);
        historyStore.insert(message);
        historyStore.close();
        //重启服务
        restartService(context);
    }
}
