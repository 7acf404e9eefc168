/*
 * Drives the quote widget provider by calling onReceive directly with the intents it handles, then
 * reads back what the shadow widget manager shows. The tests cover a refresh that loads quotes
 * from the stub server, the row list built by WidgetService, row and open-app taps, the
 * refresh-interval setting, and a tap before any data exists. Each test starts with the provider's
 * static quotes cleared, the stub server running and one widget placed.
 */
package com.dorvalin.finance.a1006.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.dorvalin.finance.R;
import com.dorvalin.finance.a0000.ui.MainA;
import com.dorvalin.finance.a0000.util.TimeUtil;
import com.dorvalin.finance.a1006.services.WidgetService;
import com.dorvalin.finance.a1006.ui.PriceFA;
import com.dorvalin.finance.mxxxx.prefs.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CustomAppWidgetProviderTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        // The static quotes cache outlives a single test, so it is reset here;
        // rowTapBeforeAnyDataAsksForRefresh depends on this reset.
        ReflectionHelpers.setStaticField(CustomAppWidgetProvider.class, "quotes", null);
        server = StubServer.start();
        placeWidget();
        // The first widget id of this provider, which send calls and widgetText use.
        widgetId = AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, CustomAppWidgetProvider.class))[0];
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void placeWidget() {
        try {
            shadowOf(AppWidgetManager.getInstance(context)).createWidget(CustomAppWidgetProvider.class, R.layout.b_layout);
        } catch (NullPointerException e) {
            // The system's update names its widgets in EXTRA_APPWIDGET_IDS; the provider then also
            // builds widget 0 from the missing EXTRA_APPWIDGET_ID, which a device ignores and
            // Robolectric's widget manager does not know.
        }
    }

    /**
     * Calls onReceive on a new provider in the test thread, and the checks that follow rely on
     * seeing its effects right after the call.
     */
    private void send(String action, String extra, int value) {
        new CustomAppWidgetProvider().onReceive(context, new Intent(action).putExtra(extra, value));
    }

    private String widgetText(int id) {
        // Always reads the first widget's view; the id argument only picks a TextView inside it.
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void refreshLoadsQuotesThatRowsAndTapsShow() {
        // A plain update before any refresh leaves the title empty.
        send(AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        assertEquals("", widgetText(R.id.widget_title));

        // The sync tap loads quotes from the stub server, stores a positive update time and shows
        // that time in the title as MM/dd HH:mm:ss.
        send("[xxxxxx]automaticWidgetSyncButtonClick", AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        long updated = AppSettings.getUpdateTime(context);
        assertTrue(updated > 0);
        assertEquals(TimeUtil.format(updated, "MM/dd HH:mm:ss"), widgetText(R.id.widget_title));

        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(WidgetService.class).create().get()
                .onGetViewFactory(new Intent());
        // The factory loads its data before the rows are counted; row 1 is checked for its name,
        // last price and change.
        rows.onDataSetChanged();
        assertEquals(4, rows.getCount());
        View row = rows.getViewAt(1).apply(context, new FrameLayout(context));
        assertEquals("白银延期 5630 -58", ((TextView) row.findViewById(R.id.widget_item_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.widget_item_last)).getText() + " "
                + ((TextView) row.findViewById(R.id.widget_item_change)).getText());

        // Position 3 opens PriceFA with that row's code, names, last price and change as string
        // extras.
        send("[xxxxxx]a1006.widget.to_detail", "position", 3);
        Intent detail = shadowOf(context).getNextStartedActivity();
        assertEquals(PriceFA.class.getName(), detail.getComponent().getClassName());
        assertEquals("CL 纽约原油 纽约商业交易所 58.91 0.79", detail.getStringExtra("code") + " "
                + detail.getStringExtra("name") + " " + detail.getStringExtra("ex_name") + " "
                + detail.getStringExtra("last") + " " + detail.getStringExtra("updown"));

        // The extra here is arbitrary; the open_app action starts MainA.
        send("[xxxxxx]a1006.widget.open_app", "none", 0);
        assertEquals(MainA.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        // With the server down, a refresh must keep both the stored quotes and the previous update
        // time.
        server.stop();
        String stored = AppSettings.getWidgetQuoteData(context);
        send("[xxxxxx]automaticWidgetSyncButtonClick", AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        assertEquals(stored, AppSettings.getWidgetQuoteData(context));
        assertEquals(updated, AppSettings.getUpdateTime(context));
    }

    /**
     * With no widget_refresh preference, the widget uses manual refresh and sets no alarm; "30"
     * gives one repeating alarm of 30 × 1000 = 30000 ms.
     */
    @Test
    public void refreshSettingPicksManualOrTimedRefresh() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        send(AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        assertEquals("手动刷新", widgetText(R.id.widget_text));
        assertEquals(0, alarms.getScheduledAlarms().size());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("widget_refresh", "30").commit();
        send(AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        assertEquals("30秒自动刷新", widgetText(R.id.widget_text));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(30000, alarms.getNextScheduledAlarm().interval);
    }

    /**
     * Places a second widget and clicks its own refresh button; the last broadcast must carry that
     * widget's id, which the test takes to be widgetId + 1.
     */
    @Test
    public void refreshTapOnASecondWidgetRefreshesThatWidget() {
        int second = widgetId + 1;
        placeWidget();
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(second).findViewById(R.id.widget_refresh).performClick();
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals(second, sent.get(sent.size() - 1).getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    /**
     * With the quotes cache cleared and no refresh yet, a row tap shows a toast and starts no
     * activity.
     */
    @Test
    public void rowTapBeforeAnyDataAsksForRefresh() {
        send("[xxxxxx]a1006.widget.to_detail", "position", 0);
        assertEquals("请先刷新当前数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
