/*
 * Checks the home screen as a child of the main activity. Each tap either opens a screen or a web
 * page, or switches the main tab, and each logs an analytics event that the Tracker stub writes to
 * the log. The tap helper clicks a view and collects the activity it started, so the titles of the
 * opened screens can be checked. The test also checks the ad flipper's animations, the position of
 * the page indicator, and the app-info toast shown on every tenth tap on the version text.
 */
package com.welritec.finance.a1005.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welritec.finance.R;
import com.dorvalin.finance.a0000.ui.MainA;
import com.welritec.finance.a1006.quote.OilQuoteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private MainA main;
    private HomeActivity home;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainA.class).setup().get();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Making MainA the parent is what lets the menu taps switch MainA's tab host.
        shadowOf(home).setParent(main);
    }

    private Intent tap(int id) {
        home.findViewById(id).performClick();
        // Returns null when the tap started no activity, and removes the intent it returns so the
        // next tap starts clean.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tapsOpenScreensSwitchTabsAndSendEvents() {
        assertEquals("汇率换算", Robolectric.buildActivity(CurrencyConverterA.class, tap(R.id.home_002)).setup().get().getTitle());
        Intent oil = tap(R.id.home_code100);
        // The oil tile sets the static OilQuoteActivity.mode to "hq" before the screen opens, and
        // this value outlives the activity.
        assertEquals("hq", OilQuoteActivity.mode);
        assertEquals("石油行情", Robolectric.buildActivity(OilQuoteActivity.class, oil).setup().get().getTitle());
        // The advisor and training tiles start intents whose data is a web address, not an in-app
        // screen.
        assertEquals("http://www.adsite.example/ad/ad20.htm", tap(R.id.home_alert_advisor).getDataString());
        assertEquals("http://www.adsite.example/ad/ad19.htm", tap(R.id.home_trainning).getDataString());
        assertEquals("财经快讯", Robolectric.buildActivity(NewsFlashActivity.class, tap(R.id.home_news)).setup().get().getTitle());
        // The ad view starts no activity but still logs an event.
        assertNull(tap(R.id.home_ad));
        String[] tabs = {"trade", "news", "more", "quotes"};
        int[] menus = {R.id.menu_broker, R.id.menu_news, R.id.menu_more, R.id.menu_quotes};
        for (int i = 0; i < tabs.length; i++) {
            tap(menus[i]);
            assertEquals(tabs[i], main.getTabHost().getCurrentTabTag());
        }
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            events.append(item.msg).append(";");
        }
        // Eight events only: the trade and more menu taps switch tabs without logging anything,
        // while news and quotes log 资讯 and 行情.
        assertEquals("HomeA,9Btn_click,汇率换算,0;HomeA,9Btn_click,石油行情,0;HomeA,9Btn_click,专家咨询,0;"
                + "HomeA,9Btn_click,模拟交易,0;HomeA,9Btn_click,财经快讯,0;HomeA,9Btn_click,home_ad,0;"
                + "HomeA,9Btn_click,资讯,0;HomeA,9Btn_click,行情,0;", events.toString());

        ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.adFlipper);
        assertNotNull(flipper.getInAnimation());
        assertNotNull(flipper.getOutAnimation());
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        int width = home.getResources().getDisplayMetrics().widthPixels;
        // Page 0 is already current, so moving to page 1 first makes the return to 0 a real page
        // change.
        pager.setCurrentItem(1);
        // The indicator sits at 6/10 of the screen width for page 1 and 4/10 for page 0, shifted
        // left by half its offset. For a width of 480 and an offset of 40, that is 288-20=268 and
        // 192-20=172.
        assertEquals(-home.indicatorOffset / 2 + width * 6 / 10, home.indicatorPosition);
        pager.setCurrentItem(0);
        assertEquals(-home.indicatorOffset / 2 + width * 4 / 10, home.indicatorPosition);
        assertTrue(home.indicatorOffset > 0);
    }

    @Test
    public void everyTenthVersionTapShowsAppInfo() {
        // Nine taps add no toast and the tenth adds one. The second round needs another ten, so
        // the tap count starts again after each toast.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 9; i++) {
                tap(R.id.home_appcode_v);
            }
            assertEquals(round, ShadowToast.shownToastCount());
            tap(R.id.home_appcode_v);
            assertEquals(round + 1, ShadowToast.shownToastCount());
        }
        // The info toast is long and lists the package name, version name, version code and the
        // placeholder keys, one per line.
        assertEquals("包名：com.dorvalin.finance\n版本名称：1.0\n版本代码：1\n安全key：YOUR_SECURITY_KEY\n"
                + "行情token：YOUR_MARKET_TOKEN\n友盟key：YOUR_UMENG_APPKEY\n", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
