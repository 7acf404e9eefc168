/*
 * Builds the app's tab screen and starts the alert check. onCreate stores the application context
 * in AppInfo, starts AlertPriceS, then fills the static tabHost with five tabs. Four tabs host
 * activities through intents; the last gets a plain text view from a content factory.
 */
package com.dorvalin.finance.a0000.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvalin.finance.a1006.services.AlertPriceS;
import com.dorvalin.finance.trading.tactivitys.TLoginA;
import com.dorvalin.finance.watchlist.QuoteListA;
import com.welritec.finance.a1005.ui.HomeActivity;
import com.welritec.finance.a1005.ui.NewsFlashActivity;
import com.welritec.finance.common.util.AppInfo;

/**
 * The launcher: tabs home, quotes, trade, news and more. MenuNavigator switches them through
 * tabHost.
 */
public class MainA extends TabActivity {
    /**
     * Static so other classes can switch tabs without a reference to this activity; it holds the
     * host of the most recently created MainA, set again on each onCreate.
     */
    public static TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, before the service starts and before the tab activities are created.
        AppInfo.context = getApplicationContext();
        // Each creation of this activity triggers one more alert check, because AlertPriceS runs
        // its check on every start.
        startService(new Intent(this, AlertPriceS.class));
        tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator("首页").setContent(new Intent(this, HomeActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("quotes").setIndicator("行情").setContent(new Intent(this, QuoteListA.class)));
        tabHost.addTab(tabHost.newTabSpec("trade").setIndicator("交易").setContent(new Intent(this, TLoginA.class)));
        tabHost.addTab(tabHost.newTabSpec("news").setIndicator("资讯").setContent(new Intent(this, NewsFlashActivity.class)));
        // The "more" tag gets no activity; the factory builds its content, a TextView showing the
        // tab's own label.
        tabHost.addTab(tabHost.newTabSpec("more").setIndicator("更多").setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                TextView more = new TextView(MainA.this);
                more.setText("更多");
                return more;
            }
        }));
    }
}
