/*
 * Runs a home-screen list widget of watch-list quotes. Each build of a widget's views points the
 * list at WidgetService and wires the refresh, open-app and item-click controls back to this class
 * as broadcasts. It also sets or cancels a repeating alarm that sends the same refresh broadcast.
 * onReceive dispatches on the action string: a refresh runs QuoteRefresher, re-parses the quotes
 * and rebuilds the views; an item click looks up its position in the static quotes list and opens
 * PriceFA; open-app starts the main screen. The list is static because each broadcast is handled
 * by a new provider instance, and getQuotes exposes it to other classes.
 */
package com.welritec.finance.a1006.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.welritec.finance.R;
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

/**
 * An AppWidgetProvider that shows the watch list quotes in a collection widget.
 */
public class CustomAppWidgetProvider extends AppWidgetProvider {

   	/**
   	 * Null until refreshQuotes parses non-empty saved data. A later empty string leaves the
   	 * previous list in place.
   	 */
   	private static ArrayList<PriceData> quotes = null;
    
    /**
     * Called on every update and every refresh tick, so it rebuilds the views and re-arms the
     * alarm each time. Callers ignore the returned views, since pushWidgetUpdate has already
     * applied them.
     */
    private RemoteViews buildWidgetViews(Context context, int appWidgetId) {

        // Specify the service to provide data for the collection widget.  Note
        // that we need to embed the appWidgetId via the data otherwise it will
        // be ignored.
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.b_layout);
        
        final Intent svcIntent = new Intent(context, WidgetService.class);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setRemoteAdapter(R.id.widget_listview, svcIntent);
        
        // Uses the per-widget sync PendingIntent, the same one the alarm below fires, so a tap and
        // an alarm tick take the same path in onReceive.
        rv.setOnClickPendingIntent(R.id.widget_refresh, createSyncIntent(context, appWidgetId, "[xxxxxx]automaticWidgetSyncButtonClick"));
        rv.setOnClickPendingIntent(R.id.widget_open, createActionIntent(context, "[xxxxxx]a1006.widget.open_app"));
        rv.setTextViewText(R.id.widget_title, formatLastUpdate(context));

        // The empty view is displayed when the collection has no items.  It
        // should be a sibling of the collection view.
        rv.setEmptyView(R.id.widget_listview, R.id.widget_loading);
        
        //点击ListView Item启动Activtiy
        Intent clickIntent = new Intent(context, CustomAppWidgetProvider.class);
        clickIntent.setAction("[xxxxxx]a1006.widget.to_detail");
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        // Template for list rows: each row's fill-in intent must add the position extra that
        // onReceive reads. Request code 0 is shared by all widgets, so FLAG_UPDATE_CURRENT leaves
        // the widget id from the latest build in it.
        PendingIntent clickPI = PendingIntent
                .getBroadcast(context, 0, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        rv.setPendingIntentTemplate(R.id.widget_listview, clickPI);
        
        Calendar c = Calendar.getInstance();        
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		// Either "refresh_non_auto" for manual refresh or a period in seconds as a decimal string.
		// Any other text makes parseInt throw.
		String monit_freq=AppSettings.getWidgetRefresh(context);
		
		if (!monit_freq.equals("refresh_non_auto")){
			// Removes this widget's earlier alarm. createSyncIntent returns a matching
			// PendingIntent, so the cancel finds it.
			am.cancel(createSyncIntent(context, appWidgetId, "[xxxxxx]automaticWidgetSyncButtonClick"));
			
			int monit_freq_int = Integer.parseInt(monit_freq); 
			
			rv.setTextViewText(R.id.widget_text,monit_freq_int+"秒自动刷新");
			
			// For "30" the first tick comes 30000 ms from now and then every 30000 ms. RTC_WAKEUP
			// wakes the device for each tick.
			am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis()+monit_freq_int*1000, monit_freq_int * 1000,  createSyncIntent(context, appWidgetId, "[xxxxxx]automaticWidgetSyncButtonClick"));
		}
		else {
			am.cancel(createSyncIntent(context, appWidgetId, "[xxxxxx]automaticWidgetSyncButtonClick"));
			rv.setTextViewText(R.id.widget_text,"手动刷新");
		}
        
        // updateAppWidget replaces the whole layout, and notifyAppWidgetViewDataChanged makes the
        // list's factory reload, which is how new quotes reach the rows.
        pushWidgetUpdate(context, appWidgetId, rv);
        return rv;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    	// Parsed once before the loop because every widget shows the same static list.
    	refreshQuotes(context);
    	
