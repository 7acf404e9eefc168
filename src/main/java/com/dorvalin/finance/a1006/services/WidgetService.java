/*
 * Feeds the home-screen widget's list. The factory takes its quotes from CustomAppWidgetProvider
 * whenever the widget's data is marked changed, and builds one widget_item row per quote showing
 * name, last price and change. Each row's click carries its position as a fill-in intent, which
 * Android merges into the list's pending intent template.
 */
package com.dorvalin.finance.a1006.services;

import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.dorvalin.finance.R;
import com.dorvalin.finance.a1006.receiver.CustomAppWidgetProvider;
import com.welritec.finance.a1006.model.PriceData;

import java.util.ArrayList;

/**
 * The widget's rows: one per quote that the provider loaded, each with its position as fill-in.
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new RemoteViewsFactory() {
            // Null until the first onDataSetChanged; getCount treats that as no rows.
            private ArrayList<PriceData> quotes;

            @Override
            public void onCreate() {
            }

            @Override
            public void onDataSetChanged() {
                // Android calls this before it asks for rows and again after each data-changed
                // notification, so the list shows the provider's quotes as they stood at the last
                // notification.
                quotes = CustomAppWidgetProvider.getQuotes();
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public int getCount() {
                return quotes == null ? 0 : quotes.size();
            }

            @Override
            public RemoteViews getViewAt(int position) {
                PriceData quote = quotes.get(position);
                RemoteViews row = new RemoteViews(getPackageName(), R.layout.widget_item);
                row.setTextViewText(R.id.widget_item_name, quote.getName());
                row.setTextViewText(R.id.widget_item_last, quote.getLast());
                row.setTextViewText(R.id.widget_item_change, quote.getUpdown());
                row.setOnClickFillInIntent(R.id.widget_item, new Intent().putExtra("position", position));
                return row;
            }

            @Override
            public RemoteViews getLoadingView() {
                return null;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public long getItemId(int position) {
                // Ids are positions, so they are not stable across data changes, which is what
                // hasStableIds reports.
                return position;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }
        };
    }
}
