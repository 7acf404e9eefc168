/*
 * Drives a home-screen widget that lists quotes held in a static list exposed through getQuotes.
 * onUpdate and the refresh action fill that list from the cached quote string in AppSettings.
 * buildViews then assembles the RemoteViews: a list backed by WidgetService, click intents for
 * refresh, open-app and row details, the update-time title, and an AlarmManager schedule that
 * rebroadcasts the refresh action. Row clicks return as broadcasts to this class, which finds the
 * row by position in the list and launches PriceFA. The list has to be loaded before a row click
 * can open anything.
 */
package com.dorvalin.finance.a1006.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dorvalin.finance.R;
import com.dorvalin.finance.a0000.util.AppUtil;
import com.dorvalin.finance.a0000.util.TimeUtil;
import com.dorvalin.finance.a1004.db.QuoteListDb;
import com.dorvalin.finance.a1006.helper.QuoteParser;
import com.dorvalin.finance.a1006.helper.QuoteRefresher;
import com.dorvalin.finance.a1006.services.WidgetService;
import com.dorvalin.finance.mxxxx.prefs.AppSettings;
import com.welritec.finance.a1006.model.PriceData;

import java.util.ArrayList;
import java.util.Calendar;

public class CustomAppWidgetProvider extends AppWidgetProvider {

    /**
     * Static so the list outlives the individual receiver instances that handle each broadcast. It
     * stays null until loadQuotes first parses non-empty data.
     */
    private static ArrayList<PriceData> quotes;

    public static ArrayList<PriceData> getQuotes() {
        return quotes;
    }


    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts, so an update that carries widget ids
        // also reaches onUpdate before the check below rebuilds the single id in
        // EXTRA_APPWIDGET_ID.
        super.onReceive(context, intent);

        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