        for (int appWidgetId : appWidgetIds) {
            buildWidgetViews(context, appWidgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Returns the shared list itself, or null before any data has been parsed.
     */
    public static ArrayList<PriceData> getQuotes(){
    	return quotes;
    }

    
	/**
	 * 加载自选股行情
	 */
	private synchronized void refreshQuotes(final Context context){
		
		String quoteData=AppSettings.getWidgetQuoteData(context);
		
		// Empty saved data skips the whole block, so quotes keeps its previous value.
		if(!quoteData.equals("")){
			
			quotes=new QuoteParser().parseQuotes(quoteData);
			
			//赋值ExtCode，取自本地缓存
			QuoteListDb localcache = new QuoteListDb(context, "hq");
			// Comma-separated entries, each starting with a code followed by '|'. For
			// "AAA|1,BBB|2" the codes are AAA and BBB.
			String datas=localcache.getPositions();
			String[] stocks=datas.split(",");
			
			// Codes are matched to quotes by index, and only when the counts agree; otherwise no
			// quote gets a position code.
			if (quotes.size()==stocks.length){
				for(int i=0;i<stocks.length;i++){
					// An entry without '|' gives indexOf -1, and substring then throws.
					String stockcode=stocks[i].substring(0, stocks[i].indexOf("|"));
					quotes.get(i).setSelectPos(stockcode);
				}
			}
			localcache.close();		
		}
	}
	
    /**
     * Blank title when nothing has been parsed or the list is empty; otherwise the stored update
     * time as month/day and time of day.
     */
    private String formatLastUpdate(Context context){
    	return quotes!=null&&quotes.size()>0?TimeUtil.format(
				TimeUtil.getUpdateTime(context), "MM/dd HH:mm:ss"):"";
    }

    /**
     * Creates PendingIntent to notify the widget of a button click.
     *
     * @param context
     * @param appWidgetId
     * @param action
     * @return the broadcast PendingIntent
     */
    protected PendingIntent createSyncIntent(Context context, int appWidgetId, String action) {
        // The widget id is the request code and the flags are 0. Two calls with the same action
        // and widget therefore get the same PendingIntent, which keeps the extras from the first
        // one created. That match is also what lets am.cancel remove an alarm set earlier.
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent.getBroadcast(context, appWidgetId, intent, 0);
    }
    
    /**
     * Request code 0 and no widget id, so all widgets share this one PendingIntent.
     */
    protected PendingIntent createActionIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    public void pushWidgetUpdate(Context context, int appWidgetId, RemoteViews rv) {
        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        mgr.updateAppWidget(appWidgetId, rv);
        mgr.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_listview);
    }

    /**
     * Builds the PriceFA intent by explicit class name. NEW_TASK is needed to start an activity
     * from a receiver context, and CLEAR_TASK starts that task afresh. The extras mirror the ones
     * AlertPriceR puts on its notification intent, plus ex_name.
     */
    protected void openQuoteDetail(Context context,PriceData quote) {
		try{
			Intent i = new Intent();
			i.setClassName("com.welritec.finance",
					"com.welritec.finance.a1006.ui.PriceFA");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.putExtra("flag", "hq");
			i.putExtra("code", quote.getCode());
			i.putExtra("name", quote.getName());
			i.putExtra("selected", quote.getExchange());
			i.putExtra("ex", quote.getExchange());
			i.putExtra("ex_name", AppUtil.getExchangeName(quote.getExchange()));
			i.putExtra("decimal", quote.getDecimal());

			i.putExtra("last", quote.getLast());
			i.putExtra("open", quote.getOpen());
			i.putExtra("high", quote.getHigh());
			i.putExtra("low", quote.getLow());
			
			i.putExtra("lastclose", quote.getLastClose());
			i.putExtra("updown", quote.getUpdown());
			i.putExtra("updownrate", quote.getUpdownRate());
			i.putExtra("time", quote.getTime());
			//分时价格信息
			i.putExtra("p_start", quote.getPStart());
			i.putExtra("p_middle", quote.getPMiddle());
			i.putExtra("p_end", quote.getPEnd());
			i.putExtra("p_draw", quote.getPDraw());
			
			i.putExtra("come4", "notification");
			context.startActivity(i);
		}catch(Exception e){
			
		}
		
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive already routes system widget broadcasts to onUpdate. The branch below
        // also rebuilds views for a single widget id, using INVALID_APPWIDGET_ID when that extra
        // is absent.
        super.onReceive(context, intent);

        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            buildWidgetViews(context, appWidgetId);
        }
 
		// The refresh runs first, then the list is re-parsed and the views rebuilt, so the rows
		// reflect the re-parsed quotes.
		if ("[xxxxxx]automaticWidgetSyncButtonClick".equals(intent.getAction())) {
			//同步数据后重新赋值quotes变量
			new QuoteRefresher().refresh(context);
			int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			refreshQuotes(context);				
			
            buildWidgetViews(context, appWidgetId);
        }
 
 		if ("[xxxxxx]a1006.widget.to_detail".equals(intent.getAction())) {
			// -1 when the extra is missing, which skips the lookup. Positions past the end of the
			// list are ignored as well.
			int position = intent.getIntExtra("position", -1);
			if (position > -1) {
				if(quotes!=null&&quotes.size()>0){
					if (position < quotes.size()) {
						PriceData pd = quotes.get(position);
						openQuoteDetail(context, pd);
					}
				}else{
					// Shown when the list is null or empty, for example when no non-empty data has
					// been parsed in this process yet.
					Toast.makeText(context, "请先刷新当前数据", Toast.LENGTH_SHORT).show();
				}
			}
		}
        
		if ("[xxxxxx]a1006.widget.open_app".equals(intent.getAction())) {
			
			// If MainA is reported running, it is brought up by class name. Otherwise the
			// package's launcher intent is used; that intent is null when the package has none,
			// and then nothing starts.
			if (AppUtil
					.isActivityRunning(context, "com.welritec.finance.a0000.ui.MainA")) {
				Intent appIntent = new Intent();
				appIntent.setClassName("com.welritec.finance",
						"com.welritec.finance.a0000.ui.MainA");
				appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(appIntent);
			}else{
				//如果用户已经删除主应用
				Intent appIntent=context.getPackageManager().getLaunchIntentForPackage("com.welritec.finance");
				if (appIntent!=null) {
					appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(appIntent);
				}
			}
		}
    }

	@Override
	public void onEnabled(Context context) {
	}

	@Override
	public void onDisabled(Context context) {
	}
}
