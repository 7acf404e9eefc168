/*
 * Opens the quote list screen with the intent the main activity's quotes tab would use, served by
 * StubServer, and checks its rows' text, text size and colours. It also checks how taps on a cell
 * step through the columns. A plain test of PriceData covers the colour index rule. A reload test
 * edits the saved widget quote data with the server stopped, so the resumed screen must show the
 * stored value and highlight the fall.
 */
package com.dorvalin.finance.watchlist.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.finance.R;
import com.dorvalin.finance.a0000.ui.MainA;
import com.dorvalin.finance.mxxxx.prefs.AppSettings;
import com.dorvalin.finance.watchlist.QuoteListA;
import com.welritec.finance.a1006.model.PriceData;
import com.welritec.finance.common.navigation.MenuNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuoteListFragmentTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<QuoteListA> screen;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The main activity must exist before MenuNavigator.openQuotes() can switch its tab host,
        // and the current tab spec's intent then carries the extras the quote screen needs.
        MainA main = Robolectric.buildActivity(MainA.class).setup().get();
        MenuNavigator.openQuotes();
        Intent quotesTab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        screen = Robolectric.buildActivity(QuoteListA.class, quotesTab).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TextView cell(int row, int id) {
        // Idling the main looper first lets posted work, such as loaded data or a refresh after a
        // tap, run before a row is read; without it the rows can be missing or stale.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.get().findViewById(R.id.quote_listview);
        // getChildAt indexes the visible child views rather than adapter positions, which match
        // here only while all four rows fit on screen.
        return (TextView) list.getChildAt(row).findViewById(id);
    }

    private int color(int id) {
        return context.getResources().getColor(id);
    }

    @Test
    public void rowsShowQuotesInThemeColoursAndTapsStepTheSort() {
        // Four quotes fill the list, and the last row (index 3) is New York crude oil.
        assertEquals(4, ((ListView) screen.get().findViewById(R.id.quote_listview)).getCount());
        assertEquals("纽约原油", cell(3, R.id.data_codename).getText().toString());
        TextView name = cell(2, R.id.data_codename);
        assertEquals("沪铜主力连续合约二六零一", name.getText().toString());
        // Row 2's long contract name is shown in full at 13sp, converted to pixels with the
        // display metrics and compared within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()),
                name.getTextSize(), 0.01);
        assertEquals(color(R.color.quote_flat), name.getCurrentTextColor());
        assertEquals("402.15", cell(0, R.id.data_updown).getText().toString());
        assertEquals(color(R.color.quote_rise), cell(0, R.id.data_updown).getCurrentTextColor());
        assertEquals(color(R.color.quote_fall), cell(1, R.id.data_updown).getCurrentTextColor());
        assertEquals(color(R.color.quote_flat), cell(2, R.id.data_amount).getCurrentTextColor());

        // Each tap on row 0's amount cell moves it to the next value. The seventh value equals the
        // first, so the cycle has six steps and then wraps around. Values above zero or the
        // reference show in the rise colour, 399.80 and 398.90 in the fall colour, and 400.05 in
        // the flat colour.
        String[] columns = {"2.10", "0.52%", "399.80", "400.05", "403.00", "398.90", "2.10"};
        int[] colors = {R.color.quote_rise, R.color.quote_rise, R.color.quote_fall, R.color.quote_flat,
                R.color.quote_rise, R.color.quote_fall, R.color.quote_rise};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(columns[i], cell(0, R.id.data_amount).getText().toString());
            assertEquals(color(colors[i]), cell(0, R.id.data_amount).getCurrentTextColor());
            cell(0, R.id.data_amount).performClick();
        }
    }

    @Test
    public void colourIndexSaysAboveBelowOrEqualToThePreviousClose() {
        // Trace against a last close of 10.0. Last 10.5 is above, so it gives 0. Open 9.99 is
        // below, so it gives 1. High "10" equals 10.0 once parsed as a number, so it gives 2. Low
        // "n/a" cannot be parsed and also gives 2. An updown of -0.01 counts as a fall and gives
        // 1.
        PriceData quote = new PriceData();
        quote.setLastClose("10.0");
        quote.setLast("10.5");
        quote.setOpen("9.99");
        quote.setHigh("10");
        quote.setLow("n/a");
        quote.setUpdown("-0.01");
        assertEquals("0 1 2 2 1", quote.getLastColorIndex() + " " + quote.getOpenColorIndex() + " "
                + quote.getHighColorIndex() + " " + quote.getLowColorIndex() + " " + quote.getUpdownColorIndex());
    }

    @Test
    public void changedPriceIsHighlightedAfterReload() {
        // Before any reload, no cell has a highlight background.
        assertNull(cell(0, R.id.data_updown).getBackground());
        // The replace matches the quoted "402.15" in the stored quote text, so only that one price
        // becomes 401.00.
        AppSettings.setWidgetQuoteData(context,
                AppSettings.getWidgetQuoteData(context).replace("\"402.15\"", "\"401.00\""), 0);
        // With the server stopped, the resumed screen cannot fetch fresh quotes, so it must show
        // the edited stored value rather than the server's 402.15.
        server.stop();
        // Pausing and then resuming the activity triggers the reload.
        screen.pause().resume();
        TextView changed = cell(0, R.id.data_updown);
        assertEquals("401.00", changed.getText().toString());
        assertEquals(color(R.color.red_text), changed.getCurrentTextColor());
        assertEquals(R.drawable.highlight_fall, shadowOf(changed.getBackground()).getCreatedFromResId());
        // Row 1 did not change, so it gets no highlight background and keeps its normal fall
        // colour.
        assertNull(cell(1, R.id.data_updown).getBackground());
        assertEquals(color(R.color.quote_fall), cell(1, R.id.data_updown).getCurrentTextColor());
    }
}