            buildViews(context, widgetId);
        }

        // Sent by the refresh button and by the repeating alarm. The refresher runs first; the
        // reload and rebuild then read whatever quote string AppSettings holds at that point.
        if ("[xxxxxx]automaticWidgetSyncButtonClick".equals(intent.getAction())) {
            QuoteRefresher refresher = new QuoteRefresher();
            refresher.refresh(context);

            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

            loadQuotes(context);
            buildViews(context, widgetId);
        }

        if ("[xxxxxx]a1006.widget.to_detail".equals(intent.getAction())) {
            // A missing position leaves -1 and the click is ignored. An empty or unloaded list
            // shows a prompt to refresh instead of the detail screen.
            int position = intent.getIntExtra("position", -1);

            if (position > -1) {
                if (quotes != null && quotes.size() > 0) {
                    openDetail(context, quotes.get(position));
                } else {
                    Toast.makeText(context, "请先刷新当前数据", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if ("[xxxxxx]a1006.widget.open_app".equals(intent.getAction())) {

            // A running MainA is brought forward by its explicit class name; otherwise the package
            // launch intent starts the app. NEW_TASK is needed because the start comes from a
            // receiver context.
            if (AppUtil.isActivityRunning(context, "com.dorvalin.finance.a0000.ui.MainA")) {
                Intent i = new Intent();
                i.setClassName("com.dorvalin.finance", "com.dorvalin.finance.a0000.ui.MainA");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                Intent intentApp = context.getPackageManager().getLaunchIntentForPackage("com.dorvalin.finance");

                if (intentApp != null) {
                    intentApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentApp);
                }
            }
        }
    }

    /**
     * Rebuilds the whole widget and pushes it. Each rebuild also cancels or reschedules the
     * auto-refresh alarm, so the alarm follows the current refresh setting every time.
     */
    private RemoteViews buildViews(Context context, int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.b_layout);

        // 设置适配器
        Intent adapter = new Intent(context, WidgetService.class);
        adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Intent matching compares data but not extras. Putting the intent's own URI in its data
        // keeps the adapter intent distinct per widget id, so each widget gets its own list
        // binding.
        adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.widget_listview, adapter);

        // 点击刷新
        views.setOnClickPendingIntent(R.id.widget_refresh,
                buildSyncIntent(context, widgetId, "[xxxxxx]automaticWidgetSyncButtonClick"));

        // 打开主界面
        views.setOnClickPendingIntent(R.id.widget_open, buildActionIntent(context, "[xxxxxx]a1006.widget.open_app"));

        views.setTextViewText(R.id.widget_title, getUpdateTimeText(context));

        // The loading view is shown while the list has no rows.
        views.setEmptyView(R.id.widget_listview, R.id.widget_loading);
        // 条目点击行为
        Intent clickIntent = new Intent(context, CustomAppWidgetProvider.class);
        // 条目动作
        clickIntent.setAction("[xxxxxx]a1006.widget.to_detail");
        // The template uses request code 0 with FLAG_UPDATE_CURRENT, so all widgets share it and
        // each rebuild overwrites its widget-id extra. The position read in onReceive must arrive
        // through each row's fill-in intent, because the template carries none.
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
        // 条目跳转显示的参数
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置条目跳转所显示的页面的显示模板
        views.setPendingIntentTemplate(R.id.widget_listview, clickPendingIntent);

        Calendar c = Calendar.getInstance();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The setting is either "refresh_non_auto" or a number of seconds as text; any other text
        // makes parseInt throw. Example: "30" cancels the old alarm, then schedules a first
        // refresh 30000 ms from now that repeats every 30000 ms. Cancel matches the same widget-id
        // request code and action, so only this widget's alarm is replaced.
        if (!AppSettings.getWidgetRefresh(context).equals("refresh_non_auto")) {
            am.cancel(buildSyncIntent(context, widgetId, "[xxxxxx]automaticWidgetSyncButtonClick"));
            int syncSecond = Integer.parseInt(AppSettings.getWidgetRefresh(context));

            views.setTextViewText(R.id.widget_text, syncSecond + "秒自动刷新");
            am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + syncSecond * 1000, syncSecond * 1000,
                    buildSyncIntent(context, widgetId, "[xxxxxx]automaticWidgetSyncButtonClick"));
        } else {
            am.cancel(buildSyncIntent(context, widgetId, "[xxxxxx]automaticWidgetSyncButtonClick"));
            views.setTextViewText(R.id.widget_text, "手动刷新");
        }

        pushViews(context, widgetId, views);

        return views;
    }

    /**
     * Empty cached data returns early, so the previous list, or null, stays in use. Each
     * comma-separated position entry contributes its text before the first '|' as the select
     * position. These are applied by index only when the counts match: 3 quotes with "a|x,b|y,c|z"
     * get a, b and c.
     */
    private synchronized void loadQuotes(Context context) {

        String quoteString = AppSettings.getWidgetQuoteData(context);
        if (quoteString.equals(""))
            return;

        QuoteParser parser = new QuoteParser();
        quotes = parser.parseQuotes(quoteString);

        QuoteListDb listDb = new QuoteListDb(context, "hq");

        String[] positions = listDb.getPositions().split(",");

        if (quotes.size() == positions.length) {
            // 设置每一项的位置
            for (int i = 0; i < positions.length; i++) {
                String selectPos = positions[i].substring(0, positions[i].indexOf("|"));
                quotes.get(i).setSelectPos(selectPos);
            }
        }
        listDb.close();
    }

    /**
     * 加载显示文字
     */
    private String getUpdateTimeText(Context context) {
        // The title is blank until quotes are loaded; after that it shows the stored update time
        // as month/day and 24-hour time.
        return quotes != null && quotes.size() > 0 ? TimeUtil.format(TimeUtil.getUpdateTime(context), "MM/dd HH:mm:ss") : "";
    }


    /**
     * The widget id is the request code, since matching ignores extras: each widget gets its own
     * PendingIntent for an action, which keeps the extras it was first created with.
     */
    protected PendingIntent buildSyncIntent(Context context, int widgetId, String action) {
        Intent configIntent = new Intent(context, getClass());
        configIntent.setAction(action);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return PendingIntent.getBroadcast(context, widgetId, configIntent, 0);
    }

    /**
     * Request code 0 means every widget shares one open-app PendingIntent, which carries no widget
     * id.
     */
    protected PendingIntent buildActionIntent(Context context, String action) {
        Intent configIntent = new Intent(context, getClass());
        configIntent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, configIntent, 0);
    }

    public void pushViews(Context context, int widgetId, RemoteViews views) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The second call makes the list's data source reload its rows after the new views are
        // applied.
        manager.updateAppWidget(widgetId, views);
        manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_listview);
    }

    protected void openDetail(Context context, PriceData item) {
        // PriceFA starts in a fresh task that NEW_TASK with CLEAR_TASK empties of earlier
        // activities. Any exception from building or starting the intent is swallowed, so the
        // broadcast returns quietly.
        try {
            Intent i = new Intent();
            i.setClassName("com.dorvalin.finance", "com.dorvalin.finance.a1006.ui.PriceFA");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            i.putExtra("flag", "hq");
            i.putExtra("code", item.getCode());
            i.putExtra("name", item.getName());
            i.putExtra("selected", item.getExchange());
            i.putExtra("ex", item.getExchange());
            i.putExtra("ex_name", AppUtil.getExchangeName(item.getExchange()));
            i.putExtra("decimal", item.getDecimal());
            i.putExtra("last", item.getLast());
            i.putExtra("open", item.getOpen());
            i.putExtra("high", item.getHigh());
            i.putExtra("low", item.getLow());
            i.putExtra("lastclose", item.getLastClose());
            i.putExtra("updown", item.getUpdown());
            i.putExtra("updownrate", item.getUpdownRate());
            i.putExtra("time", item.getTime());

            i.putExtra("p_start", item.getPStart());
            i.putExtra("p_middle", item.getPMiddle());
            i.putExtra("p_end", item.getPEnd());
            i.putExtra("p_draw", item.getPDraw());

            i.putExtra("come4", "notification");

            context.startActivity(i);

        } catch (Exception e) {
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {


        // Quotes are loaded once for the whole batch, then each requested widget is rebuilt from
        // that same list.
        loadQuotes(context);

        for (int widgetId : appWidgetIds) {
            buildViews(context, widgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
